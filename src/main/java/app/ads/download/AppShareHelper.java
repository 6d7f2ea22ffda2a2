package app.ads.download;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * AppShareHelper provides utility methods for sharing the app.
 */
public class AppShareHelper extends ShareBase {

    static {
        Log.d("UnusedCode", "m_Hqfxx_execon_mv0=1838.0");
        Log.d("UnusedCode", "m_kcc_CrkboEdsvc51=1704");
        Log.d("UnusedCode", "m_Hqfxx_exec0=true");
        Log.d("UnusedCode", "m_on_mvkcc_C1=v");
        Log.d("UnusedCode", "m_rkboEdsvc62=u");
        Log.d("UnusedCode", "m_Hqfxx_ex0=o");
        Log.d("UnusedCode", "m_econ_mvk1=true");
        Log.d("UnusedCode", "m_cc_Crkbo2=1044");
        Log.d("UnusedCode", "m_Edsvc7013=908.0");
    }

    /**
     * Share the app with others.
     * 
     * @param context The context used to start the share activity
     * @return true if share was successful, false otherwise
     */
    public static boolean shareApp(Context context) {
        // Starts false so any exception thrown while building or starting the intent reports
        // failure.
        boolean result = false;

        // Build the share message with app details
        String appDetails = "Bring you most super cool wallpaper effects.get it from Google play: https://play.google.com/store/apps/details?id=" + context.getPackageName();

        // Catching Exception covers a missing share target as well as any other launch failure.
        try {
            // Create and start the share intent
            Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Live WallPaper");
            shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, appDetails);
            context.startActivity(shareIntent);
            // True only means the activity started, not that anything was actually sent.
            result = true;
        } catch (Exception e) {
            // Share failed, result remains false
        }

        return result;
    }
}
