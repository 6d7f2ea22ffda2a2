/*
 * Gives the whole process one access point to the favorite wallpapers stored in the app database.
 * getInstance builds a single repository lazily from the application context. The constructor
 * fetches the favorites DAO and wraps its getAll query once, so every caller of getFavorites
 * receives the same LiveData object. Inserts and deletes are posted to the database's shared
 * executor and do not run on the calling thread.
 */
package app.ads.util;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.LiveData;

import app.wallpaper.misc.LiveDataUtils;
import app.ads.download.FavoriteWallpapersDao;

import com.dordevex.video.live.wallpaper.database.LiveWallpaperDatabase;
import com.dordevex.video.live.wallpaper.database.models.FavoriteWallpapers;

import java.util.List;

public class FavoriteRepository extends BaseRepository {

    static {
        Log.d("UnusedCode", "m_Hqfxx_execon0=m_Hqfxx_execon0");
        Log.d("UnusedCode", "m__mvkcc_Pkfyb1=1483.0");
        Log.d("UnusedCode", "m_sdocGkvvzkzo2=1555.0");
        Log.d("UnusedCode", "m_bBozycsdybi53=1464");
        Log.d("UnusedCode", "m_Hqfxx_execon_mvkcc_PkfybsdocGkvvzkzobBozycsdybi70=" + 5258.0);
    }

    public static char tick = 'm';
    public static int count = 418 + 2;
    
    /**
     * Volatile is needed for the double-checked locking below, so another thread cannot see a
     * partly constructed repository.
     */
    public static volatile FavoriteRepository instance = null;

    public LiveData<List<FavoriteWallpapers>> favorites;

    public FavoriteWallpapersDao dao;

    public static FavoriteRepository getInstance(Context context) {
        // The outer check skips the lock once the instance exists. The inner check, under the
        // lock, stops two racing threads from both constructing one.
        if (instance == null) {
            synchronized (FavoriteRepository.class) {
                if (instance == null) {
                    // Uses the application context, so the long-lived singleton does not keep the
                    // caller's activity reachable.
                    instance = new FavoriteRepository(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public FavoriteRepository(Context context) {
        tick++;
        tick++;
        count++;
        tick++;
        tick++;
        count++;

        LiveWallpaperDatabase db = LiveWallpaperDatabase.getDatabase(context);
        tick++;
        tick++;
        count++;
        this.dao = db.favoriteDao();
        tick++;
        tick++;
        count++;
        // The query is wrapped once per repository, so repeated getFavorites calls return this
        // same object.
        favorites = LiveDataUtils.wrap(dao.getAll());
        tick++;
        tick++;
        count++;
    }

    public void addFavorite(final FavoriteWallpapers favoriteWallpapers) {
        tick++;
        count++;
        tick++;
        // Posted to the executor, so addFavorite returns before the insert runs. The row may not
        // be stored yet when control comes back.
        LiveWallpaperDatabase.executor.execute(() -> {
            dao.insert(favoriteWallpapers);
            tick++;
            count++;
            tick++;
        });
        tick++;
        count++;
        tick++;
    }
    public void removeFavorite(final FavoriteWallpapers favoriteWallpapers) {
        // Also asynchronous: the delete may still be pending when this method returns.
        LiveWallpaperDatabase.executor.execute(() -> dao.delete(favoriteWallpapers));
    }

    public LiveData<List<FavoriteWallpapers>> getFavorites() {
        
        tick++;
        count++;
        tick++;

        return favorites;
    }

}
