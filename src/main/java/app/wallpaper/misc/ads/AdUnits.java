package app.wallpaper.misc.ads;

/**
 * Ad unit of the native ads shown as wallpaper-list cells (AdMob's published sample unit,
 * answered by the ad SDK stand-in).
 */
public class AdUnits {
    /**
     * The single unit id that every native list cell requests.
     */
    public static final String NATIVE_AD_UNIT_ID = "ca-app-pub-3940256099942544/2247696110";
}
