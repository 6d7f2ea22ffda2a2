/*
 * When executed, starts WallpaperDownloadActivity for the given activity and its wallpaper.
 */
package app.gift.daily;

import app.task.action.runner.base.ActionBase;

import com.dordevex.video.live.wallpaper.WallpaperDownloadActivity;
import com.dordevex.video.live.wallpaper.wgift.WallpaperDailyGiftActivity;

/**
 * Interstitial-first path that repeats the same download start as GiftDownloadNativeFirstAction.
 */
public class GiftDownloadInterstitialFirstAction extends ActionBase {

    public final WallpaperDailyGiftActivity activity;

    public GiftDownloadInterstitialFirstAction(WallpaperDailyGiftActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute() {
        // The wallpaper field is read when execute runs, not at construction, so any later change
        // to it is picked up.
        WallpaperDownloadActivity.start(activity, activity.wallpaper);
    }
}
