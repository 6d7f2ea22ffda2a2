/*
 * When executed, starts WallpaperDownloadActivity with the activity given at construction and
 * whatever activity.wallpaper holds at that moment.
 */
package app.gift.daily;

import app.task.action.runner.base.ActionBase;

import com.dordevex.video.live.wallpaper.WallpaperDownloadActivity;
import com.dordevex.video.live.wallpaper.wgift.WallpaperDailyGiftActivity;

public class GiftDownloadNativeFirstAction extends ActionBase {

    public final WallpaperDailyGiftActivity activity;

    public GiftDownloadNativeFirstAction(WallpaperDailyGiftActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute() {
        WallpaperDownloadActivity.start(activity, activity.wallpaper);
    }
}
