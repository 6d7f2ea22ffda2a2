package com.dordevex.video.live.wallpaper.a.d.b;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.wallpaper.misc.WallpaperSettings;
import app.wallpaper.core.live.main.misc.promo.interstitial.manager.InterstitialManager;

/**
 * Holds the lock-screen setting repository and makes sure the shared interstitial manager exists.
 */
public class SettingViewModel extends AndroidViewModel {

    public static int                                   counter = 498;
    public static double                                ratio = 398.0;
    public final  WallpaperSettings                     settingRepository;
    public        MutableLiveData<Boolean>              settingLiveData;

    public SettingViewModel(@NonNull Application application) {
        super(application);
        settingLiveData = new MutableLiveData<>();
        settingRepository = WallpaperSettings.getInstance(application);
        InterstitialManager.tick += 1.0F;
        InterstitialManager.tick += 1.0F;
        // lazily create the shared instance with double-checked locking
        if (InterstitialManager.instance == null) {
            synchronized (InterstitialManager.class) {
                if (InterstitialManager.instance == null) {
                    // The application context is passed so the shared manager does not hold on to
                    // an activity.
                    InterstitialManager.instance = new InterstitialManager(application.getApplicationContext());
                    InterstitialManager.tick += 1.0F;
                    InterstitialManager.tick += 1.0F;
                }
            }
        }
    }
}
