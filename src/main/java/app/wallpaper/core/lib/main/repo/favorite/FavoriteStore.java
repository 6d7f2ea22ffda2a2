/*
 * Keeps one app-wide favourites loader over the 4K catalogue's group LiveData, created lazily
 * under double-checked locking.
 */
package app.wallpaper.core.lib.main.repo.favorite;

import android.content.Context;

import androidx.lifecycle.LiveData;

import app.wallpaper.favorite.task.FavoriteWallpaperLoader;
import app.wallpaper.repo.RemoteWallpaperRepository;

/**
 * The 4K favourites: FavoriteWallpaperLoader over the 4K catalogue (RemoteWallpaperRepository),
 * publishing only the groups that hold favourites.
 */
public class FavoriteStore extends FavoriteWallpaperLoader {

    /**
     * Volatile, so a thread passing the unlocked null check sees a fully built instance.
     */
    public static volatile FavoriteStore instance;

    public FavoriteStore(Context context) {
        // The raw cast drops the groups LiveData's generic type so it can be handed to the
        // superclass constructor.
        super(context, (LiveData) RemoteWallpaperRepository.getInstance(context).getGroups());
    }

    public static FavoriteStore getInstance(Context context) {
        if (instance == null) {
            synchronized (FavoriteStore.class) {
                if (instance == null) {
                    // The application context is stored instead of the caller's, so this
                    // long-lived singleton holds no activity.
                    instance = new FavoriteStore(context.getApplicationContext());
                }
            }
        }
        return instance;
    }
}
