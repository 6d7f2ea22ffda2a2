package app.ads.download;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import app.ads.util.AdLogger;
import lib.ads.android.sdk.core.module.util.AdConstants;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

/**
 * Keeps one rewarded ad loaded (the gift tab unlocks a gift with it). showAd shows it; the
 * callback learns through TargetFlagSetter whether the reward was earned, and runs once the ad
 * closes.
 */
public class RewardAdManager {
    public static RewardAdManager instance;

    public final Context context;
    public RewardedAd rewardedAd;
    public boolean loading;

    /**
     * What a rewarded show ends in: rewarded is set when the user earned the reward, onAdClosed
     * runs when the ad has closed or could not show.
     */
    public abstract static class RewardCallback {
        public boolean rewarded;

        public abstract void onAdClosed();
    }

    public RewardAdManager(Context context) {
        this.context = context;
    }

    public void loadAd() {
        // One request at a time and at most one ad held.
        if (loading || rewardedAd != null) {
            return;
        }
        loading = true;
        RewardedAd.load(context, AdConstants.rewardedId, new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull RewardedAd ad) {
                loading = false;
                rewardedAd = ad;
                AdLogger.log("Admob_Reward", "onAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError error) {
                // Clears the flag so the next showAd, which calls loadAd when no ad is held, can
                // retry.
                loading = false;
                AdLogger.log("Admob_Reward", "onAdFailedToLoad: " + error.getMessage());
            }
        });
    }

    /**
     * Returns false, and requests an ad, when none is loaded; the callback then does not run.
     */
    public boolean showAd(Activity activity, RewardCallback callback) {
        // Read once into a local, so the null check and the show use the same ad.
        RewardedAd ad = rewardedAd;
        if (activity == null || ad == null) {
            loadAd();
            return false;
        }
        // Cleared before showing, so an ad is shown only once and loadAd can fetch the next one.
        rewardedAd = null;
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // The next ad is requested before the callback runs, so it loads while the caller
                // goes on.
                loadAd();
                callback.onAdClosed();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError error) {
                AdLogger.log("Admob_Reward", "onAdFailedToShow: " + error.getMessage());
                loadAd();
                callback.onAdClosed();
            }
        });
        // The reward event goes to TargetFlagSetter. The closed callback set above runs later, on
        // dismiss or failure.
        ad.show(activity, new TargetFlagSetter(callback));
        return true;
    }
}
