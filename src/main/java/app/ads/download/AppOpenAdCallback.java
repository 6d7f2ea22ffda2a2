/*
 * Reacts to the full-screen lifecycle of an app-open ad. Each event is logged under "app_open_ad"
 * with its own action value. Show and dismiss also set the static AppOpenManager.isShowingAd flag
 * that the manager reads. Dismissal drops the manager's current ad and calls fetchAd, so a new ad
 * is requested after every dismissal.
 */
package app.ads.download;

import app.ads.util.AdLogger;

import app.callback.Logger;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import java.util.HashMap;

public class AppOpenAdCallback extends FullScreenContentCallback {
    public final AppOpenManager appOpenManager;

    public AppOpenAdCallback(AppOpenManager appOpenManager) {
        this.appOpenManager = appOpenManager;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        AdLogger.log("AppOpenManager", "onAdDismissedFullScreenContent");
        HashMap hashMap = new HashMap();
        hashMap.put("action", "dismiss");
        Logger.logEvent("app_open_ad", hashMap);
        // The dismissed ad and the showing flag are cleared before fetchAd, so the manager holds
        // no stale ad while the next one is requested.
        this.appOpenManager.appOpenAd = null;
        AppOpenManager.isShowingAd = false;
        this.appOpenManager.fetchAd();
    }


    /**
     * A failed show only logs; isShowingAd and appOpenAd keep their values.
     */
    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        HashMap hashMap = new HashMap();
        hashMap.put("action", "show_failed");
        Logger.logEvent("app_open_ad", hashMap);
        AdLogger.log("AppOpenManager", "onAdFailedToShowFullScreenContent");
    }

    @Override
    public void onAdShowedFullScreenContent() {
        HashMap hashMap = new HashMap();
        hashMap.put("action", "show_success");
        Logger.logEvent("app_open_ad", hashMap);
        AdLogger.log("AppOpenManager", "onAdShowedFullScreenContent");
        AppOpenManager.isShowingAd = true;
    }

}
