package app.clock.remote;

import app.task.action.runner.base.ActionBase;

import com.dordevex.video.live.wallpaper.w_clock.ClockFragment;

/**
 * Runs when the interstitial of the clock list's native-first ad path is done: opens the detail
 * page of the item the fragment holds.
 */
public class ClockListNativeFirstTask extends ActionBase {
    public final ClockFragment fragment;

    public ClockListNativeFirstTask(ClockFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAction() {
        // The fragment is passed rather than an item, so the item it holds when the action runs is
        // the one opened.
        ClockFragment.openDetailFor(fragment);
    }
}
