package b.g.b.b.f.a;

import java.security.GeneralSecurityException;

public final class cp2 extends ThreadLocal {
    @Override
    public final Object initialValue() {
        try {
            return rp2.e.a("AES/ECB/NOPADDING");
        }
        catch (GeneralSecurityException ex) {
            throw new IllegalStateException(ex);
        }
    }
}
