package app.wallpaper.live.repo;

import android.content.Context;

import app.wallpaper.repo.FavoriteMarkRepository;

/**
 * The live catalogue's groups with the favourites marked: FavoriteMarkRepository over
 * RemoteWallLiveGroupRepository.
 */
public class FavoriteWallpaperRepository extends FavoriteMarkRepository {

    public static volatile FavoriteWallpaperRepository instance;

    // Bumped as view models start and stop observing.
    public static int initCount;

    public FavoriteWallpaperRepository(Context context) {
        // Marks favourites on the groups of the RemoteWallLiveGroupRepository singleton.
        super(context, RemoteWallLiveGroupRepository.getInstance(context).getGroups());
    }

    public static FavoriteWallpaperRepository getInstance(Context context) {
        if (instance == null) {
            synchronized (FavoriteWallpaperRepository.class) {
                if (instance == null) {
                    // Keeps the application context, since the singleton outlives any activity
                    // passed in.
                    instance = new FavoriteWallpaperRepository(context.getApplicationContext());
                }
            }
        }
        return instance;
    }
}
