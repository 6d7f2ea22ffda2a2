/*
 * Pool resetter that empties a pooled List with clear; an argument that is not a List fails with
 * ClassCastException.
 */
package app.pool;

import androidx.annotation.NonNull;

import java.util.List;

public class ListResetter implements Pools2.Resetter
{
    @Override
    public void reset(@NonNull Object list)
    {
        ((List) list).clear();
    }
}
