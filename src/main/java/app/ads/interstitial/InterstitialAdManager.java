package app.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import app.ads.download.AdConfig;
import app.ads.download.AdHolder;
import app.ads.util.AdLogger;
import app.callback.Logger;
import app.task.action.runner.base.ActionBase;

import com.dordevex.video.live.wallpaper.a.BlankActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.HashMap;
import java.util.List;

/**
 * Singleton holding the interstitial ads: a primary slot and a fallback list (set up by
 * SuperWallPaperApplication.initPlacementIds). The primary is loaded first; when it fails the
 * list is tried in order. showAd shows the primary if it holds an ad, else the first loaded list
 * slot, and runs the caller's callback once the ad has closed.
 */
public class InterstitialAdManager {

    /**
     * Created lazily without a lock. The no-argument constructor leaves context null, and loadAd
     * then does nothing.
     */
    public static InterstitialAdManager instance;
    /**
     * Seconds the click-blocking BlankActivity stays up when an interstitial is shown (from the
     * config on every show; 0 closes it at once).
     */
    public static int noClickSeconds;

    public Context context;
    public List<String> adUnitIds;
    public List<AdHolder> adHolders;
    public AdHolder primaryHolder;
    public String primarySlotId;
    /** Filler counter that the settings view model advances. */
    public static float tick;

    public InterstitialAdManager() {
    }

    public InterstitialAdManager(Context context) {
        this.context = context;
    }

    public static InterstitialAdManager getInstance() {
        if (instance == null) {
            instance = new InterstitialAdManager();
        }
        return instance;
    }

    /**
     * Requests the primary slot; when it has no ad unit or its load fails, the fallback list is
     * requested from its first slot.
     */
    public void loadPrimaryAd() {
        loadAd(primaryHolder, 0);
    }

    /**
     * Requests holder unless it is loading or loaded already; a failure, or a holder without an ad
     * unit, moves on to the list slot at nextIndex.
     */
    public void loadAd(AdHolder holder, int nextIndex) {
        // Without a context, neither this slot nor the fallback list is requested.
        if (context == null) {
            return;
        }
        // A slot without an ad unit is skipped and the chain moves on; this does not count as a
        // failure.
        if (holder == null || holder.adUnitId == null || holder.adUnitId.isEmpty()) {
            loadListAd(nextIndex);
            return;
        }
        // A loading or loaded slot stops the chain here. While the primary is busy or full, the
        // list is not requested.
        if (holder.loading || holder.loaded) {
            return;
        }
        holder.loading = true;
        AdLogger.log("Admob_Inter", "load: " + holder.adUnitId);
        // nextIndex is captured, so a failure answered later continues from this slot's place in
        // the list.
        InterstitialAd.load(context, holder.adUnitId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd ad) {
                holder.setAd(ad);
                AdLogger.log("Admob_Inter", "onAdLoaded: " + holder.adUnitId);
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError error) {
                holder.setAd(null);
                AdLogger.log("Admob_Inter", "onAdFailedToLoad: " + holder.adUnitId + "------" + error.getMessage());
                // Moves to the next slot. The chain ends after the last list slot, so one pass
                // requests each slot at most once.
                loadListAd(nextIndex);
            }
        });
    }

    public void loadListAd(int index) {
        // A missing list or an index past its end ends the chain without error.
        if (adHolders != null && index < adHolders.size()) {
            // Example: primary fails, then slot 0 is loaded with next 1, slot 1 with next 2, and
            // so on up to the list size.
            loadAd(adHolders.get(index), index + 1);
        }
    }

    /**
     * The primary slot if it holds an ad, else the first list slot that does, else null.
     */
    public AdHolder getLoadedHolder() {
        // The primary wins over the list whenever it holds an ad.
        if (primaryHolder != null && primaryHolder.loaded) {
            return primaryHolder;
        }
        if (adHolders != null) {
            for (AdHolder holder : adHolders) {
                if (holder.loaded) {
                    return holder;
                }
            }
        }
        return null;
    }

    public boolean showAd(Activity activity, ActionBase action, String placement) {
        // Both overloads reduce the caller's listener to the single call made on close.
        return show(activity, action::onComplete, placement);
    }

    public boolean showAd(Activity activity, AdListener listener, String placement) {
        return show(activity, listener::onAdClosed, placement);
    }

    /**
     * Returns true only when an ad is shown; onClosed then runs when it is dismissed or fails to
     * show. Without an ad the slots are requested again and false is returned, and the caller
     * goes on by itself. Each show is reported as "adshowloc" with the placement.
     */
    private boolean show(Activity activity, Runnable onClosed, String placement) {
        AdHolder holder = getLoadedHolder();
        HashMap<String, String> params = new HashMap<>();
        // A finishing activity cannot host the ad, so it is treated like having no ad.
        if (activity == null || activity.isFinishing() || holder == null) {
            loadPrimaryAd();
            // Example: placement "x" is reported as "x_inter_noad".
            params.put("adshowloc", placement + "_" + "inter_noad");
            Logger.logEventWithParams("adshowloc", params);
            return false;
        }
        InterstitialAd ad = holder.ad;
        // Taken out of its slot, so it shows only once; the slot is requested again on close.
        holder.setAd(null);
        // Set before show, so dismissal and a failure to show are both caught.
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                AdLogger.log("Admob_Inter", placement + "_onAdShowed");
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                AdLogger.log("Admob_Inter", placement + "_onAdDismissed");
                // Reloads before running onClosed, so the next ad starts loading while the caller
                // continues.
                loadPrimaryAd();
                onClosed.run();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError error) {
                AdLogger.log("Admob_Inter", placement + "_onAdFailedToShow: " + error.getMessage());
                loadPrimaryAd();
                onClosed.run();
            }
        });
        // Read on every show, so a config change applies to the next interstitial.
        noClickSeconds = AdConfig.getIntConfig("as_js", "as_noclick_sec");
        // The blank page goes under the ad and takes the taps until noClickSeconds have passed.
        activity.startActivity(new Intent(activity, BlankActivity.class));
        // Shown after the blank page is started, so the ad sits above it.
        ad.show(activity);
        params.put("adshowloc", placement + "_" + "inter");
        Logger.logEventWithParams("adshowloc", params);
        return true;
    }
}
