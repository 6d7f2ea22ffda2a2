package app.mobile.ads.sdk.api.nativead;

/**
 * The native ad a view_admob_native_view would carry; that view carries none, so this type only
 * names what its getAd returns.
 */
public class NativeAdItem {
}
