/*
 * Fetches the live wallpaper group feed through RemoteCatalogRepository, sorted by group index,
 * and republishes each result as a new list in groupsLiveData, which getGroups exposes read-only;
 * one lazily created instance serves the app.
 */
package app.wallpaper.live.repo;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.ads.util.WallpaperGroup;
import app.ads.util.WallpaperItem;
import app.wallpaper.repository.RemoteCatalogRepository;

import com.dordevex.video.live.wallpaper.w_live.RemoteWallPaperLiveGroup;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The live (video) wallpaper groups of the feed, sorted by index; an empty list after failures.
 */
public class RemoteWallLiveGroupRepository extends RemoteCatalogRepository<RemoteWallPaperLiveGroup> {
    /**
     * Volatile, so the unlocked null check in getInstance never sees a half-built instance.
     */
    public static volatile RemoteWallLiveGroupRepository instance;

    public final MutableLiveData<List<WallpaperGroup<? extends WallpaperItem>>> groupsLiveData = new MutableLiveData<>();

    public RemoteWallLiveGroupRepository(Context context) {
        super(context, "https://m1.wallpaper-feed.example/V2/NewWallPaper/getLiveGroupWallPapers",
                RemoteWallPaperLiveGroup.class, Comparator.comparingInt(RemoteWallPaperLiveGroup::getGroupIndex));
        // Loading starts in the constructor, so the first getInstance call already begins
        // fetching.
        load();
    }

    public static RemoteWallLiveGroupRepository getInstance(Context context) {
        if (instance == null) {
            synchronized (RemoteWallLiveGroupRepository.class) {
                if (instance == null) {
                    // The application context is kept, so the singleton outlives no activity.
                    instance = new RemoteWallLiveGroupRepository(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public LiveData<List<WallpaperGroup<? extends WallpaperItem>>> getGroups() {
        return groupsLiveData;
    }

    @Override
    protected void onItems(List<RemoteWallPaperLiveGroup> groups, long serverTime) {
        // Null becomes an empty list, and other results are copied, so observers never share the
        // base class's list; postValue allows calls off the main thread.
        groupsLiveData.postValue(groups == null ? new ArrayList<>() : new ArrayList<>(groups));
    }
}
