/*
 * Singleton catalogue of the feed's 4D wallpaper groups. Building it starts the base class load at
 * once. Each delivered result, sorted by group index, goes to a LiveData that screens observe. A
 * null result after the last failed try is posted as an empty list.
 */
package app.wallpaper.repository;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.ads.util.WallpaperGroup;
import app.ads.util.WallpaperItem;

import com.dordevex.video.live.wallpaper.w4d.RemoteWallPaper4dGroup;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The 4D wallpaper groups of the feed, sorted by index; an empty list after failures.
 */
public class RemoteWallpaper4dRepository extends RemoteCatalogRepository<RemoteWallPaper4dGroup> {
    public static volatile RemoteWallpaper4dRepository instance;

    public final MutableLiveData<List<WallpaperGroup<? extends WallpaperItem>>> groupsLiveData = new MutableLiveData<>();

    public RemoteWallpaper4dRepository(Context context) {
        super(context, "https://m1.wallpaper-feed.example/V2/NewWallPaper/get4dGroupWallPapers",
                RemoteWallPaper4dGroup.class, Comparator.comparingInt(RemoteWallPaper4dGroup::getGroupIndex));
        // Calling getInstance is enough to start the cache read or the feed request.
        load();
    }

    public static RemoteWallpaper4dRepository getInstance(Context context) {
        if (instance == null) {
            synchronized (RemoteWallpaper4dRepository.class) {
                if (instance == null) {
                    instance = new RemoteWallpaper4dRepository(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public LiveData<List<WallpaperGroup<? extends WallpaperItem>>> getGroups() {
        return groupsLiveData;
    }

    @Override
    protected void onItems(List<RemoteWallPaper4dGroup> groups, long serverTime) {
        // postValue may be called from any thread. The list is copied, so observers never hold the
        // list kept in items.
        groupsLiveData.postValue(groups == null ? new ArrayList<>() : new ArrayList<>(groups));
    }
}
