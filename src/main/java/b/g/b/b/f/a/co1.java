package b.g.b.b.f.a;

import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.CheckForNull;

public final class co1 {
    public final ConcurrentHashMap<String, j10> a;
    public final z71 b;
    
    public co1(final z71 b) {
        super();
        this.a = new ConcurrentHashMap<String, j10>();
        this.b = b;
    }
    
    @CheckForNull
    public final j10 a(final String s) {
        if (this.a.containsKey(s)) {
            return this.a.get(s);
        }
        return null;
    }
}
