package app.wallpaper.repository;

import com.google.android.gms.ads.AdListener;

import com.dordevex.video.live.wallpaper.w4d.Wallpaper4dDetailVActivity;

/**
 * Opens the main screen (apply success) once the 4D detail's apply interstitial closes
 * (the interstitial tried first).
 */
public class Wallpaper4dDetailExitListener extends AdListener {
    /**
     * Holds the activity until the interstitial closes.
     */
    public final Wallpaper4dDetailVActivity activity;

    public Wallpaper4dDetailExitListener(Wallpaper4dDetailVActivity wallpaper4dDetailVActivity) {
        this.activity = wallpaper4dDetailVActivity;
    }

    @Override
    public void onAdClosed() {
        // The main screen opens only after the ad is dismissed.
        Wallpaper4dDetailVActivity.startMain(this.activity);
    }
}
