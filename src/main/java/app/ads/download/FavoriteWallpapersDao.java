package app.ads.download;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.dordevex.video.live.wallpaper.database.models.FavoriteWallpapers;

import java.util.List;

/**
 * Favourites table. FavoriteWallpapersDaoImpl is its hand-written Room implementation.
 */
@Dao
public interface FavoriteWallpapersDao {

    /**
     * Newest favourite first. The LiveData emits again after each write to the table.
     */
    @Query("SELECT * FROM FavoriteWallpapers ORDER BY timeMils DESC")
    LiveData<List<FavoriteWallpapers>> getAll();

    // Marking a favourite again replaces the row.
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(FavoriteWallpapers favoriteWallpapers);

    /**
     * Removes the row matched by key; a favourite that is not stored deletes nothing.
     */
    @Delete
    void delete(FavoriteWallpapers favoriteWallpapers);
}
