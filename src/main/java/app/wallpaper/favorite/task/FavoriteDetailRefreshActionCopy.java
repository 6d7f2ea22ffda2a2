/*
 * Ad listener for the favourite detail screen. When the ad is dismissed, it passes the held
 * activity to that screen class's static launchMainActivity and reacts to no other event.
 */
package app.wallpaper.favorite.task;

import com.google.android.gms.ads.AdListener;

import com.dordevex.video.live.wallpaper.w4d.favorite.FavoriteWallpaper4dDetailVActivity;

public class FavoriteDetailRefreshActionCopy extends AdListener{
    public final FavoriteWallpaper4dDetailVActivity activity;
    public FavoriteDetailRefreshActionCopy(FavoriteWallpaper4dDetailVActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onAdClosed() {
        FavoriteWallpaper4dDetailVActivity.launchMainActivity(activity);
    }
}
