/*
 * Object pooling built on androidx Pools. SimplePool wraps a backing pool: acquire takes an idle
 * object or makes a new one with its Factory, and release resets the object with its Resetter
 * before storing it again. For objects that implement Poolable, both calls also flip the
 * isReleased flag on their ReleaseTracker. That lets the object's own code call throwIfReleased to
 * catch use after it was returned. create builds such a pool on a thread-safe SynchronizedPool,
 * with a resetter that does nothing.
 */
package app.pool;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.util.Pools;

public final class Pools2
{

    public static final Resetter<Object> NO_OP_RESETTER = new Resetter<Object>()
    {
        @Override
        public void reset(@NonNull Object data)
        {
            // Do nothing.
        }
    };

    @NonNull
    public static <T extends Pools2.Poolable> Pools.Pool<T> create(int maxPoolSize, @NonNull Factory<T> factory) {
        // SynchronizedPool locks each acquire and release, so the pool may be shared by threads;
        // it stores at most maxPoolSize idle objects, and the androidx constructor throws
        // IllegalArgumentException when maxPoolSize is zero or less.
        Pools.Pool<T> pool = new Pools.SynchronizedPool<>(maxPoolSize);
        Resetter resetter = NO_OP_RESETTER;
        return new SimplePool<>(pool, factory, resetter);
    }

    public static final class SimplePool<T> implements Pools.Pool<T>
    {

        public final Pools.Pool<T> pool;
        public final Factory<T> factory;
        public final Resetter<T> resetter;

        public SimplePool(@NonNull Pools.Pool<T> pool, @NonNull Factory<T> factory, @NonNull Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public T acquire()
        {
            // The backing pool returns null when it holds no idle object; in that case the factory
            // supplies a new one.
            T result = pool.acquire();
            if (result == null)
            {
                result = factory.create();
                // isLoggable guards the string concatenation, so it only runs when VERBOSE logging
                // is on for the tag.
                if (Log.isLoggable("FactoryPools", Log.VERBOSE))
                {
                    Log.v("FactoryPools", "Created new " + result.getClass());
                }
            }
            // Clearing the flag on every acquire lets throwIfReleased pass again for a recycled
            // object; getTracker must return a ReleaseTracker, or this cast throws
            // ClassCastException.
            if (result instanceof Poolable)
            {
                ((Releasable.ReleaseTracker) ((Poolable) result).getTracker()).isReleased = false;
            }
            return result;
        }

        @Override
        public boolean release(@NonNull T instance)
        {
            // The order is: mark as released, reset, then store. If the backing pool is full,
            // release returns false and the object, already marked and reset, is dropped.
            // Releasing an object that is still in the pool makes the androidx pool throw
            // IllegalStateException.
            if (instance instanceof Poolable)
            {
                ((Releasable.ReleaseTracker) ((Poolable) instance).getTracker()).isReleased = true;
            }
            resetter.reset(instance);
            return pool.release(instance);
        }

    }

    public interface Resetter<T>
    {

        void reset(@NonNull T obj);

    }


    public interface Factory<T>
    {

        T create();

    }

    @SuppressWarnings("unused")
    public interface Poolable
    {
        @NonNull
        Releasable getTracker();
    }

}
