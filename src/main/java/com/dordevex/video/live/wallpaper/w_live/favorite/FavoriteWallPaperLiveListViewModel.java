/*
 * Supplies the favorites list as one flat list of items for the list fragment. The constructor
 * registers an observer on the favorite loader's result that concatenates each group's material in
 * group order. For example, groups of 2 and 3 items become a list of 5. The observer uses
 * observeForever, which has no lifecycle owner, so onCleared must remove it.
 */
package com.dordevex.video.live.wallpaper.w_live.favorite;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import app.wallpaper.misc.WallpaperSettings;
import app.ads.util.WallpaperGroup;
import app.ads.util.WallpaperItem;
import app.livewallpaper.favorite.task.FavoriteWallpaperLoader;

import java.util.ArrayList;
import java.util.List;

public class FavoriteWallPaperLiveListViewModel extends AndroidViewModel {
    /**
     * Source of the primaryOption value that the fragment observes in order to rebind items.
     */
    public final WallpaperSettings repository;
    public final FavoriteWallpaperLoader materialSource;
    public MutableLiveData<List<WallpaperItem>> items = new MutableLiveData<>();

    // Flattens the favorite groups into a single item list
    public final Observer<List<WallpaperGroup<? extends WallpaperItem>>> materialObserver = list -> {

        // An empty result gives an empty list, so the fragment shows its empty view.
        if (list != null) {
            List<WallpaperItem> data = new ArrayList<>();
            for (WallpaperGroup<? extends WallpaperItem> group : list) {
                data.addAll(group.getMaterial());
            }
            items.setValue(data);
        }
    };

    public FavoriteWallPaperLiveListViewModel(@NonNull Application application) {
        super(application);
        repository = WallpaperSettings.getInstance(application);
        materialSource = FavoriteWallpaperLoader.getInstance(application);
        materialSource.result.observeForever(materialObserver);
    }


    @Override
    public void onCleared() {
        super.onCleared();
        materialSource.result.removeObserver(materialObserver);
    }


}
