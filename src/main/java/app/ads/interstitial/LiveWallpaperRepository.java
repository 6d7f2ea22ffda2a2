/*
 * Builds a repository that gets the playlist DAO from the app's Room database and registers a
 * LiveData of every playlist row, highest playlistId first, with LiveDataUtils. The constructor
 * fetches the database, reuses its DAO or creates one under a lock on the database object, and
 * stores it in dao. It then builds a query-backed LiveData through the database's invalidation
 * tracker.
 */
package app.ads.interstitial;

import android.content.Context;
import android.util.Log;

import androidx.room.RoomSQLiteQuery;

import app.wallpaper.PlaylistDao;
import app.wallpaper.PlaylistDaoImpl;
import app.wallpaper.PlaylistLoader;
import app.wallpaper.misc.LiveDataUtils;

import com.dordevex.video.live.wallpaper.database.LiveWallpaperDatabase;
import com.dordevex.video.live.wallpaper.database.LiveWallpaperDatabase_Impl;

/**
 * Repository class that manages access to the wallpaper database
 */
public class LiveWallpaperRepository extends AdErrorStub {
    /**
     * Shared instance; volatile makes a write from one thread visible to readers on other threads.
     */
    public static volatile LiveWallpaperRepository instance = null;

    // Step counter, bumped while the repository is built
    public static float counter = 709.0F;
    
    // Data access object for playlist operations
    public PlaylistDao dao;

    static {
        Log.d("UnusedCode", "m_Hqfxx_exec0=true");
        Log.d("UnusedCode", "m_on_mvkcc_Z1=1286.0");
        Log.d("UnusedCode", "m_vkivscdBoz2=1315.0");
        Log.d("UnusedCode", "m_ycsdybi5013=1164");
        Log.d("UnusedCode", "m_Hqfxx_execon_mvkcc_ZvkivscdBozycsdybi70=r");
    }

    public LiveWallpaperRepository(final Context context) {
        counter += 1.0F;
        counter += 1.0F;
        counter += 1.0F;
        counter += 1.0F;
        LiveWallpaperDatabase database = LiveWallpaperDatabase.getDatabase(context);
        counter += 1.0F;
        counter += 1.0F;
        // The cast requires getDatabase to return the generated implementation; any other subclass
        // makes it throw ClassCastException.
        LiveWallpaperDatabase_Impl impl = (LiveWallpaperDatabase_Impl) database;

        // The playlist DAO is created lazily on first access
        PlaylistDao playlistDao;
        // Double-checked creation: the unlocked read skips the lock once the DAO exists, and the
        // second check inside the lock stops two threads from each building a PlaylistDaoImpl and
        // one overwriting the other.
        if (impl.playlistDao != null) {
            playlistDao = impl.playlistDao;
        } else {
            synchronized (impl) {
                if (impl.playlistDao == null) {
                    impl.playlistDao = new PlaylistDaoImpl(impl);
                }
                playlistDao = impl.playlistDao;
            }
        }
        dao = playlistDao;
        counter += 1.0F;
        counter += 1.0F;

        PlaylistDaoImpl daoImpl = (PlaylistDaoImpl) playlistDao;
        // The zero means the query has no bound arguments.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM playlist ORDER BY playlistId DESC", 0);
        // createLiveData re-runs the PlaylistLoader whenever the invalidation tracker reports a
        // change to the playlist table; false means the query is not run inside a transaction.
        LiveDataUtils.register(daoImpl.database.getInvalidationTracker()
                .createLiveData(new String[]{"playlist"}, false, new PlaylistLoader(daoImpl, query)));
        counter += 1.0F;
        counter += 1.0F;
    }
}
