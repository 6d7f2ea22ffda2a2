package app.clock.remote;

import app.task.action.runner.base.ActionBase;

import com.dordevex.video.live.wallpaper.WallpaperDownloadActivity;
import com.dordevex.video.live.wallpaper.w_clock.ClockWapaperDetailActivity;

/**
 * Runs when the interstitial of the clock detail's interstitial-first download path is done:
 * opens the download screen for the activity's material.
 */
public class ClockDownloadInterstitialFirstTask extends ActionBase {
    public final ClockWapaperDetailActivity activity;

    public ClockDownloadInterstitialFirstTask(ClockWapaperDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        // activity.material is read when the action runs, not when the task is built, so the
        // download screen gets the material held then.
        WallpaperDownloadActivity.start(activity, activity.material);
    }
}
