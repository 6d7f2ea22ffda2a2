/*
 * Merges the wallpapers imported from the device with the catalogue groups into one flat list,
 * published through materials for the list fragment. Two observers registered forever on the
 * repository feed it: a change of the groups rebuilds the list directly, and a change of the local
 * wallpapers stores them and then rebuilds from the groups' current value. onCleared removes both
 * observers.
 */
package com.dordevex.video.live.wallpaper.w_live;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import app.ads.util.FavoriteRepository;
import app.ads.util.WallpaperGroup;
import app.ads.util.WallpaperItem;
import app.wallpaper.misc.AppDataStore;
import app.wallpaper.misc.WallpaperSettings;
import app.wallpaper.live.repo.FavoriteWallpaperRepository;
import app.wallpaper.live.repo.RemoteWallLiveGroupRepository;

import com.dordevex.video.live.wallpaper.a.c.LocalWallpaper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WallPaperLiveListViewModel extends AndroidViewModel {

    /**
     * Two local wallpapers and groups of 3 and 4 items give a list of 9: local ones first, then
     * each group in order. With null or no groups, the list is empty even if local wallpapers
     * exist.
     */
    public final Observer<List<WallpaperGroup<? extends WallpaperItem>>> materialObserver;
    public final FavoriteWallpaperRepository mediaRepository;
    public final WallpaperSettings dataRepository;
    public final FavoriteRepository localRepository;
    public MutableLiveData<List<WallpaperItem>> materials = new MutableLiveData<>();
    /** The wallpapers imported from the device (AppDataStore), listed before the catalogue's. */
    public List<LocalWallpaper> localWallpapers = new ArrayList<>();
    public final Observer<List<LocalWallpaper>> localObserver;

    public WallPaperLiveListViewModel(@NonNull Application application) {
        super(application);
        this.materialObserver = materialGroups -> {
            if (materialGroups != null && materialGroups.size() > 0) {
                List<WallpaperItem> newList = new ArrayList<>();
                newList.addAll(this.localWallpapers);
                Iterator<WallpaperGroup<? extends WallpaperItem>> it = materialGroups.iterator();
                while (it.hasNext()) {
                    newList.addAll(it.next().getMaterial());
                }
                this.materials.setValue(newList);
                return;
            }
            this.materials.setValue(new ArrayList<>());
        };

        this.dataRepository = WallpaperSettings.getInstance(application);
        this.localRepository = FavoriteRepository.getInstance(application);
        AppDataStore.getInstance(application);

        FavoriteWallpaperRepository repo = FavoriteWallpaperRepository.getInstance(application);
        this.mediaRepository = repo;
        if (repo == null) {
            throw null;
        }

        FavoriteWallpaperRepository.initCount++;
        // observeForever keeps this observer active without a lifecycle owner, so it stays
        // registered until onCleared removes it.
        repo.materialsLiveData.observeForever(this.materialObserver);
        // A change of the imported wallpapers rebuilds the list from the last groups.
        this.localObserver = list -> {
            // A null list is stored as empty so that the merge can add it without a check.
            this.localWallpapers = list == null ? new ArrayList<>() : list;
            this.materialObserver.onChanged(repo.materialsLiveData.getValue());
        };
        repo.dataStore.getLocalWallpapers().observeForever(this.localObserver);

    }

    /**
     * Asks the remote group repository to refresh if its data is stale.
     */
    public void refresh() {
        RemoteWallLiveGroupRepository.getInstance(getApplication()).refreshIfStale();
    }

    @Override
    public void onCleared() {
        super.onCleared();
        FavoriteWallpaperRepository repo = this.mediaRepository;
        if (repo == null) {
            throw null;
        }

        FavoriteWallpaperRepository.initCount++;
        // Removing both forever-observers stops the repository from notifying or referencing this
        // cleared model.
        repo.materialsLiveData.removeObserver(this.materialObserver);
        repo.dataStore.getLocalWallpapers().removeObserver(this.localObserver);
    }

}
