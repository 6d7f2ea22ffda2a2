package app.wallpaper.live.repo;

import app.task.action.runner.base.ActionBase;

import com.dordevex.video.live.wallpaper.w_live.WallpaperLiveDetailVActivity;

/**
 * Opens the main screen ("apply success") from the live detail screen once the ad closes.
 */
public class LiveDetailRetryTask extends ActionBase {
    /**
     * Held until onAction runs, which keeps the activity reachable that long.
     */
    public final WallpaperLiveDetailVActivity activity;

    public LiveDetailRetryTask(WallpaperLiveDetailVActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        // The static helper takes the activity as the starting context.
        WallpaperLiveDetailVActivity.startMainActivity(activity);
    }
}
