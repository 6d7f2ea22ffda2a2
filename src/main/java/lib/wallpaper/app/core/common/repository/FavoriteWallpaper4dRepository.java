/*
 * Gives the 4D catalogue one shared repository that marks favourites: the constructor hands
 * RemoteWallpaper4dRepository's getGroups() result to FavoriteMarkRepository, and getInstance
 * builds it lazily with double-checked locking on the volatile field.
 */
package lib.wallpaper.app.core.common.repository;

import android.content.Context;

import app.wallpaper.repo.FavoriteMarkRepository;
import app.wallpaper.repository.RemoteWallpaper4dRepository;

/**
 * The 4D catalogue's groups with the favourites marked: FavoriteMarkRepository over
 * RemoteWallpaper4dRepository.
 */
public class FavoriteWallpaper4dRepository extends FavoriteMarkRepository {

    public static volatile FavoriteWallpaper4dRepository instance;

    public FavoriteWallpaper4dRepository(Context context) {
        super(context, RemoteWallpaper4dRepository.getInstance(context).getGroups());
    }

    public static FavoriteWallpaper4dRepository getInstance(Context context) {
        if (instance == null) {
            synchronized (FavoriteWallpaper4dRepository.class) {
                if (instance == null) {
                    // Built from the application context, so the context of whichever caller comes
                    // first is never held, and later callers' contexts are ignored.
                    instance = new FavoriteWallpaper4dRepository(context.getApplicationContext());
                }
            }
        }
        return instance;
    }
}
