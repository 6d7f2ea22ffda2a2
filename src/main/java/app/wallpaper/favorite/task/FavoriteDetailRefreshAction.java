/*
 * Ad listener for the favourite detail screen. Once the ad is closed, it passes the held activity
 * to that screen class's static launchMainActivity and does nothing else.
 */
package app.wallpaper.favorite.task;

import com.google.android.gms.ads.AdListener;

import com.dordevex.video.live.wallpaper.w4d.favorite.FavoriteWallpaper4dDetailVActivity;

public class FavoriteDetailRefreshAction extends AdListener{
    public final FavoriteWallpaper4dDetailVActivity activity;
    public FavoriteDetailRefreshAction(FavoriteWallpaper4dDetailVActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onAdClosed() {
        FavoriteWallpaper4dDetailVActivity.launchMainActivity(activity);
    }
}
