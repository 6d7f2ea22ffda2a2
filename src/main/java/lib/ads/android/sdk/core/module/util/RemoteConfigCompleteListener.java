package lib.ads.android.sdk.core.module.util;

import androidx.annotation.NonNull;

import app.ads.download.AppOpenManager;

import com.dordevex.video.live.wallpaper.a.c.SuperWallPaperApplication;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Runs when the Remote Config fetch has finished (with fetched values or the defaults): starts the
 * ad SDK, sets up and preloads the interstitial and native placements, and creates the app-open
 * ad manager with its first ad.
 */
public class RemoteConfigCompleteListener implements OnCompleteListener<Boolean> {
    public final SuperWallPaperApplication application;

    public RemoteConfigCompleteListener(SuperWallPaperApplication application) {
        this.application = application;
    }

    @Override
    public void onComplete(@NonNull Task<Boolean> task) {
        // The task's result is never read, so ads start whether the fetch succeeded or not. The
        // SDK is initialised before any placement is prepared.
        MobileAds.initialize(application);
        application.initInterstitialIds();
        application.initNativeIds();
        // Created only once. A later completion reuses it but still fetches another ad.
        if (SuperWallPaperApplication.appOpenManager == null) {
            SuperWallPaperApplication.appOpenManager = new AppOpenManager(application);
        }
        SuperWallPaperApplication.appOpenManager.fetchAd();
    }
}
