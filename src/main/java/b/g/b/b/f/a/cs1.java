package b.g.b.b.f.a;

import android.os.Bundle;

public final class cs1 implements mv1 {
    public final ds1 a;
    
    public cs1(final ds1 a) {
        super();
        this.a = a;
    }
    
    @Override
    public final void a(final Object o) {
        ((Bundle)o).putString("key_schema", this.a.a.a);
    }
}
