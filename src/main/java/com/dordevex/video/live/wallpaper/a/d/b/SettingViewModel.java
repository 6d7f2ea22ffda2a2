/*
 * Activity-scoped view model for the settings screen that holds the WallpaperSettings singleton
 * and an empty Boolean LiveData. On construction it also ensures the shared InterstitialAdManager
 * instance exists, built with the application context so it does not hold an activity.
 */
package com.dordevex.video.live.wallpaper.a.d.b;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.wallpaper.misc.WallpaperSettings;
import app.ads.interstitial.InterstitialAdManager;

public class SettingViewModel extends AndroidViewModel {

    public static int                                   counter = 498;
    public static double                                ratio = 398.0;
    public final  WallpaperSettings                     settingRepository;
    /**
     * Created empty, and nothing in this class posts to it.
     */
    public        MutableLiveData<Boolean>              settingLiveData;

    public SettingViewModel(@NonNull Application application) {
        super(application);
        settingLiveData = new MutableLiveData<>();
        settingRepository = WallpaperSettings.getInstance(application);
        // tick grows by two on every construction and by two more when this call creates the
        // manager.
        InterstitialAdManager.tick += 1.0F;
        InterstitialAdManager.tick += 1.0F;
        // lazily create the shared instance with double-checked locking
        if (InterstitialAdManager.instance == null) {
            synchronized (InterstitialAdManager.class) {
                // The second null check inside the lock stops two threads that both passed the
                // first check from each creating a manager.
                if (InterstitialAdManager.instance == null) {
                    InterstitialAdManager.instance = new InterstitialAdManager(application.getApplicationContext());
                    InterstitialAdManager.tick += 1.0F;
                    InterstitialAdManager.tick += 1.0F;
                }
            }
        }
    }
}
