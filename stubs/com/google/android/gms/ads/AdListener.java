package com.google.android.gms.ads;

/**
 * Stand-in for the AdMob SDK (not served by any registry): ad events; the app overrides the ones
 * it needs.
 */
public abstract class AdListener {
    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdLoaded() {
    }
}
