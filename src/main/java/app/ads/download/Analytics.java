/*
 * Static event-logging entry points that forward to Logger.logEvent. Plain events pass a null
 * parameter map, and the params overload passes the given map through. The static block writes
 * fixed debug lines once, when the class loads.
 */
package app.ads.download;

import android.util.Log;

import app.callback.Logger;

import java.util.Map;

public class Analytics extends app.ads.download.SpareClassB {
    static {
        Log.d("UnusedCode", "m_Hqfxx_exe0=1196.0");
        Log.d("UnusedCode", "m_con_mvkcc1=1200");

        Log.d("UnusedCode", "m__PvebbiKq2=k");

        Log.d("UnusedCode", "m_oxdEdsvc53=1140");

        Log.d("UnusedCode", "m_Hqfxx_execon_mvkcc_PvebbiKqoxdEdsvc70=3913.0");
    }

    public static void logEvent(String event) {
        Logger.logEvent(event, null);
    }

    public static void logEventWithParams(String event, Map<String, ?> params) {
        Logger.logEvent(event, params);
    }

}
