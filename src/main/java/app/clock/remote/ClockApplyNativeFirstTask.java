package app.clock.remote;

import app.task.action.runner.base.ActionBase;

import com.dordevex.video.live.wallpaper.w_clock.ClockWapaperDetailActivity;

/**
 * Runs when the interstitial of the clock detail's native-first apply path is done: goes on to
 * the main screen.
 */
public class ClockApplyNativeFirstTask extends ActionBase {
    public final ClockWapaperDetailActivity activity;

    public ClockApplyNativeFirstTask(ClockWapaperDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Overrides onAction, so onComplete from the ad layer reaches it through onFinished and
     * execute is never called.
     */
    @Override
    public void onAction() {
        ClockWapaperDetailActivity.launchMainActivity(activity);
    }
}
