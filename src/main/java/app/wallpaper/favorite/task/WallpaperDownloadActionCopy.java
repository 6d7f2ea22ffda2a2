package app.wallpaper.favorite.task;

import b.g.b.b.a.b_2;

import com.dordevex.video.live.wallpaper.WallpaperDownloadActivity;
import com.dordevex.video.live.wallpaper.w4d.favorite.FavoriteWallpaper4dDetailVActivity;

/**
 * 壁纸下载任务*/
public class WallpaperDownloadActionCopy extends b_2 {
    public final FavoriteWallpaper4dDetailVActivity activity;
    public WallpaperDownloadActionCopy(FavoriteWallpaper4dDetailVActivity activity){
        this.activity = activity;
    }

    @Override
    public void b() {
        // Same as WallpaperDownloadAction: currentMaterial is read at run time, so the download
        // uses the material shown then.
        WallpaperDownloadActivity.start(activity,activity.currentMaterial);
    }
}
