package app.wallpaper.favorite.task;

import b.g.b.b.a.b_2;

import com.dordevex.video.live.wallpaper.w4d.favorite.FavoriteWallpaper4dDetailVActivity;

/**
 * Action that sends the user from the favorite detail screen back to the main activity, via the
 * static launcher.
 */
public class FavoriteDetailRefreshAction extends b_2{
    public final FavoriteWallpaper4dDetailVActivity activity;
    public FavoriteDetailRefreshAction(FavoriteWallpaper4dDetailVActivity activity) {
        this.activity = activity;
    }


    @Override
    public void b() {
        FavoriteWallpaper4dDetailVActivity.launchMainActivity(activity);
    }
}
