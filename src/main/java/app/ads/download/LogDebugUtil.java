package app.ads.download;

import android.util.Log;

/**
 * Utility class for debug logging under the UnusedCode tag
 */
public class LogDebugUtil {
    /**
     * Log an integer value
     */
    public static void logInt(int val) {
        // Writes at debug level under the UnusedCode tag, so filtering by that tag shows these
        // values.
        Log.d("UnusedCode", "m_Hqfxx_execon_mvkcc_BowydoVsfoGkvvZkzobWkdobskv50=" + val);
    }

    /**
     * Log float values
     */
    public static void logFloats(float val1, float val2) {
        Log.d("UnusedCode", "m_Hqfxx_execon_mvkcc_Bowyd0=" + val1);
        Log.d("UnusedCode", "m_oVsfoGkvvZkzobWkdobskv601=" + val2);
    }

    /**
     * Log mixed values
     */
    public static void logMixed(float f, int i, String s) {
        // Each argument goes to its own log line, in the order f, i, s.
        Log.d("UnusedCode", "m_Hqfxx_execon_mvk0=" + f);
        Log.d("UnusedCode", "m_cc_BowydoVsfoGkv1=" + i);
        Log.d("UnusedCode", "m_vZkzobWkdobskv702=" + s);
    }
}
