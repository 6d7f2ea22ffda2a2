package app.ads.util;

import app.wallpaper.AdLoadable;

import com.google.android.gms.ads.nativead.NativeAd;

/**
 * One native ad slot: its ad unit, the ad it holds and its load state (the native twin of
 * AdHolder). NativeAdManager uses requested / loading / loaded, the list pool uses loading /
 * ready; a loaded or ready slot counts only while it holds an ad.
 */
public class AdItem implements AdLoadable {
    public String adUnitId;
    public NativeAd nativeAd;
    /** A request is out and has not answered yet. */
    public boolean requested;
    /** A load was started for this slot; the list pool clears it when the load answers. */
    public boolean loading;
    public boolean loaded;
    public boolean ready;
    /** When the held ad was loaded (ms). */
    public long loadTime;
    public OnAdClickListener clickListener;

    public interface OnAdClickListener {
        void onAdClicked();
    }

    public AdItem(String adUnitId, NativeAd nativeAd) {
        this.adUnitId = adUnitId;
        this.nativeAd = nativeAd;
    }

    /**
     * Starting a load marks the slot requested as well; stopping clears both flags.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
        this.requested = loading;
    }

    /**
     * Any answer, an ad or a failure, ends the pending request.
     */
    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
        this.requested = false;
    }

    /**
     * Any answer, an ad or a failure, ends the load, so a failed slot can be requested again.
     */
    public void setReady(boolean ready) {
        this.ready = ready;
        this.loading = false;
        this.requested = false;
    }

    public void setOnAdClickListener(OnAdClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Resets the slot so it is requested again; the held ad is destroyed only when destroyAd is
     * true (a page that took the ad destroys it itself).
     */
    public void release(boolean destroyAd) {
        // With destroyAd false the NativeAd reference stays, but the slot no longer counts as
        // loaded or ready.
        if (destroyAd && nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
        requested = false;
        loading = false;
        loaded = false;
        ready = false;
    }

    @Override
    public boolean isLoaded() {
        // Needs both the flag and an ad, so a slot flagged loaded but without an ad is not used.
        return loaded && nativeAd != null;
    }

    @Override
    public boolean canShow() {
        // Same rule for the list pool: ready counts only while an ad is held.
        return ready && nativeAd != null;
    }
}
