/*
 * Ad listener that opens WallpaperDownloadActivity for the held detail activity once the ad
 * closes. currentMaterial is read only at close time, so it is whatever the screen shows by then.
 */
package app.wallpaper.favorite.task;

import com.google.android.gms.ads.AdListener;

import com.dordevex.video.live.wallpaper.WallpaperDownloadActivity;
import com.dordevex.video.live.wallpaper.w4d.favorite.FavoriteWallpaper4dDetailVActivity;

/**
 * 壁纸下载任务*/
public class WallpaperDownloadAction extends AdListener {
    public final FavoriteWallpaper4dDetailVActivity activity;
    public WallpaperDownloadAction(FavoriteWallpaper4dDetailVActivity activity){
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        WallpaperDownloadActivity.start(activity,activity.currentMaterial);
    }
}
