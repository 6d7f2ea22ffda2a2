package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

/**
 * Stand-in for the AdMob SDK (not served by any registry): a full-screen rewarded ad. A load
 * answers on the main thread right after the call (a blank ad, or "no fill" while
 * {@link MobileAds#failLoads} is set); a show reports shown, the reward, then dismissed. An ad
 * shows once.
 */
public class RewardedAd {
    public final String adUnitId;
    private FullScreenContentCallback callback;
    private boolean shown;

    RewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (MobileAds.failLoads || adUnitId == null || adUnitId.isEmpty()) {
                loadCallback.onAdFailedToLoad(LoadAdError.noFill());
            } else {
                loadCallback.onAdLoaded(new RewardedAd(adUnitId));
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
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
            rewardListener.onUserEarnedReward(new RewardItem() {
            });
            if (callback != null) {
                callback.onAdDismissedFullScreenContent();
            }
        });
    }
}
