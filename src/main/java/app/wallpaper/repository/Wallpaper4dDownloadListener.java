package app.wallpaper.repository;

import com.google.android.gms.ads.AdListener;

import com.dordevex.video.live.wallpaper.WallpaperDownloadActivity;
import com.dordevex.video.live.wallpaper.w4d.Wallpaper4dDetailVActivity;

/**
 * Opens the download screen for the current 4D material once the detail's interstitial
 * closes (the interstitial tried after the native ad).
 */
public class Wallpaper4dDownloadListener extends AdListener {
    /**
     * Holds the activity until the interstitial closes.
     */
    public final Wallpaper4dDetailVActivity activity;

    public Wallpaper4dDownloadListener(Wallpaper4dDetailVActivity wallpaper4dDetailVActivity) {
        this.activity = wallpaper4dDetailVActivity;
    }

    @Override
    public void onAdClosed() {
        // Reads currentMaterial at close time, the same as Wallpaper4dDownloadClickListener.
        WallpaperDownloadActivity.start(this.activity, this.activity.currentMaterial);
    }
}
