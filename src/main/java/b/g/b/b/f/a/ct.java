package b.g.b.b.f.a;

import android.os.IBinder;
import android.os.Parcel;

import b.g.b.b.d.a_2;

public final class ct extends vx2 implements et {
    public ct(final IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.formats.client.IShouldDelayBannerRenderingListener");
    }
    
    @Override
    public final boolean O(final a_2 a_2) {
        final Parcel u0 = this.u0();
        xx2.f(u0, a_2);
        final Parcel j1 = this.j1(2, u0);
        final boolean e = j1.readInt() != 0;
        j1.recycle();
        return e;
    }
}
