package app.wallpaper.misc;

import androidx.room.Dao;

/**
 * Room DAO with no declared queries.
 */
@Dao
public interface WallpaperDao {
}
