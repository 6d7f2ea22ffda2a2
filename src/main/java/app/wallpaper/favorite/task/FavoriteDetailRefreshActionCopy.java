package app.wallpaper.favorite.task;

import b.g.b.b.a.b_2;

import com.dordevex.video.live.wallpaper.w4d.favorite.FavoriteWallpaper4dDetailVActivity;

/**
 * Same as FavoriteDetailRefreshAction: runs the static main-activity launcher with the held detail
 * activity.
 */
public class FavoriteDetailRefreshActionCopy extends b_2{
    public final FavoriteWallpaper4dDetailVActivity activity;
    public FavoriteDetailRefreshActionCopy(FavoriteWallpaper4dDetailVActivity activity) {
        this.activity = activity;
    }


    @Override
    public void b() {
        FavoriteWallpaper4dDetailVActivity.launchMainActivity(activity);
    }
}
