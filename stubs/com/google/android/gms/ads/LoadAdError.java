package com.google.android.gms.ads;

/**
 * Stand-in for the AdMob SDK (not served by any registry): why a load failed.
 */
public class LoadAdError extends AdError {
    /** What the stand-in reports while {@link MobileAds#failLoads} is set. */
    public static LoadAdError noFill() {
        return new LoadAdError("No fill.");
    }

    public LoadAdError(String message) {
        super(message);
    }
}
