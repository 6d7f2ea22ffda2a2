package b.g.b.b.f.a;

import com.google.android.gms.internal.ads.zzazm;

public final class cp1 implements e02 {
    public final zzazm a;
    
    public cp1(final zzazm a) {
        super();
        this.a = a;
    }
    
    @Override
    public final void b(final Object target) {
        final zzazm config = this.a;
        ((ll)target).x(config.j);
    }
}
