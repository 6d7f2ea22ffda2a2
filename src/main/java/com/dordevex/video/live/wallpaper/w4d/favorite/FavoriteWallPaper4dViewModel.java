/*
 * Creating this view model calls getInstance on the remote 4D wallpaper repository and the
 * favorite loader with the application. The returned instances are discarded, so its only effect
 * is to obtain both before screens use them.
 */
package com.dordevex.video.live.wallpaper.w4d.favorite;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import app.wallpaper.repository.RemoteWallpaper4dRepository;
import app.wallpaper.favorite.task.FavoriteWallpaperLoader;

public class FavoriteWallPaper4dViewModel extends AndroidViewModel {

    public FavoriteWallPaper4dViewModel(@NonNull Application application) {
        super(application);
        RemoteWallpaper4dRepository.getInstance(application);
        FavoriteWallpaperLoader.getInstance(application);
    }


    @Override
    public void onCleared() {
        // Clearing does nothing beyond the base class; nothing is observed here that needs
        // detaching.
        super.onCleared();
    }


}
