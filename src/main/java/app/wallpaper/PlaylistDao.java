package app.wallpaper;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.dordevex.video.live.wallpaper.Playlist;

import java.util.List;

/**
 * Playlist table. PlaylistDaoImpl implements it.
 */
@Dao
public interface PlaylistDao {

    @Query("SELECT * FROM playlist ORDER BY playlistId DESC")
    LiveData<List<Playlist>> getAll();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(Playlist playlist);

    @Delete
    void delete(Playlist playlist);

    @Update
    void update(Playlist playlist);
}
