package b.g.b.b.f.a;

public interface cs0 {
    void P();
}
