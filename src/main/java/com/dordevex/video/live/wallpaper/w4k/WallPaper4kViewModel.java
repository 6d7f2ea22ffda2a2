/*
 * Holds the remote wallpaper repository and the data source, each taken from its application-wide
 * getInstance, for screens that share this view model.
 */
package com.dordevex.video.live.wallpaper.w4k;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import app.wallpaper.repo.FavoriteMarkRepository;
import app.wallpaper.repo.RemoteWallpaperRepository;

public class WallPaper4kViewModel extends AndroidViewModel {
    public final RemoteWallpaperRepository remoteRepository;
    public final FavoriteMarkRepository dataSource;

    public WallPaper4kViewModel(@NonNull Application application) {
        super(application);
        remoteRepository = RemoteWallpaperRepository.getInstance(application);
        dataSource = FavoriteMarkRepository.getInstance(application);
    }
}
