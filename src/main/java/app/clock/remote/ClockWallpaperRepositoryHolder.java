package app.clock.remote;

import com.blankj.utilcode.util.Utils;

/**
 * Holds the one clock catalogue of the app; ClockViewModel creates the instance.
 */
public class ClockWallpaperRepositoryHolder {
    public static volatile ClockWallpaperRepositoryHolder instance;

    /**
     * Built when the holder is constructed, and each new holder starts its own load.
     */
    public final ClockWallpaperRepository dataSource = new ClockWallpaperRepository(Utils.getApp());
}
