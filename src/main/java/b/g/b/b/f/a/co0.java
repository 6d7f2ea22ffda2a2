package b.g.b.b.f.a;

public final class co0 implements Runnable {
    public final fo0 j;
    
    public co0(final fo0 j) {
        super();
        this.j = j;
    }
    
    @Override
    public final void run() {
        this.j.d = false;
    }
}
