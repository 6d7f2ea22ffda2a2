/*
 * Joins the stored favourites with a wallpaper catalogue and publishes only the groups that hold
 * favourited items. Both sources feed groupsLiveData, a MediatorLiveData whose callbacks keep the
 * latest lists in favorites and materials. Each accepted change cancels pendingTask and starts a
 * fresh FavoriteFilterTask on the CPU pool. That task snapshots materials, then refills
 * visibleGroups and posts a copy.
 */
package app.wallpaper.favorite.task;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import app.ads.util.FavoriteRepository;
import app.ads.util.WallpaperGroup;
import app.ads.util.WallpaperItem;
import app.wallpaper.repository.RemoteWallpaper4dRepository;

import com.blankj.utilcode.util.ThreadUtils;
import com.dordevex.video.live.wallpaper.database.models.FavoriteWallpapers;

import java.util.ArrayList;
import java.util.List;

public class FavoriteWallpaperLoader {

    public final FavoriteRepository favoriteRepository;
    public final RemoteWallpaper4dRepository materialRepository;

    public final MediatorLiveData<List<WallpaperGroup<? extends WallpaperItem>>> groupsLiveData;

    public final List<WallpaperGroup<? extends WallpaperItem>> materials = new ArrayList<>();
    public List<FavoriteWallpapers> favorites;
    public final List<WallpaperGroup<? extends WallpaperItem>> visibleGroups = new ArrayList<>();

    /**
     * Volatile so that the double-checked lock in getInstance never hands out a half-built loader.
     */
    public volatile static FavoriteWallpaperLoader instance;
    public ThreadUtils.SimpleTask<Object> pendingTask;

    public FavoriteWallpaperLoader(Context context){
        this(context, RemoteWallpaper4dRepository.getInstance(context).getGroups());
    }

    /**
     * Joins the favourites with the groups of the given catalogue; the 4D one by default.
     */
    public FavoriteWallpaperLoader(Context context, LiveData<List<WallpaperGroup<? extends WallpaperItem>>> groups){
        favoriteRepository = FavoriteRepository.getInstance(context);
        // This is the 4D repository even when the second constructor is given another catalogue.
        materialRepository = RemoteWallpaper4dRepository.getInstance(context);
        groupsLiveData = new MediatorLiveData<>();
        // Sources are observed only while groupsLiveData has an active observer, so neither
        // callback runs before then.
        groupsLiveData.addSource(favoriteRepository.getFavorites(),this::onFavoritesChanged);
        groupsLiveData.addSource(groups,this::onMaterialsChanged);
    }

    public static FavoriteWallpaperLoader getInstance(Context context){
        if(instance == null){
            synchronized (FavoriteWallpaperLoader.class){
                if(instance == null){
                    // Built from the application context, so the shared loader keeps no activity
                    // alive.
                    instance = new FavoriteWallpaperLoader(context.getApplicationContext());
                }
            }
        }

        return instance;
    }

    public void onFavoritesChanged(List<FavoriteWallpapers> favorites){
        this.favorites = favorites;
        // 收藏列表已加载且壁纸列表不为0 才启动过滤任务
        if(favorites != null && materials.size() > 0){
            if(pendingTask != null){
                // Cancelling stops a stale run from overwriting visibleGroups after a newer one.
                pendingTask.cancel();
                pendingTask = null;
            }
            pendingTask = new FavoriteFilterTask(this);
            ThreadUtils.executeByCpu(pendingTask);
        }
    }

    public void onMaterialsChanged(List<WallpaperGroup<? extends WallpaperItem>> stateList){
        materials.clear();
        if(stateList != null && stateList.size() > 0){
            materials.addAll(stateList);
        }
        // 收藏夹不为0的情况下才启动过滤任务
        if(this.favorites != null && this.favorites.size() > 0){
            if(pendingTask != null){
                pendingTask.cancel();
                pendingTask = null;
            }
            pendingTask = new FavoriteFilterTask(this);
            ThreadUtils.executeByCpu(pendingTask);
        }else{
            visibleGroups.clear();
            groupsLiveData.postValue(new ArrayList<>(visibleGroups));
        }
    }

}
