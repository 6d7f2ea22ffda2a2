/*
 * Method-less type for ExitDialog's listener field, which ExitDialog casts before use.
 */
package app.wallpaper;

public interface ExitDialogListener {
}
