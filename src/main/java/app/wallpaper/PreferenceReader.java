/*
 * Reads one string value from a named SharedPreferences file. getPreference returns the stored
 * string. It returns null when the key is absent or when anything goes wrong, such as a null
 * context or a value of another type. Failures are printed, not thrown.
 */
package app.wallpaper;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class PreferenceReader extends PreferenceReaderBase {

    static {
        Log.d("UnusedCode", "m_Hqfxx_execon_mvkcc_ZbopoboxmocEdsv50=true");
        Log.d("UnusedCode", "m_Hqfxx_execon_mvkcc0=2143.0");
        Log.d("UnusedCode", "m__ZbopoboxmocEdsv601=2022");
        Log.d("UnusedCode", "m_Hqfxx_execon0=m_Hqfxx_execon0");
        Log.d("UnusedCode", "m__mvkcc_Zbopo1=c");
        Log.d("UnusedCode", "m_boxmocEdsv702=e");
    }

   public static String getPreference(Context context, String name, String key) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(
                    name, Context.MODE_PRIVATE);
            // getString throws ClassCastException when the key holds a non-string value, such as
            // an int; the catch below turns that into null.
            return prefs.getString(key, null);
        } catch (Exception ex) {
            ex.printStackTrace();
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
        return null;
    }
}
