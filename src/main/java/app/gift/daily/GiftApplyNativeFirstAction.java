/*
 * When executed, calls WallpaperDailyGiftActivity.openMain with the activity passed at
 * construction, which is the same call GiftApplyInterstitialFirstAction makes.
 */
package app.gift.daily;

import app.task.action.runner.base.ActionBase;

import com.dordevex.video.live.wallpaper.wgift.WallpaperDailyGiftActivity;

public class GiftApplyNativeFirstAction extends ActionBase {

    public final WallpaperDailyGiftActivity activity;

    public GiftApplyNativeFirstAction(WallpaperDailyGiftActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute() {
        WallpaperDailyGiftActivity.openMain(activity);
    }
}
