/*
 * Holds the RateDialog it was built with; RateDialog.onCreate posts it 100 ms after setup.
 */
package app.rate;

/**
 * app5星评分,弹框
 */
public class RateShowRunnable implements Runnable {

    public final RateDialog dialog;

    public RateShowRunnable(RateDialog rateDialog) {
        dialog = rateDialog;
    }

    @Override
    public void run() {

    }

}
