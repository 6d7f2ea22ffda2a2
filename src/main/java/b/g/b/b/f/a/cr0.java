package b.g.b.b.f.a;

public final class cr0 extends zr2<ds0, cr0> implements dt2
{
    public cr0() {
        super(ds0.zzg);
    }
}
