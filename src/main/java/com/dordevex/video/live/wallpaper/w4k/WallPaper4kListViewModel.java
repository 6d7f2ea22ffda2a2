/*
 * Turns the shared material groups into the item list for one group. The key is parsed into a
 * group index, and an observer on the data source's materials LiveData copies that group's
 * materials into listData on every change. The observer is attached forever in the constructor and
 * detached in onCleared.
 */
package com.dordevex.video.live.wallpaper.w4k;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidKeyViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import app.ads.util.FavoriteRepository;
import app.ads.util.WallpaperGroup;
import app.ads.util.WallpaperItem;
import app.wallpaper.misc.AppDataStore;
import app.wallpaper.misc.WallpaperSettings;
import app.wallpaper.repo.FavoriteMarkRepository;

import java.util.ArrayList;
import java.util.List;

public class WallPaper4kListViewModel extends AndroidKeyViewModel {

    public final Observer<List<WallpaperGroup<? extends WallpaperItem>>> listObserver;
    public int groupId;
    public final FavoriteMarkRepository dataSource;
    public final WallpaperSettings wallpaperRepository;
    public final FavoriteRepository localStore;
    public MutableLiveData<List<WallpaperItem>> listData;

    public WallPaper4kListViewModel(@NonNull Application application, String key) {
        super(application, key);
        try {
            // A key that is not a number falls back to group 0.
            groupId = Integer.parseInt(key);
        } catch (NumberFormatException ex) {
            groupId = 0;
        }

        listData = new MutableLiveData<>();

        wallpaperRepository = WallpaperSettings.getInstance(application);
        localStore = FavoriteRepository.getInstance(application);
        AppDataStore.init(application);
        dataSource = FavoriteMarkRepository.getInstance(application);
        listObserver = list -> {
            // A null list or an index outside it publishes an empty list, which the fragment shows
            // as its empty state.
            if (list == null || groupId < 0 || groupId >= list.size()) {
                listData.setValue(new ArrayList<>());
                return;
            }

            WallpaperGroup<? extends WallpaperItem> group = list.get(groupId);

            // A fresh list on each change gives the adapter's differ a new instance to compare
            // against.
            List<WallpaperItem> items = new ArrayList<>();
            List<? extends WallpaperItem> remoteMaterials = group.getMaterial();
            if(remoteMaterials != null) {
                items.addAll(remoteMaterials);
            }
            listData.setValue(items);
        };

        // observeForever has no lifecycle owner, so only the removal in onCleared stops this view
        // model from receiving updates after it is cleared.
        dataSource.getMaterialsLiveData().observeForever(listObserver);
    }

    @Override
    public void onCleared() {
        super.onCleared();
        dataSource.getMaterialsLiveData().removeObserver(listObserver);
    }
}
