package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.function.Function;

/**
 * Stand-in for the AdMob SDK (not served by any registry): what its full-screen ads share. A load
 * answers on the main thread right after the call (a blank ad, or "no fill" while
 * {@link MobileAds#failLoads} is set); a show reports shown, then dismissed. An ad shows once.
 */
public abstract class FullScreenAd {
    public final String adUnitId;
    protected FullScreenContentCallback callback;
    private boolean shown;

    protected FullScreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    protected static <T> void answerLoad(String adUnitId, AdLoadCallback<T> loadCallback, Function<String, T> ad) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (MobileAds.failLoads || adUnitId == null || adUnitId.isEmpty()) {
                loadCallback.onAdFailedToLoad(LoadAdError.noFill());
            } else {
                loadCallback.onAdLoaded(ad.apply(adUnitId));
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /**
     * The activity is ignored. Shown and dismissed arrive in one looper turn, while the SDK waits
     * for the user to close the ad.
     */
    public void show(Activity activity) {
        present(null);
    }

    /** Shows the ad; between shown and dismissed it runs the given step (the reward, if any). */
    protected void present(Runnable whileShown) {
        final boolean again = shown;
        shown = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (again) {
                if (callback != null) {
                    callback.onAdFailedToShowFullScreenContent(new AdError("The ad has already been shown."));
                }
                return;
            }
            if (callback != null) {
                callback.onAdShowedFullScreenContent();
            }
            if (whileShown != null) {
                whileShown.run();
            }
            if (callback != null) {
                callback.onAdDismissedFullScreenContent();
            }
        });
    }
}
