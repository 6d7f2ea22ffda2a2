package b.g.b.b.f.a;

import b.g.b.b.c.i.c_2;

import com.google.android.gms.internal.ads.zzazs;
import com.google.android.gms.internal.ads.zzbxf;

public final class cp0 implements ws0, wj, bu0, cs0, kr0, yv0
{
    public final c_2 j;
    public final n80 k;
    
    public cp0(final c_2 j, final n80 k) {
        super();
        this.j = j;
        this.k = k;
    }
    
    @Override
    public final void A(final boolean b) {
    }
    
    @Override
    public final void D(final zzbxf zzbxf) {
    }
    
    @Override
    public final void X(final dh dh) {
    }
    
    @Override
    public final void a() {
    }
    
    @Override
    public final void b() {
    }
    
    @Override
    public final void c() {
    }
    
    @Override
    public final void d() {
    }
    
    @Override
    public final void i(final z40 z40, final String s, final String s2) {
    }
    
    @Override
    public final void k() {
    }
    
    @Override
    public final void n0(final dh dh) {
    }
    
    @Override
    public final void P() {
        final n80 tracker = this.k;
        synchronized (tracker.d) {
            if (tracker.k != -1L && tracker.g == -1L) {
                tracker.g = tracker.a.b();
                tracker.b.a(tracker);
            }
            final w80 b = tracker.b;
            synchronized (b.a) {
                final t80 d = b.d;
                synchronized (d.f) {
                    ++d.j;
                }
            }
        }
    }
    
    public final void g(final zzazs zzazs) {
        final n80 tracker = this.k;
        synchronized (tracker.d) {
            final long now = tracker.j = tracker.a.b();
            final w80 b = tracker.b;
            synchronized (b.a) {
                b.d.a(zzazs, now);
            }
        }
    }
    
    @Override
    public final void h(final h32 h) {
        final n80 tracker = this.k;
        final long now = this.j.b();
        synchronized (tracker.d) {
            tracker.k = now;
            if (now != -1L) {
                tracker.b.a(tracker);
            }
        }
    }
    
    @Override
    public final void h0() {
        final n80 tracker = this.k;
        synchronized (tracker.d) {
            if (tracker.k != -1L) {
                final m80 event = new m80(tracker);
                event.a = event.c.a.b();
                tracker.c.add(event);
                tracker.i += 1L;
                final w80 b = tracker.b;
                synchronized (b.a) {
                    final t80 d = b.d;
                    synchronized (d.f) {
                        ++d.i;
                    }
                }
                tracker.b.a(tracker);
            }
        }
    }
    
    @Override
    public final void l0() {
        final n80 tracker = this.k;
        synchronized (tracker.d) {
            if (tracker.k != -1L) {
                tracker.h = tracker.a.b();
            }
        }
    }
    
    @Override
    public final void q0(final boolean b) {
    }
    
    @Override
    public final void x0(final dh dh) {
        final n80 tracker = this.k;
        synchronized (tracker.d) {
            tracker.b.c();
        }
    }
    
    @Override
    public final void zzd() {
        final n80 tracker = this.k;
        synchronized (tracker.d) {
            if (tracker.k != -1L && !tracker.c.isEmpty()) {
                final m80 last = tracker.c.getLast();
                if (last.b == -1L) {
                    last.b = last.c.a.b();
                    tracker.b.a(tracker);
                }
            }
        }
    }
}
