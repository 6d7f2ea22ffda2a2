package com.google.android.gms.ads;

/**
 * Stand-in for the AdMob SDK (not served by any registry): events of a full-screen ad's show.
 */
public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError error) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
