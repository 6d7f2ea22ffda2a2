package app.gift.daily;

import app.task.action.runner.base.ActionBase;

import com.dordevex.video.live.wallpaper.WallpaperDownloadActivity;
import com.dordevex.video.live.wallpaper.wgift.WallpaperDailyGiftActivity;

/**
 * Retry path that repeats the same download start as DownloadGiftAction.
 */
public class DownloadGiftRetryAction extends ActionBase {

    public final WallpaperDailyGiftActivity activity;

    public DownloadGiftRetryAction(WallpaperDailyGiftActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute() {
        WallpaperDownloadActivity.start(activity, activity.wallpaper);
    }
}
