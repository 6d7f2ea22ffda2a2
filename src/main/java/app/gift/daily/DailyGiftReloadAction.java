package app.gift.daily;

import app.task.action.runner.base.ActionBase;

import com.dordevex.video.live.wallpaper.wgift.WallpaperDailyGiftActivity;

/**
 * Runs the same reload as DailyGiftRefreshAction through its own action type.
 */
public class DailyGiftReloadAction extends ActionBase {

    public final WallpaperDailyGiftActivity activity;

    public DailyGiftReloadAction(WallpaperDailyGiftActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute() {
        WallpaperDailyGiftActivity.reload(activity);
    }
}
