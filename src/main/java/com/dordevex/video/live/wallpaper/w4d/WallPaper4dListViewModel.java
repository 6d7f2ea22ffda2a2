/*
 * Flattens the grouped 4D wallpaper materials from the local repository into one list, published
 * as materials. The constructor registers materialsObserver with observeForever, and onCleared
 * removes it, so the view model follows the repository's live data for its whole life.
 * reloadMaterials hands refreshing to the remote repository, and settings supplies the option the
 * fragment watches.
 */
package com.dordevex.video.live.wallpaper.w4d;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import app.wallpaper.misc.AppDataStore;
import app.wallpaper.misc.WallpaperSettings;
import app.ads.util.WallpaperGroup;
import app.ads.util.WallpaperItem;
import lib.wallpaper.app.core.common.repository.FavoriteWallpaper4dRepository;
import app.wallpaper.repository.RemoteWallpaper4dRepository;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WallPaper4dListViewModel extends AndroidViewModel {
    public final WallpaperSettings settings;
    public final FavoriteWallpaper4dRepository  localDataSource;
    public final app.ads.util.FavoriteRepository favoriteRepository;
    /**
     * Converts each emission of the repository's grouped live data into the flat materials list.
     */
    public final Observer<List<WallpaperGroup<? extends WallpaperItem>>> materialsObserver;
    public MutableLiveData<List<WallpaperItem>> materials = new MutableLiveData<>();

    public WallPaper4dListViewModel(@NonNull Application application) {
        super(application);
        settings = WallpaperSettings.getInstance(application);
        favoriteRepository = app.ads.util.FavoriteRepository.getInstance(application);
        AppDataStore.getInstance(application);
        localDataSource = FavoriteWallpaper4dRepository.getInstance(application);
        materialsObserver = (groups) -> {
            // Null or empty groups publish an empty list rather than null; groups A with 2 items
            // and B with 3 give 5 items in group order.
            if (groups != null && groups.size() > 0) {
                ArrayList allItems = new ArrayList();
                Iterator iterator = groups.iterator();

                while (iterator.hasNext()) {
                    WallpaperGroup group = (WallpaperGroup) iterator.next();
                    allItems.addAll(group.getMaterial());
                }

                // setValue must be called on the main thread; LiveData delivers observeForever
                // callbacks there.
                this.materials.setValue(allItems);
            } else {
                this.materials.setValue(new ArrayList());
            }

        };
        FavoriteWallpaper4dRepository.accessCount++;
        // observeForever has no lifecycle owner, so the repository keeps this observer until
        // onCleared removes it.
        localDataSource.materialsLiveData.observeForever(materialsObserver);
    }

    public void reloadMaterials() {
        RemoteWallpaper4dRepository.getInstance(this.getApplication()).refreshIfStale();
    }

    @Override
    public void onCleared() {
        super.onCleared();
        FavoriteWallpaper4dRepository.accessCount++;
        localDataSource.materialsLiveData.removeObserver(this.materialsObserver);
    }
}
