package lib.ads.android.sdk.core.module.util;

/**
 * The app's ad unit ids (AdMob's published sample units, answered by the ad SDK stand-in) and the
 * name of the ad config. Id lists are comma-separated.
 */
public class AdConstants {
    public static final String configName = "as_js";

    /** Primary interstitial unit, then the fallback units. */
    public static final String interstitialId = "ca-app-pub-3940256099942544/1033173712";
    /**
     * Comma-separated, primary first. The first entry equals interstitialId, so change both
     * together.
     */
    public static final String interstitialIds = "ca-app-pub-3940256099942544/1033173712,ca-app-pub-3940256099942544/8691691433";

    /** Primary native unit of the full-screen native page, then the fallback units. */
    public static final String nativeId = "ca-app-pub-3940256099942544/2247696110";
    /**
     * Same layout as interstitialIds. The first entry equals nativeId.
     */
    public static final String nativeIds = "ca-app-pub-3940256099942544/2247696110,ca-app-pub-3940256099942544/1044960115";

    public static final String appOpenId = "ca-app-pub-3940256099942544/9257395921";

    public static final String rewardedId = "ca-app-pub-3940256099942544/5224354917";
}
