package com.dordevex.video.live.wallpaper.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import app.ads.download.FavoriteWallpapersDao;
import app.wallpaper.DateConverters;
import app.wallpaper.PlaylistConverters;
import app.wallpaper.PlaylistDao;
import app.wallpaper.misc.WallpaperDao;

import com.dordevex.video.live.wallpaper.Playlist;
import com.dordevex.video.live.wallpaper.a.c.LocalWallpaper;
import com.dordevex.video.live.wallpaper.database.models.FavoriteWallpapers;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's Room database: favourites, playlists and the wallpapers imported from the device.
 * No annotation processor runs; LiveWallpaperDatabase_Impl is the hand-written implementation
 * Room.databaseBuilder finds by name.
 */
@Database(entities = {FavoriteWallpapers.class, Playlist.class, LocalWallpaper.class}, version = 1, exportSchema = false)
@TypeConverters({PlaylistConverters.class, DateConverters.class})
public abstract class LiveWallpaperDatabase extends RoomDatabase {

    // This is the file name; renaming it opens a new, empty database.
    public static final String DATABASE_NAME = "live_wallpaper_database";

    /**
     * Runs the writes off the main thread, one at a time, so a favourite toggled on and off
     * quickly is stored in the order it was toggled.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    // volatile so the double-checked lock below never hands out a half-built instance.
    public static volatile LiveWallpaperDatabase instance;

    public abstract FavoriteWallpapersDao favoriteDao();

    public abstract PlaylistDao playlistDao();

    public abstract WallpaperDao wallpaperDao();

    public static LiveWallpaperDatabase getDatabase(Context context) {
        if (instance == null) {
            synchronized (LiveWallpaperDatabase.class) {
                if (instance == null) {
                    // The application context keeps this long-lived singleton from holding an
                    // activity.
                    instance = Room.databaseBuilder(context.getApplicationContext(),
                            LiveWallpaperDatabase.class, DATABASE_NAME).build();
                }
            }
        }
        return instance;
    }
}
