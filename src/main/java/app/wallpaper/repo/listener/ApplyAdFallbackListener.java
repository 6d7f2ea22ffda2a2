package app.wallpaper.repo.listener;

import com.google.android.gms.ads.AdListener;

import com.dordevex.video.live.wallpaper.w4k.favorite.FavoriteWallpaper4kDetailVActivity;

/**
 * Opens the main screen (apply success) once the favourite detail's ad closes.
 */
public class ApplyAdFallbackListener extends AdListener {
    /**
     * Holds the activity until the ad closes.
     */
    public final FavoriteWallpaper4kDetailVActivity activity;

    public ApplyAdFallbackListener(FavoriteWallpaper4kDetailVActivity favoriteWallpaper4kDetailVActivity) {
        this.activity = favoriteWallpaper4kDetailVActivity;
    }

    @Override
    public void onAdClosed() {
        // Same action as ApplyAdListener; the two listeners differ only in which ad they are
        // attached to.
        this.activity.openMain();
    }
}
