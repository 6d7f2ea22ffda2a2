/*
 * Creating the model calls getInstance on the remote group repository and on the favorite
 * wallpaper repository without keeping either result; it holds no state and has no other methods.
 */
package com.dordevex.video.live.wallpaper.w_live;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import app.wallpaper.live.repo.FavoriteWallpaperRepository;
import app.wallpaper.live.repo.RemoteWallLiveGroupRepository;

public class WallPaperLiveViewModel extends AndroidViewModel {


    public WallPaperLiveViewModel(@NonNull Application application) {
        super(application);

        RemoteWallLiveGroupRepository.getInstance(application);

        FavoriteWallpaperRepository.getInstance(application);
    }
}
