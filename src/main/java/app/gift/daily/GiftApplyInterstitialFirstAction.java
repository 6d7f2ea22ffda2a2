package app.gift.daily;

import app.task.action.runner.base.ActionBase;

import com.dordevex.video.live.wallpaper.wgift.WallpaperDailyGiftActivity;

/**
 * Runs the same reload as GiftApplyNativeFirstAction through its own action type.
 */
public class GiftApplyInterstitialFirstAction extends ActionBase {

    public final WallpaperDailyGiftActivity activity;

    public GiftApplyInterstitialFirstAction(WallpaperDailyGiftActivity activity) {
        this.activity = activity;
    }

    /**
     * Overrides execute, where the ActionBase chain ends, so onComplete from the ad layer reaches
     * it.
     */
    @Override
    public void execute() {
        WallpaperDailyGiftActivity.openMain(activity);
    }
}
