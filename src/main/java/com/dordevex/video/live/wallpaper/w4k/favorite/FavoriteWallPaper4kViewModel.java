/*
 * Creates the remote wallpaper repository and favorite store singletons with the application
 * context when this view model is built, and keeps no state of its own.
 */
package com.dordevex.video.live.wallpaper.w4k.favorite;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import app.wallpaper.repo.RemoteWallpaperRepository;
import app.wallpaper.core.lib.main.repo.favorite.FavoriteStore;

public class FavoriteWallPaper4kViewModel extends AndroidViewModel {

    public FavoriteWallPaper4kViewModel(@NonNull Application application) {
        super(application);
        // The returned instances are discarded; the calls exist only so both singletons are
        // created here.
        RemoteWallpaperRepository.getInstance(application);
        FavoriteStore.getInstance(application);
    }

    @Override
    public void onCleared() {
        super.onCleared();
    }
}
