package b.g.b.b.f.a;

import com.google.android.gms.internal.ads.zzfxj;

public interface ct2 extends dt2 {
    int a();
    
    sq2 b();
    
    zzfxj c();
    
    sq2 d();
    
    void e(lr2 lr2);
    
    byte[] q();
}
