package app.clock.remote;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import app.wallpaper.repository.RemoteCatalogRepository;

import com.dordevex.video.live.wallpaper.w_clock.RemoteClockWallPaperMaterial;

import java.util.Comparator;
import java.util.List;

/**
 * The clock wallpapers of the feed, sorted by sort_num. wallpaperList is null after failures
 * (network error) and empty when the feed has none.
 */
public class ClockWallpaperRepository extends RemoteCatalogRepository<RemoteClockWallPaperMaterial> {
    public final MutableLiveData<List<RemoteClockWallPaperMaterial>> wallpaperList = new MutableLiveData<>();

    public ClockWallpaperRepository(Context context) {
        super(context, "https://m1.wallpaper-feed.example/V2/NewWallPaper/getClockWallPapers",
                RemoteClockWallPaperMaterial.class, Comparator.comparingInt(RemoteClockWallPaperMaterial::getSort_num));
        // Loading starts in the constructor, so creating the repository already starts the
        // request.
        load();
    }

    @Override
    protected void onItems(List<RemoteClockWallPaperMaterial> items, long serverTime) {
        // postValue lets this run off the main thread; a null list after a failure reaches
        // observers as null.
        wallpaperList.postValue(items);
    }
}
