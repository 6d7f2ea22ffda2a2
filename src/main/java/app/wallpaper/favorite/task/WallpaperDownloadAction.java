package app.wallpaper.favorite.task;

import b.g.b.b.a.b_2;

import com.dordevex.video.live.wallpaper.WallpaperDownloadActivity;
import com.dordevex.video.live.wallpaper.w4d.favorite.FavoriteWallpaper4dDetailVActivity;

/**
 * 壁纸下载任务*/
public class WallpaperDownloadAction extends b_2 {
    public final FavoriteWallpaper4dDetailVActivity activity;
    public WallpaperDownloadAction(FavoriteWallpaper4dDetailVActivity activity){
        this.activity = activity;
    }

    @Override
    public void b() {
        // Reads currentMaterial when the action runs, not when it is built, so it uses whatever
        // the activity shows then.
        WallpaperDownloadActivity.start(activity,activity.currentMaterial);
    }
}
