/*
 * Loads Google Mobile Ads native ads into a primary item and an ordered list of fallback items,
 * then shows whichever is ready by opening AdNativeActivity behind a short loading dialog.
 * preloadPrimaryAd requests the primary item and starts the list chain at index 0. loadAdListItem
 * requests one list item at a time and arms a timeout that moves to the next index, while a load
 * failure moves on at once. Loaded ads land in primaryAd or secondaryAd, which both show methods
 * check in that order after a rate limit. Timeouts, click auto-close and delayed shows all run on
 * one Handler.
 */
package app.wallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.ads.download.AdConfig;
import app.ads.util.AdItem;
import app.ads.util.AdLogger;
import app.ads.util.LoadingDialog;
import app.callback.Logger;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import android.util.Log;

import com.dordevex.video.live.wallpaper.a.d.b.AdNativeActivity;
import com.dordevex.video.live.wallpaper.libads.R;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class NativeAdManager extends AdBase {

    /**
     * Shared instance created lazily by getInstance; the log label, timeout and show-rate state
     * below are therefore process-wide.
     */
    public static NativeAdManager instance;
    /**
     * Must be assigned before any load, because every AdLoader.Builder is built from it.
     */
    public Context context;
    public String adUnitId = "";
    /**
     * Preferred over secondaryAd when showing; it is requested only when its adUnitId is longer
     * than 5 characters.
     */
    public AdItem primaryAd;
    /**
     * The list item that most recently loaded or was reused in loadAdListItem; a late load from an
     * earlier item can replace a later one.
     */
    public AdItem secondaryAd;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that first
     * creates the manager.
     */
    public Handler handler = new Handler();
    /**
     * Timeout task of the latest loadAdListItem call; each call replaces it, so removeCallbacks
     * only reaches the newest one.
     */
    public Runnable retryRunnable;
    /**
     * The default 30 becomes a 30000 ms delay when the timeout is posted.
     */
    public int retryDelaySec = 30; // seconds before moving on to the next list item
    public List<String> adUnitIds;
    /**
     * Fallback items tried in index order; null or empty disables the chain.
     */
    public List<AdItem> adItems;
    /**
     * Log label only; methods overwrite it before logging and do not reset it afterwards.
     */
    public String adTag = "ad_all";
    /**
     * Set when the timeout task fires and cleared when the next item is armed; load and failure
     * callbacks check it so they neither advance nor cancel after the timeout has moved on.
     */
    public boolean runnableFired;
    /** The list item whose timeout is pending; callbacks of earlier items leave the chain alone. */
    public AdItem timedItem;
    /**
     * Delay between showing the loading dialog and starting AdNativeActivity, reread from config
     * on each show call.
     */
    public int delayMs;
    /**
     * Overwritten from config on each show call, with 0 replaced by 100, so the 3000 default only
     * holds until the first call.
     */
    public int showIntervalMs = 3000; // default interval between AS ad shows (3 seconds)
    /**
     * Epoch millis of the last show attempt that passed the interval check, including attempts
     * that found no ad.
     */
    public long lastShowTime = 0; // timestamp of last AS ad show

    public static NativeAdManager getInstance() {
        if (instance == null) {
            instance = new NativeAdManager();
        }
        return instance;
    }

    /**
     * Requests the primary ad when it is usable and neither requested nor loaded, then restarts
     * the list chain at index 0 if list items exist; with no usable primary ad only the chain
     * starts.
     */
    public void preloadPrimaryAd() {
        if(!AdConfig.isPercentEnabled("as_js","inter_native_as")){return;}
        // A 5-character id is treated as absent, while a 6-character one is requested.
        if (primaryAd == null || primaryAd.adUnitId == null || primaryAd.adUnitId.length() <= 5) {
            if (adItems != null && adItems.size() > 0){
                loadAdListItem(0);
            }
            return;
        }
        // This only changes the log label; adTag is not reset first, so it may still hold a value
        // from an earlier callback.
        if(primaryAd.equals(secondaryAd)){
            adTag = "adList";
        }
        AdItem item = primaryAd;
        AdLogger.log("Admob_Native", adTag +":   "+ item.adUnitId);
        // Skipped when the item is already loaded or marked requested, so repeated calls do not
        // stack requests; the list chain below still starts.
        if (!item.requested && !item.isLoaded()) {
            item.setLoading(true);
            AdLoader.Builder builder = new AdLoader.Builder(context, item.adUnitId);
            // forNativeAd delivers the loaded ad, while the NativeAdListener only handles failure
            // and click.
            builder.forNativeAd(nativeAd -> onPrimaryAdLoaded(item, nativeAd));
            VideoOptions.Builder videoOptionsBuilder = new VideoOptions.Builder();
            videoOptionsBuilder.setStartMuted(true);
            VideoOptions videoOptions = videoOptionsBuilder.build();
            try {
                builder.withNativeAdOptions(new NativeAdOptions.Builder().setVideoOptions(videoOptions).build());
            } catch (RuntimeException e) {
                Log.w("Admob_Native", "Failed to specify native ad options", e);
            }
            builder.withAdListener(new NativeAdListener(this, item));
            AdLoader adLoader = builder.build();
            // request registered with a test device
            AdRequest.Builder requestBuilder = new AdRequest.Builder();
            requestBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
            AdRequest request = requestBuilder.build();
            // A RuntimeException from loadAd is only logged, and the item stays marked loading.
            try {
                adLoader.loadAd(request);
            } catch (RuntimeException e) {
                Log.w("Admob_Native", "Failed to load ad.", e);
            }
        }
        // The list chain starts even when the primary request was just issued, so both the primary
        // and a list item can end up loaded.
        if (adItems != null && adItems.size() > 0){
            loadAdListItem(0);
        }
    }

    /**
     * Destroys any native ad the item already holds before replacing it, then stamps the load
     * time used by the item.
     */
    public void onPrimaryAdLoaded(AdItem item, NativeAd nativeAd) {
        if(item.nativeAd!=null) item.nativeAd.destroy();
        item.nativeAd = nativeAd;
        item.setLoaded(true);
        item.loadTime = new Date().getTime();
        // Reset before the equality check so the label reflects this item rather than an earlier
        // callback.
        adTag = "ad_all";
        if(item.equals(secondaryAd)){
            adTag = "adList";
        }
        AdLogger.log("Admob_Native", adTag +"_"+ "Loaded");
    }

    /**
     * Stores a list item's ad and makes that item secondaryAd, cancelling the pending timeout only
     * when this item is the one it guards. Example: item 0 times out, item 1 is armed, then item 0
     * loads late; timedItem is item 1, so item 1's timeout stays live and secondaryAd becomes item
     * 0 until another load replaces it.
     */
    public void onSecondaryAdLoaded(AdItem item, String prefix, NativeAd nativeAd) {
        if(!runnableFired && timedItem == item) {
            handler.removeCallbacks(retryRunnable);
        }
        // Destroys the ad this item held before replacing it.
        if(item.nativeAd!=null) item.nativeAd.destroy();
        item.nativeAd = nativeAd;
        item.setLoaded(true);
        item.loadTime = new Date().getTime();
        secondaryAd = item;
        AdLogger.log("Admob_Native", prefix +"_"+ "Loaded");
    }

    /**
     * Requests list item index and arms a retryDelaySec timeout that calls this method with index
     * + 1; a failure before the timeout advances at once. An index past the end ends the chain
     * without arming anything.
     */
    public void loadAdListItem(int index) {
        if (adItems == null) return;
        if (index >= adItems.size()) return;
        // Index 0 starts a fresh chain, so a pending timeout is dropped; delayed show tasks stay.
        if (index == 0) {
            handler.removeCallbacks(retryRunnable);
        }
        String prefix = "adlist_" + index;
        AdItem item = adItems.get(index);
        // A requested item ends the chain here: no request and no timeout are posted, so later
        // items are not tried from this call.
        if (item.requested) return;
        // An item still marked loading that already holds an ad is reused as secondaryAd without a
        // new request; this also ends the chain.
        if (item.loading && item.nativeAd != null) {
            secondaryAd = item;
            return;
        }

        // The old ad reference is dropped before the new request, so the show checks skip this
        // item until it loads again.
        item.nativeAd = null;
        item.setLoading(true);
        AdLoader.Builder builder = new AdLoader.Builder(context, item.adUnitId);
        builder.forNativeAd(nativeAd -> onSecondaryAdLoaded(item, prefix, nativeAd));
        VideoOptions.Builder videoOptionsBuilder = new VideoOptions.Builder();
        videoOptionsBuilder.setStartMuted(true);
        VideoOptions videoOptions = videoOptionsBuilder.build();
        try {
            builder.withNativeAdOptions(new NativeAdOptions.Builder().setVideoOptions(videoOptions).build());
        } catch (RuntimeException e) {
            Log.w("Admob_Native", "Failed to specify native ad options", e);
        }
        // Failure and click callbacks for list items; success arrives through forNativeAd instead.
        AdListener adListener = new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                if(item.nativeAd!=null) item.nativeAd.destroy();
                item.setLoaded(false);
                item.nativeAd = null;
                // A failure advances to the next item immediately, but only while this item's
                // timeout has not fired; otherwise the timeout already advanced and advancing again
                // would skip items. Only that timeout is dropped, not delayed show tasks.
                if(!runnableFired && timedItem == item) {
                    handler.removeCallbacks(retryRunnable);
                    loadAdListItem(index + 1);
                }
                AdLogger.log("Admob_Native", prefix + "_" + "onAdFailedToLoad:   " + item.adUnitId+"------"+error.getMessage());
            }

            @Override
            public void onAdClicked() {
                // After a click, the open AdNativeActivity is closed 100 ms later by clicking its
                // close view; clearing the static instance first makes a second queued task a
                // no-op.
                handler.postDelayed(() -> {
                    AdNativeActivity instance = AdNativeActivity.instance;
                    if (instance != null) {
                        AdNativeActivity.instance = null;
                        instance.closeView.performClick();
                    }
                }, 100);
                AdLogger.log("Admob_Native", prefix + "_" + "onAdClicked");
                if (item.clickListener != null) {
                    (item.clickListener).onAdClicked();
                }
            }

            @Override
            public void onAdLoaded() {
            }
        };
        builder.withAdListener(adListener);
        AdLoader adLoader = builder.build();
        // request registered with a test device
        AdRequest.Builder requestBuilder = new AdRequest.Builder();
        requestBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest request = requestBuilder.build();
        try {
            adLoader.loadAd(request);
        } catch (RuntimeException e) {
            Log.w("Admob_Native", "Failed to load ad.", e);
        }
        // move on to the next list item if this one has not loaded in time
        retryRunnable = () -> {
            runnableFired = true;
            loadAdListItem(index + 1);
        };
        // The timeout is reset and armed after the request is issued; with the default 30 it fires
        // after 30 * 1000 = 30000 ms. Example with three items: item 0 fails at 2 s and item 1 is
        // armed; item 1 stays silent for 30 s, so the timeout sets runnableFired and arms item 2;
        // the later call with index 3 returns early.
        runnableFired = false;
        timedItem = item;
        handler.postDelayed(retryRunnable, retryDelaySec * 1000);
    }

    /**
     * Shows the ready ad, primary first, through a non-cancelable loading dialog and, after
     * delayMs, starts AdNativeActivity with request code 34. It returns true once that start is
     * scheduled, not once the screen appears. With no ready ad it calls preloadPrimaryAd and
     * returns false.
     */
    public boolean showAdInActivity(Activity activity, String adshowloc) {
        AdLogger.log("Admob_Native", "show");
        // A zero from config becomes 100 ms, both here and for the interval below.
        delayMs = AdConfig.getIntConfig("as_js","as_delay_ms");
        if(delayMs==0){
            delayMs = 100;
        }
        showIntervalMs = AdConfig.getIntConfig("as_js","as_interval");
        if(showIntervalMs==0){
            showIntervalMs = 100;
        }
        Date currentDate = new Date();
        // Rate limit example: with showIntervalMs 3000, a call at 12000 ms after one at 10000 ms
        // sees 2000 < 3000 and returns false without logging adshowloc.
        if(currentDate.getTime()-lastShowTime<showIntervalMs){
            AdLogger.log("Admob_Native", "show_Interval");
            return false;
        }
        // Stamped before the ad check, so a call that finds no ad also starts a new interval.
        lastShowTime = currentDate.getTime();
        // An item is ready only with a non-null nativeAd and isLoaded() true.
        if (primaryAd != null && primaryAd.nativeAd != null && primaryAd.isLoaded()) {
//      弹Loading Dialog
            View loadingLayout = LayoutInflater.from(activity).inflate(R.layout.dialog_loading, null);
            final LoadingDialog loadingDialog = new LoadingDialog(activity, R.style.cn_hs_RdInfqtlXydqj);
            TextView textView = loadingLayout.findViewById(R.id.tipTextView);
            textView.setText("Loading AD...");
            loadingDialog.setContentView(loadingLayout);
            // The user cannot dismiss the dialog; only the delayed task below closes it.
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
            // Show and dismiss exceptions are printed and do not stop the flow.
            try {
                loadingDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            handler.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    try {
                        loadingDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
//              弹Native Ad Activity
                    Intent intent = new Intent(activity, AdNativeActivity.class);
                    // The result comes back to this activity with request code 34.
                    activity.startActivityForResult(intent, 34);
                    AdLogger.log("Admob_Native", "show2");
                }
            }, delayMs);
            // Logged at once with the suffix adall, before the delayed start runs.
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("adshowloc", adshowloc + "_" + "adall");
            Logger.logEventWithParams("adshowloc", hashMap);
            return true;
        }
        else if (secondaryAd != null && secondaryAd.nativeAd != null && secondaryAd.isLoaded()) {
//      弹Loading Dialog
            View loadingLayout = LayoutInflater.from(activity).inflate(R.layout.dialog_loading, null);
            // Fallback for secondaryAd with the same flow, logged with the suffix adlist and
            // show3.
            final LoadingDialog loadingDialog = new LoadingDialog(activity, R.style.cn_hs_RdInfqtlXydqj);
            TextView textView = loadingLayout.findViewById(R.id.tipTextView);
            textView.setText("Loading AD...");
            loadingDialog.setContentView(loadingLayout);
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
            try {
                loadingDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            handler.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    try {
//              关闭Loading Dialog
                        loadingDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
//              弹Native Ad Activity
                    Intent intent = new Intent(activity, AdNativeActivity.class);
                    activity.startActivityForResult(intent, 34);
                    AdLogger.log("Admob_Native", "show3");
                }
            }, delayMs);
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("adshowloc", adshowloc + "_" + "adlist");
            Logger.logEventWithParams("adshowloc", hashMap);
            return true;
        }
        // With neither ad ready, loading restarts so a later call can show, and the suffix noad is
        // logged.
        preloadPrimaryAd();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("adshowloc", adshowloc + "_" + "noad");
        Logger.logEventWithParams("adshowloc", hashMap);
        return false;
    }

    /**
     * Same flow as showAdInActivity, but the activity comes from the fragment and the result goes
     * back to the fragment.
     */
    public boolean showAdInFragment(Fragment fragment, String adshowloc) {
        AdLogger.log("Admob_Native", "show");
        delayMs = AdConfig.getIntConfig("as_js","as_delay_ms");
        if(delayMs==0){
            delayMs = 100;
        }
        showIntervalMs = AdConfig.getIntConfig("as_js","as_interval");
        if(showIntervalMs==0){
            showIntervalMs = 100;
        }
        Date currentDate = new Date();
        if(currentDate.getTime()-lastShowTime<showIntervalMs){
            AdLogger.log("Admob_Native", "show_Interval");
            return false;
        }
        lastShowTime = currentDate.getTime();
        if (primaryAd != null && primaryAd.nativeAd != null && primaryAd.isLoaded()) {
//      弹Loading Dialog
            FragmentActivity activity = fragment.getActivity();
            // A detached fragment returns false after lastShowTime was already stamped, so the
            // next call within the interval is also refused.
            if(activity==null) return false;
            Intent intent = new Intent(activity, AdNativeActivity.class);
            View loadingLayout = LayoutInflater.from(activity).inflate(R.layout.dialog_loading, null);
            final LoadingDialog loadingDialog = new LoadingDialog(activity, R.style.cn_hs_RdInfqtlXydqj);
            TextView textView = loadingLayout.findViewById(R.id.tipTextView);
            textView.setText("Loading AD...");
            loadingDialog.setContentView(loadingLayout);
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
            try {
                loadingDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            handler.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    try {
//              关闭Loading Dialog
                        loadingDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Looked up again because the fragment may have detached during delayMs; in
                    // that case nothing starts, though the dialog was already dismissed.
                    FragmentActivity activity = fragment.getActivity();
                    if(activity==null) return;
//              弹Native Ad Activity
                    Intent intent = new Intent(activity, AdNativeActivity.class);
                    // Starting through the fragment routes the result with code 34 to the
                    // fragment.
                    fragment.startActivityForResult(intent, 34);
                    AdLogger.log("Admob_Native", "show2");
                }
            }, delayMs);
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("adshowloc", adshowloc + "_" + "adall");
            Logger.logEventWithParams("adshowloc", hashMap);
            return true;
        }
        else if (secondaryAd != null && secondaryAd.nativeAd != null && secondaryAd.isLoaded()) {
//      弹Loading Dialog
            FragmentActivity activity = fragment.getActivity();
            if(activity==null) return false;
            Intent intent = new Intent(activity, AdNativeActivity.class);
            View loadingLayout = LayoutInflater.from(activity).inflate(R.layout.dialog_loading, null);
            // Fallback for secondaryAd, identical except for the adlist suffix and the show3 log.
            final LoadingDialog loadingDialog = new LoadingDialog(activity, R.style.cn_hs_RdInfqtlXydqj);
            TextView textView = loadingLayout.findViewById(R.id.tipTextView);
            textView.setText("Loading AD...");
            loadingDialog.setContentView(loadingLayout);
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
            try {
                loadingDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            handler.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    try {
//              关闭Loading Dialog
                        loadingDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    FragmentActivity activity = fragment.getActivity();
                    if(activity==null) return;
//              弹Native Ad Activity
                    Intent intent = new Intent(activity, AdNativeActivity.class);
                    fragment.startActivityForResult(intent, 34);
                    AdLogger.log("Admob_Native", "show3");
                }
            }, delayMs);
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("adshowloc", adshowloc + "_" + "adlist");
            Logger.logEventWithParams("adshowloc", hashMap);
            return true;
        }
        // With no ad ready, this does the same preload and noad logging as the activity path.
        preloadPrimaryAd();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("adshowloc", adshowloc + "_" + "noad");
        Logger.logEventWithParams("adshowloc", hashMap);
        return false;
    }
}
