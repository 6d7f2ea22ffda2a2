/*
 * Flag that a pooled object can check before use. Because the constructor is private, only classes
 * nested here can extend it, and ReleaseTracker is the one shown. Pools2.SimplePool sets its flag
 * on acquire and release.
 */
package app.pool;

public abstract class Releasable
{

    private Releasable()
    {
        super();
    }

    public abstract void throwIfReleased();

    public static class ReleaseTracker extends Releasable
    {

        /**
         * volatile, so a release on one thread is seen by throwIfReleased on another.
         */
        public volatile boolean isReleased = false;

        public ReleaseTracker()
        {
            super();
        }

        @Override
        public void throwIfReleased()
        {
            if (isReleased)
            {
                throw new IllegalStateException("Already released");
            }
        }

    }

}
