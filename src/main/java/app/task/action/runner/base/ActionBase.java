package app.task.action.runner.base;

/**
 * The "ad finished" callback: the ad layer runs it once an interstitial has closed, failed or was
 * not shown, so the caller continues with what the ad gated. The ad layer calls onComplete();
 * callers override whichever step they name (onComplete, onFinished, onAction or execute), and
 * each default passes on to the next, ending in execute().
 */
public abstract class ActionBase {

    public void onComplete() {
        onFinished();
    }

    public void onFinished() {
        onAction();
    }

    public void onAction() {
        execute();
    }

    /**
     * Empty by default, so a subclass that overrides nothing ends the chain silently. Overriding
     * an earlier step without calling super skips the later steps.
     */
    public void execute() {
    }
}
