/*
 * Keeps a flat list of favorite wallpaper items in step with the favorite store's grouped data. A
 * forever observer on the store's groups joins each group's material, in group order, into one
 * list and sets it on items. onCleared removes that observer.
 */
package com.dordevex.video.live.wallpaper.w4k.favorite;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import app.ads.util.WallpaperGroup;
import app.ads.util.WallpaperItem;
import app.wallpaper.misc.WallpaperSettings;
import app.wallpaper.core.lib.main.repo.favorite.FavoriteStore;

import java.util.ArrayList;
import java.util.List;

public class FavoriteWallPaper4kListViewModel extends AndroidViewModel {


    public final WallpaperSettings repository;
    public final FavoriteStore favoriteStore;
    public MutableLiveData<List<WallpaperItem>> items = new MutableLiveData<>();
    /**
     * Kept in a field so the same instance can be removed in onCleared.
     */
    public final Observer<List<WallpaperGroup<? extends WallpaperItem>>> materialObserver;

    public FavoriteWallPaper4kListViewModel(@NonNull Application application) {
        super(application);
        repository = WallpaperSettings.getInstance(application);
        favoriteStore = FavoriteStore.getInstance(application);

        // flatten the favorite groups into one item list
        materialObserver = groups -> {
            // An empty group list gives an empty item list, so removing the last favorite clears it.
            if (groups != null) {
                List<WallpaperItem> result = new ArrayList<>();
                // Items keep group order, then their order within each group; a null group list
                // leaves the previous value of items in place.
                for (WallpaperGroup group : groups) {
                    result.addAll((List<WallpaperItem>) group.getMaterial());
                }
                items.setValue(result);
            }
        };
        // With no lifecycle owner, this observer stays registered until onCleared removes it.
        // LiveData delivers a current store value right away, so items can be filled before the
        // constructor returns. It must be called on the main thread.
        favoriteStore.groupsLiveData.observeForever(materialObserver);

    }

    @Override
    public void onCleared() {
        super.onCleared();
        favoriteStore.groupsLiveData.removeObserver(materialObserver);
    }
}
