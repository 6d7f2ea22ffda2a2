/*
 * Turns the favorite loader's wallpaper groups into one flat item list that the list fragment
 * observes. The constructor attaches a permanent observer to the loader's groups LiveData, and
 * each non-null emission replaces items with the items of all groups in order. onCleared detaches
 * the observer. Settings is exposed for the fragment to watch config changes.
 */
package com.dordevex.video.live.wallpaper.w4d.favorite;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import app.ads.util.WallpaperGroup;
import app.ads.util.WallpaperItem;
import app.wallpaper.misc.WallpaperSettings;
import app.wallpaper.favorite.task.FavoriteWallpaperLoader;

import java.util.ArrayList;
import java.util.List;

public class FavoriteWallPaper4dListViewModel extends AndroidViewModel {
    public MutableLiveData<List<WallpaperItem>> items = new MutableLiveData<>();
    public final WallpaperSettings settings;
    public final FavoriteWallpaperLoader repository;
    /**
     * Kept in a field so that onCleared can remove the same instance it added.
     */
    public final Observer<List<WallpaperGroup<? extends WallpaperItem>>> materialObserver;

    public FavoriteWallPaper4dListViewModel(@NonNull Application application) {
        super(application);
        this.settings = WallpaperSettings.getInstance(application);
        this.repository = FavoriteWallpaperLoader.getInstance(application);

        // Flattens all groups into one list in group order; an empty emission empties the list.
        materialObserver = groups -> {
            // A null emission is ignored, so items keeps its previous value.
            if (groups != null) {
                ArrayList<WallpaperItem> allItems = new ArrayList<>();
                for (WallpaperGroup<? extends WallpaperItem> group :
                        groups) {
                    allItems.addAll(group.getMaterial());
                }
                items.setValue(allItems);
            }
        };

        // observeForever is used because a view model has no lifecycle owner; without the removal
        // in onCleared, the loader's LiveData would keep this cleared model referenced and
        // updated.
        repository.groupsLiveData.observeForever(materialObserver);
    }

    @Override
    public void onCleared() {
        super.onCleared();
        repository.groupsLiveData.removeObserver(materialObserver);
    }
}
