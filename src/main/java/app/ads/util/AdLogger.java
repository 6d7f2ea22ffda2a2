package app.ads.util;

import android.util.Log;

/**
 * Debug log of the ad layer: each line goes out under the caller's tag.
 */
public class AdLogger {
    public static void log(String tag, String message) {
        // Debug level, under the tag the caller passes.
        Log.d(tag, message);
    }
}
