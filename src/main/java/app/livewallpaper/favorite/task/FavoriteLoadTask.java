package app.livewallpaper.favorite.task;

import app.ads.interstitial.MaterialGroupState;
import app.ads.util.WallpaperGroup;
import app.ads.util.WallpaperItem;

import com.blankj.utilcode.util.ThreadUtils;
import com.dordevex.video.live.wallpaper.database.models.FavoriteWallpapers;

import java.util.ArrayList;
import java.util.List;

/**
 * Background job that filters the catalog down to favorited items, grouped as in the catalog, and
 * publishes the result.
 */
public class FavoriteLoadTask extends ThreadUtils.SimpleTask<Object> {
    public final FavoriteWallpaperLoader loader;
    /** The catalog as it stood when the task was made, so the main thread may replace it meanwhile. */
    public final List<WallpaperGroup<? extends WallpaperItem>> materials;

    public FavoriteLoadTask(FavoriteWallpaperLoader loader) {
        this.loader = loader;
        this.materials = new ArrayList<>(loader.materials);
    }

    @Override
    public Object doInBackground() {
        List<WallpaperGroup<? extends WallpaperItem>> favoriteGroups = new ArrayList<>();

        // If either input is still null, the groups stay empty and the loaded list is cleared.
        if (loader.favoriteWallpapers != null && materials != null) {
            // Keep only the items of each group that are stored as favorites
            for (WallpaperGroup<? extends WallpaperItem> material : materials) {
                MaterialGroupState group = new MaterialGroupState(material);

                List<WallpaperItem> favorites = new ArrayList<>();
                List<? extends WallpaperItem> list = material.getMaterial();
                if (list != null) {
                    for (WallpaperItem item : list) {
                        for (FavoriteWallpapers fav : loader.favoriteWallpapers) {
                            // A match needs the same material type on the group, the item and the
                            // favorite, plus an equal uniqid; item.getUniqid() must not be null.
                            if (fav.getMaterialType() == group.materialType &&
                                    fav.getMaterialType() == item.getMaterialType() &&
                                    item.getUniqid().equals(fav.getUniqid())) {
                                item.setFavorite(true);
                                favorites.add(item);
                                // Stop at the first match so an item is added once even if
                                // favorites hold duplicates.
                                break;
                            }
                        }
                    }
                }
                // Groups with no favorited items are dropped entirely.
                if (favorites.size() > 0) {
                    group.material = favorites;
                    group.wallpaperList.postValue(favorites);
                    favoriteGroups.add(group);
                }
            }
        }
        return favoriteGroups;
    }

    @Override
    public void onSuccess(Object o) {
        // Runs on the main thread, and only for a task that was not cancelled, then replaces the
        // shared list in place. Posts a copy so observers never hold the loader's mutable list.
        loader.loadedMaterials.clear();
        loader.loadedMaterials.addAll((List<WallpaperGroup<? extends WallpaperItem>>) o);
        loader.result.postValue(new ArrayList<>(loader.loadedMaterials));
    }
}
