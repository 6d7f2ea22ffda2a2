/*
 * Action that, when run, calls the detail activity's static launchMainPage with the activity it
 * holds.
 */
package app.livewallpaper.favorite.task;

import app.task.action.runner.base.ActionBase;

import com.dordevex.video.live.wallpaper.w_live.favorite.FavoriteWallpaperLiveDetailVActivity;

public class LiveDetailReloadTask extends ActionBase {
    public final FavoriteWallpaperLiveDetailVActivity activity;

    public LiveDetailReloadTask(FavoriteWallpaperLiveDetailVActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        // The activity sits in a final field, so it stays reachable as long as this action is.
        FavoriteWallpaperLiveDetailVActivity.launchMainPage(activity);
    }
}
