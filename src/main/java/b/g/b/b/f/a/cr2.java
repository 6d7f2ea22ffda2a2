package b.g.b.b.f.a;

import java.util.Iterator;

public interface cr2 extends Iterator<Byte> {
    byte zza();
}
