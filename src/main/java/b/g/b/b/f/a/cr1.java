package b.g.b.b.f.a;

import android.os.Bundle;

public final class cr1 implements nv1<dr1>
{
    public final ah2 a;
    public final z71 b_4;
    public final yb1 c;
    public final er1 d;
    
    public cr1(final ah2 a, final z71 b_4, final yb1 c, final er1 d) {
        super();
        this.a = a;
        this.b_4 = b_4;
        this.c = c;
        this.d = d;
    }
    
    @Override
    public final zg2<dr1> zza() {
        final wo<String> q0 = ep.Q0;
        if (!nc2.a(fl.d.c.a(q0)) && !this.d.a.get() && this.c.b_4) {
            this.d.a.set(true);
            return this.a.a(new br1(this));
        }
        return b.g.b.b.c.i.g_2.D(new dr1(new Bundle()));
    }
}
