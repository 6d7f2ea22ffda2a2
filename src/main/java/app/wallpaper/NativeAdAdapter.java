package app.wallpaper;

import android.content.Context;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.ads.util.AdItem;
import app.wallpaper.misc.ads.AdUnits;

import b.g.b.b.a.b_2;
import b.g.b.b.a.d_2;
import b.g.b.b.a.e_2;
import b.g.b.b.a.j;
import b.g.b.b.c.i.g_2;

import com.dordevex.video.live.wallpaper.TemplateView;
import com.dordevex.video.live.wallpaper.adapters.WallPaperListAdapter;
import com.dordevex.video.live.wallpaper.libads.R;
import com.google.android.gms.internal.ads.zzbey;
import com.google.android.gms.internal.ads.zzbhy;

import java.util.Date;

/**
 * Keeps one AdItem per list position and loads a native ad into it on demand, caching the inflated
 * view per item.
 */
public class NativeAdAdapter extends NativeAdPool<AdItem> {
    public static String adUnitId = AdUnits.NATIVE_AD_UNIT_ID;
    public e_2 adLoader;
    public static void resetAdUnitId() {
        adUnitId = AdUnits.NATIVE_AD_UNIT_ID;
    }
    public NativeAdAdapter(Context context) {
        super(context);
        e_2.a_2 adLoaderBuilder = new e_2.a_2();
        adLoader = new e_2(adLoaderBuilder);
    }

    @Override
    public View getView(int position) {
        // A position with no entry gets an empty AdItem, so later calls for the same position
        // reuse it.
        AdItem ad = positionAds.get(position);
        if (ad == null) {
            ad = new AdItem(null, null);
            positionAds.append(position, ad);
        }
        AdItem adItem = ad;

        // With preload off, or an item already ready or loading, nothing new is requested; a view
        // is only built for an item flagged loading.
        if (!preloadEnabled || adItem.ready || adItem.loading) {
            if (adItem.loading) {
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

        // Marked before the request is built so a second call for this position does not start
        // another load.
        adItem.setLoading(true);

        d_2.a_2 builder = new d_2.a_2(context.getApplicationContext(), adUnitId);
        // The callback captures this item and position, so a late result lands on the item that
        // asked for it.
        builder.b(nativeAd -> onAdLoaded(adItem, position, nativeAd));

        b.g.b.b.a.q.a_2 adOpt = new b.g.b.b.a.q.a_2();
        adOpt.a = true;

        b.g.b.b.a.q opt = new b.g.b.b.a.q(adOpt);

        try {
            builder.b_4.g2(new zzbhy(4, false, -1, false, 1, new zzbey(opt), false, 0));
        } catch (RemoteException e) {
            g_2.U3("Failed to specify native ad options", e);
        }


        builder.c(new b_2() {
            @Override
            public void h() {
            }

            @Override
            public void h0() {
                // Clears the item and detaches its cached view from its parent so a stale ad is
                // not shown; the native ad is then released and nulled.
                adItem.setReady(false);
                View avIteMiewRemoved = adViews.put(adItem, null);
                if (avIteMiewRemoved != null) {
                    ViewGroup viewGroup;
                    if ((viewGroup = (ViewGroup) avIteMiewRemoved.getParent()) != null) {
                        viewGroup.removeAllViews();
                    }
                }

                if (adItem.nativeAd != null) {
                    adItem.nativeAd.a();
                    adItem.nativeAd = null;
                }
            }

            @Override
            public void c(j loadAdError) {
                // On a load failure any previously held ad is released and the item goes back to
                // not ready.
                if (adItem.nativeAd != null) {
                    adItem.nativeAd.a();
                }
                adItem.setReady(false);
                adItem.nativeAd = null;

            }
        });

        // The request is asynchronous; this call always returns null and the view comes later
        // through onAdLoaded and the listener.
        builder.a().a(adLoader);
        return null;
    }

    @Override
    public void setPreloadEnabled(boolean preloadEnabled) {
        super.setPreloadEnabled(preloadEnabled);
    }

    public void onAdLoaded(AdItem adItem, int position, b.g.b.b.a.z.a_2 nativeAd) {
        // The old ad is released before being replaced so two ads are never held for one item.
        if (adItem.nativeAd != null) {
            adItem.nativeAd.a();
        }

        // After release, a late arriving ad is discarded at once instead of being stored.
        if (released) {
            nativeAd.a();
            return;
        }

        adItem.nativeAd = nativeAd;
        adItem.setReady(true);
        adItem.loadedAt=new Date().getTime();;
        if (listener != null) {
            ((WallPaperListAdapter.AdLoadListener) listener).onAdLoaded(position);
        }
    }
}
