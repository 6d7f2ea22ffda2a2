/*
 * Background pass that sets the favourite flag on catalogue items whose uniqid and material type
 * match a stored favourite, then posts the owner's materials.
 */
package app.wallpaper.repo;

import app.ads.util.WallpaperGroup;
import app.ads.util.WallpaperItem;

import com.blankj.utilcode.util.ThreadUtils;
import com.dordevex.video.live.wallpaper.database.models.FavoriteWallpapers;

import java.util.List;

public class FavoriteMarkTask extends ThreadUtils.SimpleTask<Object> {
    public final FavoriteMarkRepository owner;

    public FavoriteMarkTask(FavoriteMarkRepository repository) {
        this.owner = repository;
    }

    @Override
    public Object doInBackground() {
        List<? extends WallpaperItem> material;
        if (this.owner.favorites != null && this.owner.materials != null) {
            for (WallpaperGroup<? extends WallpaperItem> group : this.owner.materials) {
                for (FavoriteWallpapers favoriteWallpapers : this.owner.favorites) {
                    if (favoriteWallpapers.getMaterialType() == group.getMaterialType() && (material = group.getMaterial()) != null) {
                        for (WallpaperItem imageWallPaper : material) {
                            if (imageWallPaper.getUniqid().equals(favoriteWallpapers.getUniqid())) {
                                imageWallPaper.setFavorite(true);
                                break;
                            }
                        }
                    }
                }
            }
            return null;
        }
        return null;
    }

    @Override
    public void onSuccess(Object obj) {
        // Posts the same list that was just marked in place.
        this.owner.materialsLiveData.postValue(this.owner.materials);
    }
}
