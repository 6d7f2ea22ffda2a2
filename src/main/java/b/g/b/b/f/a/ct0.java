package b.g.b.b.f.a;

import android.os.Bundle;

import java.util.Set;

public final class ct0 extends bw0<ga2> implements tt {
    public final Bundle k;
    
    public ct0(final Set<ux0<ga2>> set) {
        super(set);
        this.k = new Bundle();
    }
    
    @Override
    public final synchronized void g(final String s, final Bundle bundle) {
        this.k.putAll(bundle);
        this.K0(ga2::l);
    }
}
