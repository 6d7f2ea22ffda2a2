package app.clock.remote;

import app.task.action.runner.base.ActionBase;

import com.dordevex.video.live.wallpaper.w_clock.ClockFragment;

/**
 * Runs when the interstitial of the clock list's interstitial-first ad path is done: opens the
 * detail page of the item the fragment holds.
 */
public class ClockListInterstitialFirstTask extends ActionBase {
    public final ClockFragment fragment;

    public ClockListInterstitialFirstTask(ClockFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAction() {
        // The fragment is passed rather than an item, so the item it holds when the action runs is
        // the one opened.
        ClockFragment.openDetailFor(fragment);
    }
}
