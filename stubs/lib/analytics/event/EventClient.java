package lib.analytics.event;

import java.util.HashMap;
import java.util.Map;

import app.callback.Logger;

/**
 * Stand-in for the analytics SDK's event client: getInstance() gives the client, logEvent()
 * reports an event with its parameters and a boolean value through app.callback.Logger. The last
 * flag asks for an immediate send, which changes nothing here since nothing is sent.
 */
public class EventClient {

    private static final EventClient INSTANCE = new EventClient();

    public static EventClient getInstance() {
        return INSTANCE;
    }

    public void logEvent(String event, Map<String, ?> params, boolean value, boolean immediate) {
        Map<String, Object> all = new HashMap<>(params);
        all.put("value", value);
        Logger.logEvent(event, all);
    }
}
