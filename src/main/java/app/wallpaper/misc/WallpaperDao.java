package app.wallpaper.misc;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.dordevex.video.live.wallpaper.a.c.LocalWallpaper;

import java.util.List;

/**
 * Room DAO of the wallpapers imported from the device (LocalWallpaper rows).
 */
@Dao
public interface WallpaperDao {

    // Newest import first.
    @Query("SELECT * FROM LocalWallpaper ORDER BY id DESC")
    LiveData<List<LocalWallpaper>> getAll();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<LocalWallpaper> wallpapers);

    @Delete
    void delete(LocalWallpaper wallpaper);
}
