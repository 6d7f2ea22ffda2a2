package b.g.b.b.f.a;

import b.g.b.b.c.i.g_2;

public final class cq1 implements Runnable {
    public final iq1 j;
    
    public cq1(final iq1 j) {
        super();
        this.j = j;
    }
    
    @Override
    public final void run() {
        this.j.d.c.v(g_2.C2(4, null, null));
    }
}
