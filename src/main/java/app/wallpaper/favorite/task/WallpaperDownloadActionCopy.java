/*
 * Ad listener that opens WallpaperDownloadActivity from the held detail activity when the ad is
 * dismissed. currentMaterial is fetched only at that moment, not at construction, so it follows
 * the screen's latest selection.
 */
package app.wallpaper.favorite.task;

import com.google.android.gms.ads.AdListener;

import com.dordevex.video.live.wallpaper.WallpaperDownloadActivity;
import com.dordevex.video.live.wallpaper.w4d.favorite.FavoriteWallpaper4dDetailVActivity;

/**
 * 壁纸下载任务*/
public class WallpaperDownloadActionCopy extends AdListener {
    public final FavoriteWallpaper4dDetailVActivity activity;
    public WallpaperDownloadActionCopy(FavoriteWallpaper4dDetailVActivity activity){
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        WallpaperDownloadActivity.start(activity,activity.currentMaterial);
    }
}
