package app.ads.download;

import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.widget.Toast;

import app.wallpaper.ToastHelper;
import app.wallpaper.misc.WallpaperSettings;

import com.dordevex.video.live.wallpaper.a.ScreenStaticPicWallService;
import com.dordevex.video.live.wallpaper.a.c.SuperWallPaperApplication;
import com.dordevex.video.live.wallpaper.w4d.service.LiveWallpaper4dService;
import com.dordevex.video.live.wallpaper.w4k.service.LiveWallpaper4kService;
import com.dordevex.video.live.wallpaper.w_clock.ClockWalpaperService;
import com.dordevex.video.live.wallpaper.wallpaper_lib.service.VideoWallPaperService;

/**
 * WallpaperLauncher handles launching the wallpaper chooser or settings activity.
 */
public class WallpaperLauncher extends GlFilterGroup {
    /**
     * Both counters are chars, so incrementing past 65535 wraps to zero silently.
     */
    public static char chooserCounter;
    public static char chooserTally;

    static {
        Log.d("UnusedCode", "m_Hqfxx_execon_mvkc0=m_Hqfxx_execon_mvkc0");
        Log.d("UnusedCode", "m_c_GkvvZkzobEdsvc51=true");
        Log.d("UnusedCode", "m_Hqfxx_execon0=m_Hqfxx_execon0");
        Log.d("UnusedCode", "m__mvkcc_GkvvZ1=h");
        Log.d("UnusedCode", "m_kzobEdsvc6012=1344");
        Log.d("UnusedCode", "m_Hqfxx_exe0=1196.0");
        Log.d("UnusedCode", "m_con_mvkcc1=1200");
        Log.d("UnusedCode", "m__GkvvZkzo2=true");
        Log.d("UnusedCode", "m_bEdsvc7013=m_bEdsvc7013");
        chooserCounter = 's';
        chooserTally = 'i';
    }

    /**
     * Get the wallpaper service class based on the current configuration.
     * 
     * @return The wallpaper service class to use
     */
    public static Class<? extends WallpaperService> getLiveWallpaperClass() {
        // Stays null for a missing config or any type outside 0, 1, 3, 4, 5, such as 2.
        Class<? extends WallpaperService> serviceClass = null;

        // Get the current wallpaper configuration
        WallpaperSettings wallpaperSettings = WallpaperSettings.getInstance(SuperWallPaperApplication.getInstance());
        WallpaperConfig config = wallpaperSettings.primaryOption.getValue();

        // The config value may be null, in which case no service class is chosen.
        if (config != null) {
            // Determine which service to use based on wallpaper type
            if (config.type == 3) {
                // Type codes must match the codes WallpaperConfig reads and writes; 3 is the
                // static picture service.
                serviceClass = ScreenStaticPicWallService.class;
            } else if (config.type == 4) {
                serviceClass = LiveWallpaper4dService.class;
            } else if (config.type == 0) {
                serviceClass = LiveWallpaper4kService.class;
            } else if (config.type == 1) {
                serviceClass = VideoWallPaperService.class;
            } else if (config.type == 5) {
                serviceClass = ClockWalpaperService.class;
            }
        }

        return serviceClass;
    }

    /**
     * Check if the live wallpaper is currently active.
     * 
     * @return true if the wallpaper is active, false otherwise
     */
    public static boolean isLiveWallpaperActive() {
        // A null class short-circuits to false without querying WallpaperManager.
        Class<? extends WallpaperService> serviceClass = getLiveWallpaperClass();
        boolean isActive = false;

        if (serviceClass != null) {
            Application application = SuperWallPaperApplication.getInstance();
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(application);
            
            // Check if our wallpaper is currently set as the active wallpaper
            isActive = wallpaperManager.getWallpaperInfo() != null && 
                      wallpaperManager.getWallpaperInfo().getPackageName().equals(application.getPackageName()) &&
                      wallpaperManager.getWallpaperInfo().getServiceName().equals(serviceClass.getCanonicalName());
        }

        return isActive;
    }

    /**
     * Open the wallpaper chooser or settings.
     * 
     * @param activity The activity to start the chooser from
     */
    public static void openWallpaperChooser(Activity activity) {
        // Counters change on every call, whether or not a chooser opens.
        ++chooserCounter;
        chooserTally++;
        chooserCounter++;

        try {
            // Get the appropriate wallpaper service class
            Class<? extends WallpaperService> serviceClass = getLiveWallpaperClass();

            // With no known service class the method returns without launching anything or showing
            // a message.
            if (serviceClass != null) {
                // Start the system wallpaper chooser with the specific service
                Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER)
                    .putExtra(
                        WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                        new ComponentName(activity, serviceClass));
                // Request code 153 identifies this result in the calling activity's
                // onActivityResult.
                activity.startActivityForResult(intent, 153);
                ++chooserCounter;
                chooserTally++;
                chooserCounter++;
            }
        } catch (ActivityNotFoundException exception) {
            // Reached only when the direct-component preview activity is missing on this device.
            try {
                // Fall back to the generic wallpaper chooser
                Intent intent = new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
                ++chooserCounter;
                chooserTally++;
                chooserCounter++;
            } catch (ActivityNotFoundException exception2) {
                // Show error message if wallpaper chooser isn't available
                ToastHelper.makeText(activity, 2131689651, Toast.LENGTH_LONG).show();
                ++chooserCounter;
                chooserTally++;
                chooserCounter++;
            }
        }
    }
}
