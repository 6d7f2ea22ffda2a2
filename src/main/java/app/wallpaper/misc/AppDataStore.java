package app.wallpaper.misc;

import android.content.Context;

import androidx.lifecycle.LiveData;

import com.dordevex.video.live.wallpaper.a.c.LocalWallpaper;
import com.dordevex.video.live.wallpaper.database.LiveWallpaperDatabase;

import java.util.List;

/**
 * Process-wide store of the wallpapers imported from the device: addMaterials writes the
 * LocalWallpaper rows, and getLocalWallpapers is the list the screens observe, reloaded after
 * every write.
 */
public class AppDataStore {

    /**
     * Volatile for the double-checked lock in getInstance.
     */
    public static volatile AppDataStore instance;

    public final WallpaperDao wallpaperDao;

    public final LiveData<List<LocalWallpaper>> localWallpapers;

    public AppDataStore(Context context) {
        wallpaperDao = LiveWallpaperDatabase.getDatabase(context).wallpaperDao();
        // Built once, so every screen shares the same observed query.
        localWallpapers = LiveDataUtils.wrap(wallpaperDao.getAll());
    }

    /**
     * Creates the store ahead of its first use.
     */
    public static void init(Context context) {
        getInstance(context);
    }

    public static AppDataStore getInstance(Context context) {
        if (instance == null) {
            synchronized (AppDataStore.class) {
                if (instance == null) {
                    // Uses the application context because the instance lives as long as the
                    // process.
                    instance = new AppDataStore(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Stores the imported wallpapers on the database executor; observers of getLocalWallpapers
     * see them once the write is done.
     */
    public void addMaterials(final List<LocalWallpaper> materials) {
        // Runs on the database executor because Room rejects writes on the main thread by default.
        // The call returns before the rows are stored.
        LiveWallpaperDatabase.executor.execute(() -> wallpaperDao.insertAll(materials));
    }

    public LiveData<List<LocalWallpaper>> getLocalWallpapers() {
        return localWallpapers;
    }
}
