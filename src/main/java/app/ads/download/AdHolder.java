/*
 * Holds one interstitial ad slot: the ad unit id, the loaded ad, and flags. setAd always clears
 * loading and sets loaded only when the ad is non-null.
 */
package app.ads.download;

import com.google.android.gms.ads.interstitial.InterstitialAd;

public class AdHolder {
    public String adUnitId;
    public boolean loaded = false;
    public boolean loading = false;
    public InterstitialAd ad;
    public AdHolder(String adUnitId) {
        this.adUnitId = adUnitId;
    }
    public void setAd(InterstitialAd ad) {
        this.ad = ad;
        loading = false;
        if (ad != null) {
            loaded = true;
        } else {
            loaded = false;
        }
    }
}
