/*
 * Handles the failure and click callbacks for the primary native ad request built in
 * NativeAdManager.preloadPrimaryAd. It works on the AdItem given at construction and on the
 * manager's shared handler and log label.
 */
package app.wallpaper;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import app.ads.util.AdItem;
import app.ads.util.AdLogger;

import com.dordevex.video.live.wallpaper.a.d.b.AdNativeActivity;

public class NativeAdListener extends AdListener {
    public final NativeAdManager manager;
    public final AdItem ad;

    public NativeAdListener(NativeAdManager manager, AdItem ad) {
        this.manager = manager;
        this.ad = ad;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        // A failed load releases any held ad and marks the item not loaded; the list chain in
        // NativeAdManager is not advanced from here.
        if(ad.nativeAd!=null) ad.nativeAd.destroy();
        ad.setLoaded(false);
        ad.nativeAd = null;
        // The log label becomes adList only when this item is also the manager's secondaryAd.
        manager.adTag = "ad_all";
        if(ad.equals(manager.secondaryAd)){
            manager.adTag = "adList";
        }
        AdLogger.log("Admob_Native", manager.adTag+"_"+ "onAdFailedToLoad:   " + this.ad.adUnitId+"------"+error.getMessage());
    }
    @Override
    public void onAdClicked() {
        // close the native ad screen shortly after a click
        manager.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The static instance is cleared before the click, so a second queued task finds
                // null and does nothing.
                AdNativeActivity instance = AdNativeActivity.instance;
                if(instance!=null){
                    AdNativeActivity.instance = null;
                    instance.closeView.performClick();
                }
            }
        }, 100);
        manager.adTag = "ad_all";
        if(ad.equals(manager.secondaryAd)){
            manager.adTag = "adList";
        }
        AdLogger.log("Admob_Native", manager.adTag+"_"+"onAdClicked");
        // Forwards the click to the item's own listener when one is set.
        if (ad.clickListener != null) {
            (ad.clickListener).onAdClicked();
        }
    }

    /**
     * Success is delivered through forNativeAd to onPrimaryAdLoaded, not here.
     */
    @Override
    public void onAdLoaded() {
    }
}
