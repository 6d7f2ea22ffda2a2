package com.google.android.gms.ads;

/**
 * Stand-in for the AdMob SDK (not served by any registry): why a load or a show failed.
 */
public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
