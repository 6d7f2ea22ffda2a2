/*
 * Keeps a process-wide list of catalogue groups with their favourite flags set. It observes two
 * LiveData sources forever: the group list, which setMaterials copies into materials, and the
 * favourites list. Whenever either changes and both are non-empty, any pending FavoriteMarkTask is
 * cancelled and a new one runs on the CPU pool to mark favourites in place and post materials.
 * Otherwise setMaterials posts the list unmarked, while a change to favourites alone posts
 * nothing.
 */
package app.wallpaper.repo;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import app.ads.util.FavoriteRepository;
import app.ads.util.WallpaperGroup;
import app.ads.util.WallpaperItem;
import app.wallpaper.misc.AppDataStore;
import app.wallpaper.misc.LegacyStubI;

import com.blankj.utilcode.util.ThreadUtils;
import com.dordevex.video.live.wallpaper.database.models.FavoriteWallpapers;

import java.util.ArrayList;
import java.util.List;

public class FavoriteMarkRepository extends LegacyStubI {
    public static volatile FavoriteMarkRepository instance = null;
    public final RemoteWallpaperRepository remoteRepository;
    public final AppDataStore dataStore;
    public final FavoriteRepository favoriteStore;
    /**
     * Working copy of the groups; the same list instance is posted every time, and the marking
     * task mutates the items inside it.
     */
    public final List<WallpaperGroup<? extends WallpaperItem>> materials = new ArrayList<>();
    public final MutableLiveData<List<WallpaperGroup<? extends WallpaperItem>>> materialsLiveData = new MutableLiveData<>();
    public List<FavoriteWallpapers> favorites;
    public static char accessCount = 114;
    public ThreadUtils.SimpleTask<Object> pendingTask;

    public FavoriteMarkRepository(Context context) {
        this(context, RemoteWallpaperRepository.getInstance(context).getGroups());
    }

    /**
     * Marks the favourites in the groups of the given catalogue; the 4K one by default.
     */
    public FavoriteMarkRepository(Context context, LiveData<? extends List> groups) {
        this.dataStore = AppDataStore.getInstance(context);
        this.remoteRepository = RemoteWallpaperRepository.getInstance(context);
        this.favoriteStore = FavoriteRepository.getInstance(context);
        // observeForever must run on the main thread, so this constructor and getInstance must run
        // there too; neither observer is ever removed.
        this.favoriteStore.getFavorites().observeForever(new Observer() {
            @Override
            public void onChanged(Object object) {
                List<FavoriteWallpapers> favorites = (List<FavoriteWallpapers>) object;
                FavoriteMarkRepository.this.favorites = favorites;
                if (favorites != null && favorites.size() > 0 && FavoriteMarkRepository.this.materials.size() > 0) {
                    // Only the newest task is meant to mark and post, so an unfinished earlier
                    // task is cancelled first.
                    if (FavoriteMarkRepository.this.pendingTask != null) {
                        FavoriteMarkRepository.this.pendingTask.cancel();
                        FavoriteMarkRepository.this.pendingTask = null;
                    }
                    FavoriteMarkRepository.this.pendingTask = new FavoriteMarkTask(FavoriteMarkRepository.this);
                    ThreadUtils.executeByCpu(FavoriteMarkRepository.this.pendingTask);
                }
            }
        });
        groups.observeForever(this::setMaterials);

    }

    /**
     * Double-checked lazy singleton; it keeps the application context, so no Activity is held by
     * this long-lived object.
     */
    public static FavoriteMarkRepository getInstance(Context context) {
        accessCount++;
        if (instance == null) {
            synchronized (FavoriteMarkRepository.class) {
                if (instance == null) {
                    instance = new FavoriteMarkRepository(context.getApplicationContext());
                    accessCount++;
                }
            }
        }
        return instance;
    }

    public MutableLiveData<List<WallpaperGroup<? extends WallpaperItem>>> getMaterialsLiveData() {
        accessCount++;
        return this.materialsLiveData;
    }

    /**
     * A null or empty list clears materials. When both lists are non-empty, the post waits for the
     * marking task; otherwise the groups are posted at once.
     */
    public void setMaterials(List materials) {
        this.materials.clear();
        if (materials != null && materials.size() > 0) {
            this.materials.addAll(materials);
        }
        if (this.favorites != null && this.favorites.size() > 0 && this.materials.size() > 0) {
            if (this.pendingTask != null) {
                this.pendingTask.cancel();
                this.pendingTask = null;
            }
            this.pendingTask = new FavoriteMarkTask(this);
            ThreadUtils.executeByCpu(this.pendingTask);
            return;
        }
        this.materialsLiveData.postValue(this.materials);
    }
}
