package lib.wallpaper.app.core.common.repository;

import android.content.Context;

import app.wallpaper.repo.FavoriteMarkRepository;
import app.wallpaper.repository.RemoteWallpaper4dRepository;

/**
 * The 4D catalogue's groups with the favourites marked: FavoriteMarkRepository over
 * RemoteWallpaper4dRepository.
 */
public class FavoriteRepository extends FavoriteMarkRepository {

    public static volatile FavoriteRepository instance;

    public FavoriteRepository(Context context) {
        super(context, RemoteWallpaper4dRepository.getInstance(context).getGroups());
    }

    public static FavoriteRepository getInstance(Context context) {
        if (instance == null) {
            synchronized (FavoriteRepository.class) {
                if (instance == null) {
                    instance = new FavoriteRepository(context.getApplicationContext());
                }
            }
        }
        return instance;
    }
}
