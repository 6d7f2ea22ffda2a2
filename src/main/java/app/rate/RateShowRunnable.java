package app.rate;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * app5星评分,弹框
 */
public class RateShowRunnable implements Runnable {

    /**
     * The dialog is held for the delayed post from RateDialog.onCreate. run() plays its opening
     * hint on it.
     */
    public final RateDialog dialog;

    public RateShowRunnable(RateDialog rateDialog) {
        dialog = rateDialog;
    }

    @Override
    public void run() {

        // The five stars fill one after another while the hand and its arrow head nudge toward
        // them, showing where to tap.
        dialog.animateStars(5);
        for (View view : new View[]{dialog.handView, dialog.arrowHeadView}) {
            view.setVisibility(View.VISIBLE);
            ObjectAnimator nudge = ObjectAnimator.ofFloat(view, "translationX", 0f, -view.getWidth() / 3f, 0f);
            nudge.setDuration(600);
            nudge.setRepeatCount(2);
            nudge.start();
        }
    }

}
