/*
 * Declares a no-argument, no-result callback method named onDone.
 */
package app.callback;

public interface OnActionDone {
    void onDone();
}
