/*
 * Callback for the three options of the wallpaper setting dialog; each call is passed the state of
 * the dialog's 3D mode checkbox.
 */
package app.wallpaper.misc;

public interface ChooserListener {
    void onOptionOneChanged(boolean isUse3dMode);
    void onOptionTwoChanged(boolean isUse3dMode);
    void onOptionThreeChanged(boolean isUse3dMode);
}
