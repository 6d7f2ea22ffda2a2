package app.wallpaper.live.repo;

import app.task.action.runner.base.ActionBase;

import com.dordevex.video.live.wallpaper.WallpaperDownloadActivity;
import com.dordevex.video.live.wallpaper.w_live.WallpaperLiveDetailVActivity;

/**
 * Opens the download screen for the live detail screen's current material once the ad closes;
 * the interstitial-first twin of LiveDetailDownloadTask.
 */
public class LiveDetailDownloadRetryTask extends ActionBase {
    public final WallpaperLiveDetailVActivity activity;

    public LiveDetailDownloadRetryTask(WallpaperLiveDetailVActivity activity) {
        this.activity = activity;
    }

    /**
     * Overrides onAction, so onComplete reaches it through onFinished and execute is never called.
     */
    @Override
    public void onAction() {
        // currentMaterial is read when the action runs, so a page changed meanwhile is the one used.
        WallpaperDownloadActivity.start(activity, activity.currentMaterial);
    }
}
