package b.f.b;

import java.util.HashMap;
import java.util.Map;

import app.callback.Logger;

/**
 * Stand-in for the analytics SDK's event client (obfuscated name kept as the code imports it):
 * n() gives the client, m() reports an event with its parameters and a boolean value through
 * app.callback.Logger. The last flag asks for an immediate send, which changes nothing here since
 * nothing is sent.
 */
public class a_2 {

    private static final a_2 INSTANCE = new a_2();

    public static a_2 n() {
        return INSTANCE;
    }

    public void m(String event, Map<String, ?> params, boolean value, boolean immediate) {
        Map<String, Object> all = new HashMap<>(params);
        all.put("value", value);
        Logger.logEvent(event, all);
    }
}
