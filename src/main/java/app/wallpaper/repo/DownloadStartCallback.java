/*
 * Once the attached ad is closed, launches WallpaperDownloadActivity with currentMaterial as it
 * stands at closing time, not as it was when this listener was created.
 */
package app.wallpaper.repo;

import com.google.android.gms.ads.AdListener;

import com.dordevex.video.live.wallpaper.WallpaperDownloadActivity;
import com.dordevex.video.live.wallpaper.w4k.Wallpaper4kDetailVActivity;

public class DownloadStartCallback extends AdListener {
    public final Wallpaper4kDetailVActivity activity;

    public DownloadStartCallback(Wallpaper4kDetailVActivity wallpaper4kDetailVActivity) {
        this.activity = wallpaper4kDetailVActivity;
    }

    @Override
    public void onAdClosed() {
        WallpaperDownloadActivity.start(this.activity, this.activity.currentMaterial);
    }
}
