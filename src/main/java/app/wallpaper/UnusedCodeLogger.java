/*
 * Writes the given values to the Android debug log under the tag UnusedCode, one Log.d line per
 * argument, each with a fixed label prefix.
 */
package app.wallpaper;

import android.util.Log;

public class UnusedCodeLogger {
    public static void logBoolean(boolean value) {
        Log.d("UnusedCode", "m_Hqfxx_execon_mvkcc_Zvkivscd50=" + value);
    }

    public static void logStringAndChar(String stringVal, char charVal) {
        Log.d("UnusedCode", "m_Hqfxx_execon_m0=" + stringVal);
        Log.d("UnusedCode", "m_vkcc_Zvkivscd61=" + charVal);
    }

    /**
     * Three arguments produce three separate log lines in argument order.
     */
    public static void logBooleanDoubleString(boolean boolVal, double doubleVal, String stringVal) {
        Log.d("UnusedCode", "m_Hqfxx_exec0=" + boolVal);
        Log.d("UnusedCode", "m_on_mvkcc_Z1=" + doubleVal);
        Log.d("UnusedCode", "m_vkivscd7012=" + stringVal);
    }
}
