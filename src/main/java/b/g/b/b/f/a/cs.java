package b.g.b.b.f.a;

import android.os.Bundle;
import android.os.IInterface;

import java.util.List;

public interface cs extends IInterface {
    void W(Bundle bundle);
    
    String a();
    
    boolean a0(Bundle bundle);
    
    String b();
    
    String c();
    
    double d();
    
    String e();
    
    void e0(Bundle bundle);
    
    Bundle f();
    
    String g();
    
    void h();
    
    jn i();
    
    lr j();
    
    String m();
    
    b.g.b.b.d.a_2 q();
    
    b.g.b.b.d.a_2 zzb();
    
    List zzd();
    
    rr zzf();
}
