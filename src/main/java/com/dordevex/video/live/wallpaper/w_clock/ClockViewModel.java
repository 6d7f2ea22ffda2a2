/*
 * Supplies ClockViewModel with a single ClockWallpaperRepositoryHolder held in a static field and
 * created on first use.
 */
package com.dordevex.video.live.wallpaper.w_clock;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import app.clock.remote.ClockWallpaperRepositoryHolder;

public class ClockViewModel extends AndroidViewModel {

    public final ClockWallpaperRepositoryHolder repository;

    public ClockViewModel(@NonNull Application application) {
        super(application);
        // 双重检查锁，懒加载共享实例
        if (ClockWallpaperRepositoryHolder.instance == null) {
            synchronized (ClockWallpaperRepositoryHolder.class) {
                if (ClockWallpaperRepositoryHolder.instance == null) {
                    ClockWallpaperRepositoryHolder.instance = new ClockWallpaperRepositoryHolder();
                }
            }
        }
        // Every view model instance gets this same holder, so they all share one data source and
        // its LiveData.
        repository = ClockWallpaperRepositoryHolder.instance;
    }
}
