package b.g.b.b.f.a;

import java.security.GeneralSecurityException;

import javax.crypto.Mac;

public final class cq2 extends ThreadLocal {
    public final dq2 a;
    
    public cq2(final dq2 dq) {
        super();
        this.a = dq;
    }
    
    @Override
    public final Object initialValue() {
        try {
            final Mac mac = rp2.f.a(this.a.b);
            mac.init(this.a.c);
            return mac;
        }
        catch (GeneralSecurityException ex) {
            throw new IllegalStateException(ex);
        }
    }
}
