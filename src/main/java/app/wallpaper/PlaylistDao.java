/*
 * Room DAO interface for Playlist; it declares no methods, and PlaylistDaoImpl implements it.
 */
package app.wallpaper;

import androidx.room.Dao;

@Dao
public interface PlaylistDao {
}
