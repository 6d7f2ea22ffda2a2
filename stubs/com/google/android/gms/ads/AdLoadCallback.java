package com.google.android.gms.ads;

/**
 * Stand-in for the AdMob SDK (not served by any registry): result of a full-screen ad load.
 */
public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
