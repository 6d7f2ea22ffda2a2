package lib.analytics.event;

import java.util.Map;

import app.callback.Logger;

/**
 * Stand-in for the analytics SDK's event reporter: logs the event through Logger.
 */
public class EventReporter {

    public static void report(String event, Map<String, ?> params) {
        Logger.logEvent(event, params);
    }
}
