package app.wallpaper.misc;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers for the LiveData that the Room DAOs return.
 */
public final class LiveDataUtils {

    /**
     * Query LiveData kept observed for the life of the process.
     */
    private static final List<LiveData<?>> registered = new ArrayList<>();

    private LiveDataUtils() {
    }

    /**
     * One LiveData shared by every observer of a query: Room emits a fresh list after each write
     * to the table, and only a list that differs from the last one is passed on.
     */
    public static <T> LiveData<T> wrap(LiveData<T> source) {
        // Uses equals on the emitted lists, so a rerun query that returns equal rows does not
        // notify observers.
        return Transformations.distinctUntilChanged(source);
    }

    /**
     * Keeps a query LiveData observed, so it loads at once and reloads whenever its table is
     * invalidated, before any screen observes it. Observing starts on the main thread.
     */
    public static <T> LiveData<T> register(final LiveData<T> data) {
        // Locked because register may be called from any thread.
        synchronized (registered) {
            registered.add(data);
        }
        final Observer<T> keepActive = value -> { };
        // observeForever must run on the main thread, so calls from other threads are posted
        // there.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            data.observeForever(keepActive);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> data.observeForever(keepActive));
        }
        return data;
    }
}
