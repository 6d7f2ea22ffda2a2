package ads.futures;

public final class NoOpRunnable implements Runnable {
    @Override
    public final void run() {
      // Intentionally empty.
    }
}
