/*
 * Holds no state; constructing it calls getInstance on the remote and favorite 4D repositories
 * with the application and keeps neither result.
 */
package com.dordevex.video.live.wallpaper.w4d;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import lib.wallpaper.app.core.common.repository.FavoriteWallpaper4dRepository;
import app.wallpaper.repository.RemoteWallpaper4dRepository;

public class WallPaper4dViewModel extends AndroidViewModel {
    public WallPaper4dViewModel(@NonNull Application application) {
        super(application);
        RemoteWallpaper4dRepository.getInstance(application);
        FavoriteWallpaper4dRepository.getInstance(application);
    }
}
