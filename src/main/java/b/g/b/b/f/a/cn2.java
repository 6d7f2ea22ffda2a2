package b.g.b.b.f.a;

public final class cn2 {
    
}
