/*
 * Keeps at most one app-open ad ready and records the activity in front. The constructor registers
 * this instance for activity lifecycle callbacks, so currentActivity follows starts and resumes
 * and is cleared when that same activity is destroyed. fetchAd sends a request only while no ad is
 * held and none is loading; the load callback stores the ad, or on failure only clears the loading
 * flag.
 */
package app.ads.download;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;

import app.ads.util.AdLogger;
import lib.ads.android.sdk.core.module.util.AdConstants;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Keeps one app-open ad loaded and tracks the activity in front, which
 * SuperWallPaperApplication.showAppOpenAd shows the ad over.
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks {
    public static boolean isShowingAd = false;
    public static long lastShowTime = 0;

    public final Application application;
    public AppOpenAd appOpenAd;
    public Activity currentActivity;
    /** A fetch is out; fetchAd does nothing meanwhile. */
    public boolean isLoadingAd;

    public AppOpenManager(Application application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
    }

    public boolean isAdAvailable() {
        return appOpenAd != null;
    }

    public void fetchAd() {
        // Returning early keeps two requests from running at once and keeps a held ad from being
        // replaced by a new one.
        if (isLoadingAd || isAdAvailable()) {
            return;
        }
        isLoadingAd = true;
        AppOpenAd.load(application, AdConstants.appOpenId, new AdRequest.Builder().build(), new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull AppOpenAd ad) {
                // The flag is cleared on both answers, so a later fetchAd call is not blocked.
                isLoadingAd = false;
                appOpenAd = ad;
                AdLogger.log("AppOpenManager", "onAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError error) {
                // appOpenAd stays null here, so the next fetchAd call sends a fresh request.
                isLoadingAd = false;
                AdLogger.log("AppOpenManager", "onAdFailedToLoad: " + error.getMessage());
            }
        });
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // Recorded on start as well as on resume, so the activity counts as current before it
        // reaches the foreground.
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // Cleared only when the destroyed activity is the recorded one, so a newer activity that
        // already took its place is kept.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }
}
