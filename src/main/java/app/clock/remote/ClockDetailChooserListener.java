package app.clock.remote;

import com.track.event.util.AnalyticsUtils;
import app.wallpaper.misc.ChooserListener;

import com.dordevex.video.live.wallpaper.w_clock.ClockWapaperDetailActivity;

import java.util.HashMap;

/**
 * The clock detail's answers to the apply chooser: option one sets the lock screen and the home
 * screen, option two the home screen, option three the lock screen; each choice is logged under
 * the screen's page name plus "_chooser".
 */
public class ClockDetailChooserListener implements ChooserListener {
    public final ClockWapaperDetailActivity activity;

    public ClockDetailChooserListener(ClockWapaperDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOptionOneChanged(boolean isUse3dMode) {
        // The lock config is saved without running the apply flow; setHomeWallpaper runs it once
        // the home wallpaper is set.
        ClockWapaperDetailActivity.setLockWallpaper(activity, activity.material, isUse3dMode, false);
        ClockWapaperDetailActivity.setHomeWallpaper(activity, activity.material, isUse3dMode);
        logChoice("home_lock");
    }

    @Override
    public void onOptionTwoChanged(boolean isUse3dMode) {
        // Home screen only; the lock screen config is left as it was.
        ClockWapaperDetailActivity.setHomeWallpaper(activity, activity.material, isUse3dMode);
        logChoice("home");
    }

    @Override
    public void onOptionThreeChanged(boolean isUse3dMode) {
        // true runs the apply flow here, since no setHomeWallpaper call follows to run it.
        ClockWapaperDetailActivity.setLockWallpaper(activity, activity.material, isUse3dMode, true);
        logChoice("lock");
    }

    /**
     * Logged after the wallpaper calls. A null material is logged with the name "unknown". The
     * event is pageName plus "_chooser", so a page named "detail" logs "detail_chooser".
     */
    public void logChoice(String target) {
        HashMap<String, String> params = new HashMap<>();
        params.put("click", target);
        params.put("name", activity.material != null ? activity.material.getItem_name() : "unknown");
        AnalyticsUtils.trackEvent(activity.pageName + "_chooser", params);
    }
}
