/*
 * Action that, when run, opens the wallpaper download screen for the held favorite detail
 * activity's current material.
 */
package app.livewallpaper.favorite.task;

import app.task.action.runner.base.ActionBase;

import com.dordevex.video.live.wallpaper.WallpaperDownloadActivity;
import com.dordevex.video.live.wallpaper.w_live.favorite.FavoriteWallpaperLiveDetailVActivity;

public class DownloadRestartTask extends ActionBase {
    public final FavoriteWallpaperLiveDetailVActivity activity;

    public DownloadRestartTask(FavoriteWallpaperLiveDetailVActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        // currentMaterial is read when the action fires, not when it is built.
        WallpaperDownloadActivity.start(activity, activity.currentMaterial);
    }
}
