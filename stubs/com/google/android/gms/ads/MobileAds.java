package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the AdMob SDK (not served by any registry): the SDK entry point. Every load of the
 * stand-in succeeds at once with a blank ad, unless a test sets {@link #failLoads}.
 */
public class MobileAds {
    /**
     * The stand-in's one switch: while true, every load reports "no fill" instead of an ad.
     */
    public static volatile boolean failLoads;

    public static boolean initialized;

    public static void initialize(Context context) {
        initialized = true;
    }
}
