package app.wallpaper.repo.listener;

import com.google.android.gms.ads.AdListener;

import com.dordevex.video.live.wallpaper.WallpaperDownloadActivity;
import com.dordevex.video.live.wallpaper.w4k.favorite.FavoriteWallpaper4kDetailVActivity;

/**
 * Opens the download screen for the current material once the favourite detail's ad closes.
 */
public class DownloadAdListener extends AdListener {
    /**
     * Holds the activity until the ad closes.
     */
    public final FavoriteWallpaper4kDetailVActivity activity;

    public DownloadAdListener(FavoriteWallpaper4kDetailVActivity favoriteWallpaper4kDetailVActivity) {
        this.activity = favoriteWallpaper4kDetailVActivity;
    }

    @Override
    public void onAdClosed() {
        // Reads currentMaterial when the ad closes, not when the listener is built. It does the
        // same as DownloadAdFallbackListener.
        WallpaperDownloadActivity.start(this.activity, this.activity.currentMaterial);
    }
}
