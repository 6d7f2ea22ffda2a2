package app.callback;

import java.util.Map;

/**
 * Stand-in for the analytics SDK's event entry (obfuscated name kept as the code imports it):
 * a() tells whether the SDK was started, b/c log an event without and with parameters through
 * Logger.
 */
public class b_2 {

    public static boolean a() {
        return Logger.started;
    }

    public static void b(String event) {
        Logger.logEvent(event, null);
    }

    public static void c(String event, Map<String, ?> params) {
        Logger.logEvent(event, params);
    }
}
