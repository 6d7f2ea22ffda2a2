package app.gift;

import android.os.CountDownTimer;

import com.dordevex.video.live.wallpaper.R;
import com.dordevex.video.live.wallpaper.w_gift.GiftFragment;

import java.util.Date;

/**
 * Counts down to the next gift on the gift tab: each tick shows the time left (hours:minutes:seconds)
 * in the tab's label; at the end the tab refreshes its gift state, which then offers the gift.
 */
public class GiftCountdownTimer extends CountDownTimer {
    public final GiftFragment fragment;

    public GiftCountdownTimer(GiftFragment fragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.fragment = fragment;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // millisUntilFinished is formatted as a Date, so timeFormat needs a UTC zone or the zone
        // offset is added. In UTC, 3723000 ms reads 01:02:03.
        String left = fragment.timeFormat.format(new Date(millisUntilFinished));
        fragment.binding.labelText.setText(fragment.getString(R.string.gift_next_in, left));
    }

    @Override
    public void onFinish() {
        // Cleared before the refresh, so refreshGiftState no longer sees this timer as set.
        fragment.countDownTimer = null;
        fragment.refreshGiftState();
    }
}
