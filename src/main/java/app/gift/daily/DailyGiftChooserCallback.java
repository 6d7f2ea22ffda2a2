package app.gift.daily;

import com.track.event.util.AnalyticsUtils;
import app.wallpaper.misc.ChooserListener;

import com.dordevex.video.live.wallpaper.wgift.WallpaperDailyGiftActivity;

import java.util.HashMap;

/**
 * Maps the three chooser options to gift actions and logs each choice, with the 3D variant
 * selected by isUse3dMode.
 */
public class DailyGiftChooserCallback implements ChooserListener {

    public final WallpaperDailyGiftActivity activity;

    public DailyGiftChooserCallback(WallpaperDailyGiftActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOptionOneChanged(boolean isUse3dMode) {

        // Option one saves the lock choice with the final flag false, then the home choice; option
        // three uses true and has no home step.
        WallpaperDailyGiftActivity.applyLockChoice(activity, activity.wallpaper, isUse3dMode, false);
        WallpaperDailyGiftActivity.applyHomeChoice(activity, activity.wallpaper, isUse3dMode);

        HashMap<String, String> params = new HashMap<>();
        // Falls back to "unknown" when the activity has no wallpaper, so the event is still sent.
        String itemName = "unknown";

        // When isUse3dMode is true the keys get a "_3d" suffix, e.g. "click_3d" and
        // "clickHomeLock_3d" instead of "click" and "clickHomeLock".
        if (isUse3dMode) {
            params.put("click_3d", "home_lock");
            itemName = activity.wallpaper != null ? activity.wallpaper.getItem_name() : "unknown";
            params.put("clickHomeLock_3d", itemName);
        } else {
            params.put("click", "home_lock");
            itemName = activity.wallpaper != null ? activity.wallpaper.getItem_name() : "unknown";
            params.put("clickHomeLock", itemName);
        }
        // Every option logs under the activity's eventPrefix plus "_chooser".
        AnalyticsUtils.sendEvent(new StringBuilder(), activity.pageName, "_chooser", params);
    }

    @Override
    public void onOptionTwoChanged(boolean isUse3dMode) {

        // Option two only saves the home choice and never calls applyLockChoice.
        WallpaperDailyGiftActivity.applyHomeChoice(activity, activity.wallpaper, isUse3dMode);
        HashMap<String, String> params = new HashMap<>();
        String itemName = "unknown";

        if (isUse3dMode) {
            params.put("click_3d", "home");
            itemName = activity.wallpaper != null ? activity.wallpaper.getItem_name() : "unknown";
            params.put("clickHome_3d", itemName);
        } else {
            params.put("click", "home");
            itemName = activity.wallpaper != null ? activity.wallpaper.getItem_name() : "unknown";
            params.put("clickHome", itemName);
        }

        AnalyticsUtils.sendEvent(new StringBuilder(), activity.pageName, "_chooser", params);
    }

    @Override
    public void onOptionThreeChanged(boolean isUse3dMode) {
        WallpaperDailyGiftActivity.applyLockChoice(activity, activity.wallpaper, isUse3dMode, true);
        HashMap<String, String> params = new HashMap<>();
        String itemName = "unknown";
        if (isUse3dMode) {
            params.put("click_3d", "lock");
            itemName = activity.wallpaper != null ? activity.wallpaper.getItem_name() : "unknown";
            params.put("clickLock_3d", itemName);
        } else {
            params.put("click", "lock");
            itemName = activity.wallpaper != null ? activity.wallpaper.getItem_name() : "unknown";
            params.put("clickLock", itemName);
        }
        AnalyticsUtils.sendEvent(new StringBuilder(), activity.pageName, "_chooser", params);
    }
}
