/*
 * Pool factory that makes a new, empty ArrayList on each create call.
 */
package app.pool;

import androidx.annotation.NonNull;

import java.util.ArrayList;

public class ArrayListFactory implements Pools2.Factory
{
    @Override
    public @NonNull Object create()
    {
        return new ArrayList<>();
    }
}
