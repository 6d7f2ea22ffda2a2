/*
 * Keeps one process-wide loader that joins stored favorites with the remote wallpaper group
 * catalog and publishes the matching groups through result. Both sources feed the same
 * MediatorLiveData, so their callbacks run on the main thread and only while result is observed.
 * Each change cancels any running FavoriteLoadTask and starts a new one, which reads materials and
 * favoriteWallpapers and later refills loadedMaterials.
 */
package app.livewallpaper.favorite.task;

import android.content.Context;

import androidx.lifecycle.MediatorLiveData;

import app.ads.util.FavoriteRepository;
import app.ads.util.WallpaperGroup;
import app.ads.util.WallpaperItem;
import app.wallpaper.live.repo.RemoteWallLiveGroupRepository;

import com.blankj.utilcode.util.ThreadUtils;
import com.dordevex.video.live.wallpaper.database.models.FavoriteWallpapers;

import java.util.ArrayList;
import java.util.List;

public class FavoriteWallpaperLoader {
    public static volatile FavoriteWallpaperLoader instance;

    public static FavoriteWallpaperLoader getInstance(Context context) {
        if (instance == null) {
            synchronized (FavoriteWallpaperLoader.class) {
                if (instance == null) {
                    // Built with the application context so the singleton does not keep an
                    // activity alive.
                    instance = new FavoriteWallpaperLoader(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public final FavoriteRepository favoriteStore;
    public final RemoteWallLiveGroupRepository materialCatalog;
    /**
     * At most one pending load; the old one is cancelled before a new one starts, so its stale
     * result is not applied.
     */
    public ThreadUtils.SimpleTask<Object> loadTask;

    public final MediatorLiveData<List<WallpaperGroup<? extends WallpaperItem>>> result;
    public List<FavoriteWallpapers> favoriteWallpapers;
    public final List<WallpaperGroup<? extends WallpaperItem>> materials = new ArrayList<>();
    public final List<WallpaperGroup<? extends WallpaperItem>> loadedMaterials = new ArrayList<>();

    public FavoriteWallpaperLoader(Context context) {
        favoriteStore = FavoriteRepository.getInstance(context);
        materialCatalog = RemoteWallLiveGroupRepository.getInstance(context);

        result = new MediatorLiveData<>();
        result.addSource(favoriteStore.getFavorites(), this::onFavoriteWallpapersChanged);
        result.addSource(materialCatalog.getGroups(), groups -> onMaterialsChanged(groups));
    }

    public void onFavoriteWallpapersChanged(List<FavoriteWallpapers> favorites) {
        this.favoriteWallpapers = favorites;
        // Favorites are still stored while the catalog is empty; onMaterialsChanged starts the
        // load once groups arrive.
        if (favorites == null || materials.size() <= 0) {
            return;
        }
        if (loadTask != null) {
            loadTask.cancel();
            loadTask = null;
        }
        loadTask = new FavoriteLoadTask(this);
        ThreadUtils.executeByCpu(loadTask);
    }

    public void onMaterialsChanged(List<WallpaperGroup<? extends WallpaperItem>> materials) {
        this.materials.clear();
        if (materials != null && materials.size() > 0) {
            this.materials.addAll(materials);
        }
        // With no favorites, result gets an empty list instead of a load; for example, 5 groups
        // and 0 favorites posts [].
        if (favoriteWallpapers != null && favoriteWallpapers.size() > 0) {
            if (loadTask != null) {
                loadTask.cancel();
                loadTask = null;
            }
            loadTask = new FavoriteLoadTask(this);
            ThreadUtils.executeByCpu(loadTask);
        } else {
            loadedMaterials.clear();
            result.postValue(new ArrayList<>(loadedMaterials));
        }
    }
}
