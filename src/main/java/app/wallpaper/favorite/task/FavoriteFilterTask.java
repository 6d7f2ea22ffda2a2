package app.wallpaper.favorite.task;

import app.ads.interstitial.MaterialGroupState;
import app.ads.util.WallpaperGroup;
import app.ads.util.WallpaperItem;

import com.blankj.utilcode.util.ThreadUtils;
import com.dordevex.video.live.wallpaper.database.models.FavoriteWallpapers;

import java.util.ArrayList;
import java.util.List;

/**
 * 从所有的壁纸中筛选收藏的壁纸
 * */
public class FavoriteFilterTask extends ThreadUtils.SimpleTask<Object> {

    public final FavoriteWallpaperLoader loader;

    /** The catalog as it stood when the task was made, so the main thread may replace it meanwhile. */
    public final List<WallpaperGroup<? extends WallpaperItem>> materials;

    public FavoriteFilterTask(FavoriteWallpaperLoader loader){
        super();
        this.loader = loader;
        this.materials = new ArrayList<>(loader.materials);
    }

    @Override
    public Object doInBackground() {

        List<WallpaperGroup<? extends WallpaperItem>> filterMaterials = new ArrayList<>();

        if(loader.favorites != null && materials != null){
            for (WallpaperGroup material : materials) {
                MaterialGroupState state = new MaterialGroupState(material);
                List<WallpaperItem> filterMaterial = new ArrayList<>();
                List<WallpaperItem> materialImages = material.getMaterial();
                if(materialImages != null){
                    for (WallpaperItem item : materialImages) {
                        for (FavoriteWallpapers favorite : loader.favorites) {
                            // An item matches only when the favorite's type equals both the
                            // group's state type and the item's type, plus equal uniqid.
                            if(favorite.getMaterialType() == state.materialType &&
                                favorite.getMaterialType() == item.getMaterialType() &&
                                item.getUniqid().equals(favorite.getUniqid())){
                                item.setFavorite(true);
                                filterMaterial.add(item);
                                // Stop at the first match so a duplicate favorite entry cannot add
                                // the same item twice.
                                break;
                            }
                        }
                    }
                }
                // Groups with no favorited items are left out, so an empty result hides the group
                // entirely.
                if(filterMaterial.size() > 0){
                    state.material = filterMaterial;
                    state.wallpaperList.postValue(filterMaterial);
                    filterMaterials.add(state);
                }
            }
        }
        return filterMaterials;
    }

    @Override
    public void onSuccess(Object result) {
        // Runs on the main thread, and only for a task that was not cancelled, then replaces
        // visibleGroups in place. Posts a copy so observers never hold the list that the next
        // filter run clears.
        loader.visibleGroups.clear();
        loader.visibleGroups.addAll((List<WallpaperGroup<? extends WallpaperItem>>) result);
        loader.groupsLiveData.postValue(new ArrayList<>(loader.visibleGroups));
    }
}
