/*
 * Contract for ad holders that report whether an ad is loaded and showable.
 */
package app.wallpaper;

public interface AdLoadable {
    public boolean isLoaded();
    public boolean canShow();
}
