package app.clock.remote;

import app.task.action.runner.base.ActionBase;

import com.dordevex.video.live.wallpaper.w_clock.ClockWapaperDetailActivity;

/**
 * Runs when the interstitial of the clock detail's interstitial-first apply path is done: goes on
 * to the main screen.
 */
public class ClockApplyInterstitialFirstTask extends ActionBase {
    public final ClockWapaperDetailActivity activity;

    public ClockApplyInterstitialFirstTask(ClockWapaperDetailActivity activity) {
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
