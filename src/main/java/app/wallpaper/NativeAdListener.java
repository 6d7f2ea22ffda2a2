package app.wallpaper;

import b.g.b.b.a.b_2;
import b.g.b.b.a.j;

import app.ads.util.AdItem;
import app.ads.util.AdLogger;

import com.dordevex.video.live.wallpaper.a.d.b.AdNativeActivity;

/**
 * Load callbacks for the primary item; tags logs "adList" when the item is also the current list
 * fallback.
 */
public class NativeAdListener extends b_2 {
    public final NativeAdManager manager;
    public final AdItem ad;

    public NativeAdListener(NativeAdManager manager, AdItem ad) {
        this.manager = manager;
        this.ad = ad;
    }

    @Override
    public void c(j error) {
        // On failure the item drops its ad and loaded flag, so the show methods skip it until a
        // new preload succeeds.
        if(ad.nativeAd!=null) ad.nativeAd.a();
        ad.setLoaded(false);
        ad.nativeAd = null;
        manager.adTag = "ad_all";
        if(ad.equals(manager.secondaryAd)){
            manager.adTag = "adList";
        }
        AdLogger.log("Admob_Native", manager.adTag+"_"+ "onAdFailedToLoad:   " + this.ad.adUnitId+"------"+error.b_4);
    }
    @Override
    public void h0() {
        // close the native ad screen shortly after a click
        manager.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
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
        if (ad.clickListener != null) {
            (ad.clickListener).onAdClicked();
        }
    }

    @Override
    public void h() {
    }
}
