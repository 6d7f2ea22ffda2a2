package app.wallpaper.repo;

import b.g.b.b.a.b_2;

import com.dordevex.video.live.wallpaper.w4k.Wallpaper4kDetailVActivity;

public class DetailBackCallback extends b_2 {
    public final Wallpaper4kDetailVActivity activity;

    public DetailBackCallback(Wallpaper4kDetailVActivity wallpaper4kDetailVActivity) {
        this.activity = wallpaper4kDetailVActivity;
    }

    @Override
    public void b() {
        Wallpaper4kDetailVActivity.openMain(this.activity);
    }
}
