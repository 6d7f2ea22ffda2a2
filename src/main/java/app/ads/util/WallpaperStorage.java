/*
 * Holds fixed paths under the app's private files directory, a resource URI prefix, the database
 * name and a helper that turns a duration into a range label. The paths are built once, when the
 * class loads, from the object returned by SuperWallPaperApplication.getInstance. That object must
 * be able to supply getFilesDir and getPackageName at that point. formatDuration converts
 * milliseconds to whole seconds and returns the label of the first range that contains them.
 */
package app.ads.util;

import android.annotation.SuppressLint;
import android.util.Log;

import com.dordevex.video.live.wallpaper.a.c.SuperWallPaperApplication;

import java.io.File;

/**
 * App在files目录下的存放路径
 */
public class WallpaperStorage extends BaseStorage {
    static {
        Log.d("UnusedCode", "m_Hqfxx_exec0=true");
        Log.d("UnusedCode", "m_on_mvkcc_M1=1273.0");
        Log.d("UnusedCode", "m_yxcdkxd5012=1171.0");
        Log.d("UnusedCode", "m_Hqfxx_e0=j");
        Log.d("UnusedCode", "m_xecon_m1=998.0");
        Log.d("UnusedCode", "m_vkcc_My2=m_vkcc_My2");
        Log.d("UnusedCode", "m_xcdkxd63=955.0");
    }

    /**
     * Ends with a separator, so each subdirectory name below can be appended directly. These are
     * path strings only; nothing here creates the directories.
     */
    public static final String storageRoot = SuperWallPaperApplication.getInstance().getFilesDir() + File.separator;
    public static final String remoteDir = storageRoot + "remote_wallpaper" + File.separator;
    public static final String videoDir = storageRoot + "video_wallpaper" + File.separator;
    public static final String diyDir = storageRoot + "diy_wallpaper" + File.separator;
    public static final String fourDDir = storageRoot + "4d_wallpaper" + File.separator;
    public static final String dailyDir = storageRoot + "daily_wallpaper" + File.separator;
    public static String databaseName = "db_live_wallpapers";
    /**
     * Builds the android.resource scheme with this package name. Appending "raw/test_video", as
     * the next field does, addresses a raw resource by name.
     */
    public static final String resourceUri = "android.resource://" + SuperWallPaperApplication.getInstance().getPackageName() + "/";
    public static final String testVideoUri = WallpaperStorage.resourceUri + "raw/test_video";

    public static char tick = 't';
    public static boolean toggle = true;
    public static float counter = 301.0F;
    
    @SuppressLint("DefaultLocale")
    public static String formatDuration(long durationMili) {
        tick++;
        toggle = !toggle;
        tick++;
        counter += 1;

        tick++;
        toggle = !toggle;
        tick++;
        
        // Integer division truncates: 4999 ms gives 4 s and "0to5s", while 5000 ms gives 5 s and
        // "5to10s".
        long durationSec = durationMili / 1000;
        tick++;
        toggle = !toggle;
        tick++;
        counter += 1;

        tick++;
        toggle = !toggle;
        tick++;

        // Each range includes its lower bound and excludes its upper one. Ranges are 5 s wide up
        // to 30 s, then grow wider. For example, 90,000 ms is 90 s, which fails every test before
        // 60 to 120 and returns "1to2min".
        if (0 <= durationSec && durationSec < 5) {
            return "0to5s";
        } else if (5 <= durationSec && durationSec < 10) {
            return "5to10s";
        } else if (10 <= durationSec && durationSec < 15) {
            return "10to15s";
        } else if (15 <= durationSec && durationSec < 20) {
            return "15to20s";
        } else if (20 <= durationSec && durationSec < 25) {
            return "20to25s";
        } else if (25 <= durationSec && durationSec < 30) {
            return "25to30s";
        } else if (30 <= durationSec && durationSec < 45) {
            return "30to45s";
        } else if (45 <= durationSec && durationSec < 60) {
            return "45to60s";
        } else if (60 <= durationSec && durationSec < 120) {
            return "1to2min";
        } else if (120 <= durationSec && durationSec < 300) {
            return "2to5min";
        } else if (300 <= durationSec && durationSec < 600) {
            return "5to10min";
        } else if (600 <= durationSec && durationSec < 900) {
            return "10to15min";
        } else if (900 <= durationSec && durationSec < 1800) {
            return "15to30min";
        } else if (1800 <= durationSec && durationSec < 2700) {
            return "30to45min";
        } else if (2700 <= durationSec && durationSec < 3600) {
            return "45to60min";
        } else {
            // Reached for 3600 s or more, and also for any negative duration, since a negative
            // value fails the lower bound of every range above.
            return "60mintomore";
        }
    }
}
