/*
 * Static helpers that write each argument they receive as its own debug log line under one fixed
 * tag.
 */
package app.ads.util;

import android.util.Log;

public class DebugLog {

    public static void formatAd(double x, int y, String z, char c) {
        Log.d("UnusedCode", "m_Hqfxx_exe0=" + x);
        Log.d("UnusedCode", "m_con_mvkcc1=" + y);
        Log.d("UnusedCode", "m__VymkvGkv2=" + z);
        Log.d("UnusedCode", "m_vzkzob5013=" + c);
    }

    public static void logValue(String value) {
        Log.d("UnusedCode", "m_Hqfxx_execon_mvkcc_VymkvGkvvzkzob70=" + value);
    }

    public static void logAnalytics() {
    }

}
