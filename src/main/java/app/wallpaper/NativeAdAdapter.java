/*
 * Loads Google Mobile Ads native ads on demand, one per list position, and turns each loaded ad
 * into a template view. The list calls getView for a position. With preload on, the first call
 * starts a load and returns null. When the ad arrives, onAdLoaded stores it and tells the pool
 * listener, so the cell asks again and gets the inflated view. Item state and built views live in
 * the positionAds and adViews maps of NativeAdPool, and a click or a failed load tears the item's
 * ad down again.
 */
package app.wallpaper;

import android.content.Context;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.ads.util.AdItem;
import app.wallpaper.misc.ads.AdUnits;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import android.util.Log;

import com.dordevex.video.live.wallpaper.TemplateView;
import com.dordevex.video.live.wallpaper.adapters.WallPaperListAdapter;
import com.dordevex.video.live.wallpaper.libads.R;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import java.util.Date;

public class NativeAdAdapter extends NativeAdPool<AdItem> {
    /**
     * Shared by every instance and read each time a load starts, so a change affects only later
     * requests; resetAdUnitId restores the value from AdUnits.
     */
    public static String adUnitId = AdUnits.NATIVE_AD_UNIT_ID;
    public AdRequest adRequest;
    public static void resetAdUnitId() {
        adUnitId = AdUnits.NATIVE_AD_UNIT_ID;
    }
    public NativeAdAdapter(Context context) {
        super(context);
        AdRequest.Builder requestBuilder = new AdRequest.Builder();
        // One empty request is built here and reused for every load this adapter starts.
        adRequest = requestBuilder.build();
    }

    @Override
    public View getView(int position) {
        // SparseArray.get yields null for a position never seen, so the first call creates an
        // empty item and stores it; later calls for that position reuse the same item.
        AdItem ad = positionAds.get(position);
        if (ad == null) {
            ad = new AdItem(null, null);
            positionAds.append(position, ad);
        }
        AdItem adItem = ad;

        // With preload off, or an item already ready or loading, nothing new is requested; a view
        // is only built for an item that is ready.
        if (!preloadEnabled || adItem.ready || adItem.loading) {
            // A ready item's view is inflated once and cached in adViews; later calls return that
            // same view.
            if (adItem.ready) {
                View adView = adViews.get(adItem);
                if (adView == null) {
                    TemplateView templateView = (TemplateView) LayoutInflater.from(context).inflate(R.layout.admob_list_native_ad_view, null, false);
                    adView = templateView;
                    templateView.setNativeAd(adItem.nativeAd);
                    adViews.put(adItem, adView);
                }
                return adView;
            }
            return null;
        }

        // Marked before the request so that calls made while the ad is in flight take the branch
        // above and don't start a second load.
        adItem.setLoading(true);

        AdLoader.Builder builder = new AdLoader.Builder(context.getApplicationContext(), adUnitId);
        // The loaded ad is handed to onAdLoaded together with this item and its position.
        builder.forNativeAd(nativeAd -> onAdLoaded(adItem, position, nativeAd));

        VideoOptions.Builder videoOptionsBuilder = new VideoOptions.Builder();
        // Video ads in the template start without sound.
        videoOptionsBuilder.setStartMuted(true);

        VideoOptions videoOptions = videoOptionsBuilder.build();

        // If the options can't be applied, the warning is logged and the load goes on without
        // them.
        try {
            builder.withNativeAdOptions(new NativeAdOptions.Builder().setVideoOptions(videoOptions).build());
        } catch (RuntimeException e) {
            Log.w("Admob_Native", "Failed to specify native ad options", e);
        }


        builder.withAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdClicked() {
                // A click drops the item: it is marked not ready, its cached view is replaced with
                // null, and the parent of that view is emptied of all its children before the ad
                // is destroyed.
                adItem.setReady(false);
                View removedView = adViews.put(adItem, null);
                if (removedView != null) {
                    ViewGroup viewGroup;
                    if ((viewGroup = (ViewGroup) removedView.getParent()) != null) {
                        viewGroup.removeAllViews();
                    }
                }

                if (adItem.nativeAd != null) {
                    adItem.nativeAd.destroy();
                    adItem.nativeAd = null;
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // A failed load destroys any earlier ad and leaves the item empty and not ready.
                if (adItem.nativeAd != null) {
                    adItem.nativeAd.destroy();
                }
                adItem.setReady(false);
                adItem.nativeAd = null;

            }
        });

        builder.build().loadAd(adRequest);
        // Null while the ad is loading; the cell gets its view on a later call, after the listener
        // fires.
        return null;
    }

    @Override
    public void setPreloadEnabled(boolean preloadEnabled) {
        super.setPreloadEnabled(preloadEnabled);
    }

    /**
     * Called by the loader when an ad arrives. Any ad the item held before is destroyed first, so
     * it is not leaked when replaced.
     */
    public void onAdLoaded(AdItem adItem, int position, NativeAd nativeAd) {
        if (adItem.nativeAd != null) {
            adItem.nativeAd.destroy();
        }

        // Once the pool is released, the new ad is destroyed and not stored, and the listener is
        // not told.
        if (released) {
            nativeAd.destroy();
            return;
        }

        adItem.nativeAd = nativeAd;
        adItem.setReady(true);
        // Load time in milliseconds since the epoch.
        adItem.loadTime=new Date().getTime();
        // Tells the list to rebind this position, which calls getView again and now builds the
        // view.
        if (listener != null) {
            listener.onAdPositionChanged(position);
        }
    }
}
