package app.callback;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the analytics SDK (not served by any registry). Every event is written to the
 * log under the tag "Analytics" and nothing is kept or sent. EventClient, EventReporter,
 * SdkStarter and SdkInitializer are the SDK's other entry points and all report through this
 * class.
 */
public class Logger {

    public static final String TAG = "Analytics";

    /** Verbose logging of the SDK's own setup steps. */
    public static boolean debug;

    /** Set once the SDK has been started (Builder.build or SdkStarter.start). */
    public static boolean started;

    public static void logEvent(String event, Map<String, ?> params) {
        Log.i(TAG, params == null ? event : event + " " + params);
    }

    public static void logEventWithParams(String event, Map<String, ?> params) {
        logEvent(event, params);
    }

    public static void log(String message) {
        Log.d(TAG, message);
    }

    static void start(Context context, String apiKey) {
        started = true;
        if (debug) {
            Log.d(TAG, "started for " + context.getPackageName() + (apiKey == null ? "" : " key " + apiKey));
        }
    }

    public static class Builder {
        public boolean logEnabled;

        public void build(Context context, String apiKey) {
            if (logEnabled) {
                debug = true;
            }
            start(context, apiKey);
        }
    }
}
