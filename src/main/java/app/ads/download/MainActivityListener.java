/*
 * Keeps a Main2Activity reference for use as a GiftDialogListener and declares no methods of its
 * own.
 */
package app.ads.download;

import app.gift.daily.GiftDialogListener;

import com.dordevex.video.live.wallpaper.a.d.b.Main2Activity;

public class MainActivityListener implements GiftDialogListener {
    public final Main2Activity activity;
    public MainActivityListener(Main2Activity activity) {
        this.activity = activity;
    }


}
