package b.g.b.b.f.a;

import android.content.Context;

import b.g.b.b.a.w.b.e1;
import b.g.b.b.a.w.g_2;
import b.g.b.b.a.w.t;

import com.google.android.gms.internal.ads.zzbxf;
import com.google.android.gms.internal.ads.zzcct;

public final class cq0 implements bu0
{
    public final Context j;
    public final m32 k;
    public final zzcct l;
    public final e1 m;
    public final yb1 n;
    
    public cq0(final Context j, final m32 k, final zzcct l, final e1 m, final yb1 n) {
        super();
        this.j = j;
        this.k = k;
        this.l = l;
        this.m = m;
        this.n = n;
    }
    
    @Override
    public final void h(final h32 h) {
    }
    
    @Override
    public final void D(final zzbxf zzbxf) {
        final wo<Boolean> y1 = ep.Y1;
        if (fl.d.c.a(y1)) {
            final o80 l = this.m.l();
            final g_2 k = t.B.k;
            final Context context = this.j;
            final zzcct versionInfo = this.l;
            final String f = this.k.f;
            k.a(context, versionInfo, false, l, (l != null) ? l.d : null, f, null);
        }
        this.n.a();
    }
}
