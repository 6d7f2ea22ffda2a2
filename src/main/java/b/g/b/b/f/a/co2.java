package b.g.b.b.f.a;

public final class co2 extends cs2<co2, zn2> implements dt2
{
    public static final co2 zzf;
    public int zzb;
    public ks2<bo2> zze;

    static {
        cs2.zzb.put(co2.class, zzf = new co2());
    }

    public co2() {
        this.zze = (ks2<bo2>) (ks2) lt2.m;
    }

    // The operation index selects which message-level request is answered.
    @Override
    public final Object r(int operation, Object result, Object argument) {
        operation--;
        if (operation != 0) {
            if (operation != 2) {
                if (operation != 3) {
                    if (operation != 4) {
                        if (operation != 5) {
                            result = null;
                        }
                        else {
                            result = co2.zzf;
                        }
                    }
                    else {
                        result = new zn2();
                    }
                }
                else {
                    result = new co2();
                }
            }
            else {
                final Object[] fields = new Object[] { "", "", bo2.class };
                result = new mt2(co2.zzf, "", fields);
            }
        }
        else {
            result = (byte) 1;
        }
        return result;
    }
}
