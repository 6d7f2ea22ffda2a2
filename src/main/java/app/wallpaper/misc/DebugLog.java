/*
 * Static helpers that write their arguments to the debug log under one fixed tag, one line per
 * argument.
 */
package app.wallpaper.misc;

import android.util.Log;

public class DebugLog {
    public static void logFlag(boolean value) {
        Log.d("UnusedCode", "m_Hqfxx_execon_mvkcc_BowydoVsfoGkvvZkzobBozycsdybi50=" + value);
    }

    public static void logChar(String value,char c) {
        Log.d("UnusedCode", "m_Hqfxx_execon_mvkcc_Bowydo0=" + value);
        Log.d("UnusedCode", "m_VsfoGkvvZkzobBozycsdybi601=" + c);
    }

    public static void logValues(String text,float value1,int value2) {
        Log.d("UnusedCode", "m_Hqfxx_execon_mvkc0=" + text);
        Log.d("UnusedCode", "m_c_BowydoVsfoGkvvZ1=" + value1);
        Log.d("UnusedCode", "m_kzobBozycsdybi7012=" + value2);
    }
}
