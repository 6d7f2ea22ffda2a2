package b.g.b.b.f.a;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import java.util.Set;

public final class ct1 implements nv1<dt1>
{
    public final ah2 a;
    public final Set<String> d;
    @Nullable
    public final ViewGroup b;
    public final Context c;
    
    public ct1(final ah2 a, @Nullable final ViewGroup b, final Context c, final Set<String> d) {
        super();
        this.a = a;
        this.d = d;
        this.b = b;
        this.c = c;
    }
    
    @Override
    public final zg2<dt1> zza() {
        return this.a.a(new bt1(this));
    }
}
