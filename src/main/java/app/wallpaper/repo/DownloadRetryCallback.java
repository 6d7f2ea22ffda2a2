package app.wallpaper.repo;

import b.g.b.b.a.b_2;

import com.dordevex.video.live.wallpaper.WallpaperDownloadActivity;
import com.dordevex.video.live.wallpaper.w4k.Wallpaper4kDetailVActivity;

public class DownloadRetryCallback extends b_2 {
    public final Wallpaper4kDetailVActivity activity;

    public DownloadRetryCallback(Wallpaper4kDetailVActivity wallpaper4kDetailVActivity) {
        this.activity = wallpaper4kDetailVActivity;
    }

    @Override
    public void b() {
        WallpaperDownloadActivity.start(this.activity, this.activity.currentMaterial);
    }
}
