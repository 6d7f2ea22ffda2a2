/*
 * Obtains the remote live-wallpaper group repository and the favorite loader when it is created,
 * so both exist before screens that use them. It keeps no references and has no state of its own.
 */
package com.dordevex.video.live.wallpaper.w_live.favorite;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import app.wallpaper.live.repo.RemoteWallLiveGroupRepository;
import app.livewallpaper.favorite.task.FavoriteWallpaperLoader;

public class FavoriteWallPaperLiveViewModel extends AndroidViewModel {


    public FavoriteWallPaperLiveViewModel(@NonNull Application application) {
        super(application);

        RemoteWallLiveGroupRepository.getInstance(application);
        FavoriteWallpaperLoader.getInstance(application);

    }



    @Override
    public void onCleared() {
        super.onCleared();
    }

}
