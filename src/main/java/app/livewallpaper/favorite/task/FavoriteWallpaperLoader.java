package app.livewallpaper.favorite.task;

import android.content.Context;

import androidx.lifecycle.MediatorLiveData;

import app.ads.util.FavoriteRepository;
import app.livewallpaper.core.common.shared.data.model.Material;
import app.livewallpaper.core.common.shared.data.model.MaterialGroup;
import app.livewallpaper.core.common.shared.feature.MaterialCatalog;

import com.blankj.utilcode.util.ThreadUtils;
import com.dordevex.video.live.wallpaper.database.models.FavoriteWallpapers;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide singleton that joins favorites and catalog materials into one live result of
 * favorite groups.
 */
public class FavoriteWallpaperLoader {
    /**
     * volatile is required for the double-checked locking below to publish a fully built instance.
     */
    public static volatile FavoriteWallpaperLoader instance;

    public static FavoriteWallpaperLoader getInstance(Context context) {
        if (instance == null) {
            synchronized (FavoriteWallpaperLoader.class) {
                if (instance == null) {
                    // Holds the application context only, so no activity is retained by the
                    // singleton.
                    instance = new FavoriteWallpaperLoader(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public final FavoriteRepository favoriteStore;
    public final MaterialCatalog materialCatalog;
    public ThreadUtils.SimpleTask<Object> loadTask;

    public final MediatorLiveData<List<MaterialGroup<? extends Material>>> result;
    public List<FavoriteWallpapers> favoriteWallpapers;
    public final List<MaterialGroup<? extends Material>> materials = new ArrayList<>();
    public final List<MaterialGroup<? extends Material>> loadedMaterials = new ArrayList<>();

    public FavoriteWallpaperLoader(Context context) {
        favoriteStore = FavoriteRepository.getInstance(context);
        materialCatalog = MaterialCatalog.getInstance(context);

        result = new MediatorLiveData<>();
        // Both sources feed one mediator; a change in either triggers a rebuild.
        result.addSource(favoriteStore.getFavorites(), this::onFavoriteWallpapersChanged);
        result.addSource(materialCatalog.getMaterials(), this::onMaterialsChanged);
    }

    public void onFavoriteWallpapersChanged(List<FavoriteWallpapers> favorites) {
        this.favoriteWallpapers = favorites;
        // Favorites are stored even when nothing is loaded yet, so a later materials update can
        // use them.
        if (favorites == null || materials.size() <= 0) {
            return;
        }
        // Cancel any running load so an older snapshot cannot overwrite a newer one.
        if (loadTask != null) {
            loadTask.cancel();
            loadTask = null;
        }
        loadTask = new FavoriteLoadTask(this);
        ThreadUtils.a(loadTask);
    }

    public void onMaterialsChanged(List<MaterialGroup<? extends Material>> materials) {
        this.materials.clear();
        if (materials != null && materials.size() > 0) {
            this.materials.addAll(materials);
        }
        // With no favorites, an empty result is posted right away instead of starting a task.
        if (favoriteWallpapers != null && favoriteWallpapers.size() > 0) {
            if (loadTask != null) {
                loadTask.cancel();
                loadTask = null;
            }
            loadTask = new FavoriteLoadTask(this);
            ThreadUtils.a(loadTask);
        } else {
            loadedMaterials.clear();
            result.postValue(new ArrayList<>(loadedMaterials));
        }
    }
}
