package b.g.b.b.f.a;

import com.google.android.gms.internal.ads.zzetp;

public final class cn1 implements h62 {
    public final gn1 a;
    public final h32 b;
    public final w22 c;
    public final ni1 d;
    
    public cn1(final gn1 a, final h32 b, final w22 c, final ni1 d) {
        super();
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }
    
    @Override
    public final void zza() throws zzetp {
        this.a.b_4.b(this.b, this.c, this.d);
    }
}
