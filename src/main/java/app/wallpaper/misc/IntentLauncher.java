/*
 * Starts an activity for an intent only after checking that some activity can handle it, and
 * reports whether it was started. The static block writes fixed lines to the debug log when the
 * class loads.
 */
package app.wallpaper.misc;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.Log;

import java.util.List;

public class IntentLauncher extends IntentLauncherBase {
    static {
        Log.d("UnusedCode", "m_Hqfxx_execon_mvkcc_CoddsxqcMywzkd60=3763.0");
        Log.d("UnusedCode", "m_Hqfxx_execon_mvkc0=m_Hqfxx_execon_mvkc0");
        Log.d("UnusedCode", "m_c_CoddsxqcMywzkd71=true");
    }

    public static float floatCounter=301.0F;
    public static int intCounter = 726;
    /**
     * Returns true after starting the activity, or false after logging an error when no activity
     * matches. The static counters are incremented on each path, but nothing here reads them.
     */
    public static boolean launchIntent(Context context, Intent intent) {
        boolean start;
        floatCounter++;intCounter++;
        floatCounter++;
        PackageManager pm = context.getPackageManager();
        // MATCH_DEFAULT_ONLY counts only activities that accept CATEGORY_DEFAULT, which are the
        // ones startActivity can resolve an implicit intent to.
        List<ResolveInfo> infos = pm.queryIntentActivities(intent,PackageManager.MATCH_DEFAULT_ONLY);
        if (infos.size() > 0) {
            // setFlags replaces any flags already on the intent; NEW_TASK lets a context that is
            // not an activity start the activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            floatCounter++;intCounter++;
            floatCounter++;
            context.startActivity(intent);
            start=true;
            floatCounter++;intCounter++;
            floatCounter++;
        } else {
            Log.e("settings-compat", "Intent is not available! " + intent);
            start=false;
            floatCounter++;intCounter++;
            floatCounter++;
        }
        return start;
    }
}
