package b.g.b.b.f.a;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public final class cr extends kr {
    public static final int r;
    public static final int s;
    public static final int t;
    public static final int u;
    public final String j;
    public final List<er> k;
    public final List<rr> l;
    public final int m;
    public final int n;
    public final int o;
    public final int p;
    public final int q;
    
    public cr(final String j, final List<er> list, final Integer backgroundColor, final Integer textColor, final Integer fontSize, final int padding, final int spacing, final boolean b) {
        super();
        this.k = new ArrayList<er>();
        this.l = new ArrayList<rr>();
        int intValue = 12;
        this.j = j;
        for (int i = 0; i < list.size(); ++i) {
            final er e = list.get(i);
            this.k.add(e);
            this.l.add(e);
        }
        int backgroundColorValue;
        if (backgroundColor != null) {
            backgroundColorValue = backgroundColor;
        }
        else {
            backgroundColorValue = cr.t;
        }
        this.m = backgroundColorValue;
        int textColorValue;
        if (textColor != null) {
            textColorValue = textColor;
        }
        else {
            textColorValue = cr.u;
        }
        this.n = textColorValue;
        if (fontSize != null) {
            intValue = fontSize;
        }
        this.o = intValue;
        this.p = padding;
        this.q = spacing;
    }
    
    @Override
    public final List<rr> b() {
        return this.l;
    }
    
    @Override
    public final String zzb() {
        return this.j;
    }
    
    static {
        r = Color.rgb(12, 174, 206);
        s = Color.rgb(204, 204, 204);
        t = cr.s;
        u = cr.r;
    }
}
