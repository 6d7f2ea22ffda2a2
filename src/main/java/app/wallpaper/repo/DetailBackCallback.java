/*
 * When the ad this listener is attached to closes, opens the main screen through openMain of the
 * detail activity.
 */
package app.wallpaper.repo;

import com.google.android.gms.ads.AdListener;

import com.dordevex.video.live.wallpaper.w4k.Wallpaper4kDetailVActivity;

public class DetailBackCallback extends AdListener {
    public final Wallpaper4kDetailVActivity activity;

    public DetailBackCallback(Wallpaper4kDetailVActivity wallpaper4kDetailVActivity) {
        this.activity = wallpaper4kDetailVActivity;
    }

    @Override
    public void onAdClosed() {
        Wallpaper4kDetailVActivity.openMain(this.activity);
    }
}
