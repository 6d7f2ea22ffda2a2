package com.google.android.gms.ads.appopen;

import android.content.Context;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;

/**
 * Stand-in for the AdMob SDK (not served by any registry): a full-screen app-open ad (see
 * FullScreenAd for how loads and shows answer).
 */
public class AppOpenAd extends FullScreenAd {
    AppOpenAd(String adUnitId) {
        super(adUnitId);
    }

    /**
     * The context and request are unused here.
     */
    public static void load(Context context, String adUnitId, AdRequest request, AppOpenAdLoadCallback loadCallback) {
        answerLoad(adUnitId, loadCallback, AppOpenAd::new);
    }

    public abstract static class AppOpenAdLoadCallback extends AdLoadCallback<AppOpenAd> {
    }
}
