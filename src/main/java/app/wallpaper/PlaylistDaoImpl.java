/*
 * Hand-written Room DAO implementation for the Playlist table. It holds the database and a
 * PlaylistConverters instance, and PlaylistLoader reads both when loading rows. The constructor
 * builds three statement adapters: insert-or-replace, delete by playlistId, and update by
 * playlistId. Each adapter binds Playlist fields to numbered ? placeholders. cover_urls and the
 * two timestamps are turned into text first, through PlaylistConverters and DateConverters, so
 * every bound value is a string or NULL except size, which is bound as a long.
 */
package app.wallpaper;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dordevex.video.live.wallpaper.Playlist;

@SuppressWarnings({"unchecked", "CatchMayIgnoreException"})
public final class PlaylistDaoImpl implements PlaylistDao {

    // The adapters here use it to write cover_urls as JSON, and PlaylistLoader reaches it through
    // dao.converters to parse that JSON back.
    public final PlaylistConverters converters = new PlaylistConverters();
    // PlaylistLoader reads this field directly to run its query.
    public final RoomDatabase database;

    public PlaylistDaoImpl(RoomDatabase database) {
        this.database = database;
        new EntityInsertionAdapter<Playlist>(database) {
            @Override
            public String createQuery() {
                // The six ? placeholders follow the column order listed, and the bind calls below
                // must use the same indexes 1 to 6. OR REPLACE handles a key conflict by replacing
                // the existing row instead of failing.
                return "INSERT OR REPLACE INTO `Playlist` (`playlistId`,`name`,`cover_urls`,`created_at`,`modified_at`,`size`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Playlist value) {
                // Each nullable string goes through bindNull when it is null, because bindString
                // does not accept a null value.
                if (value.getPlaylistId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getPlaylistId());
                }
                if (value.getName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getName());
                }
                final String _tmpCoverUrls;
                // The list becomes JSON text such as ["a","b"]; a null list stays null and is
                // stored as NULL.
                _tmpCoverUrls = converters.fromStringList(value.getCover_urls());
                if (_tmpCoverUrls == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, _tmpCoverUrls);
                }
                final String _tmpCreatedAt;
                // Dates become IST text at whole-second precision; a null date is stored as NULL.
                _tmpCreatedAt = DateConverters.dateToString(value.getCreatedAt());
                if (_tmpCreatedAt == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, _tmpCreatedAt);
                }
                final String _tmpModifiedAt;
                _tmpModifiedAt = DateConverters.dateToString(value.getModifiedAt());
                if (_tmpModifiedAt == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, _tmpModifiedAt);
                }
                // size has no null branch and is always bound, as a long.
                stmt.bindLong(6, value.getSize());
            }
        };
        new EntityDeletionOrUpdateAdapter<Playlist>(database) {
            @Override
            public String createQuery() {
                // Only the key is bound; the other fields of the given Playlist play no part in
                // the delete.
                return "DELETE FROM `Playlist` WHERE `playlistId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Playlist value) {
                // A null playlistId binds NULL, and in SQL playlistId = NULL matches no row, so
                // such a Playlist deletes nothing.
                if (value.getPlaylistId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getPlaylistId());
                }
            }
        };
        new EntityDeletionOrUpdateAdapter<Playlist>(database) {
            @Override
            public String createQuery() {
                // Seven parameters: 1 to 6 set every column, including playlistId itself, and 7
                // picks the row. OR ABORT stops the statement and undoes its changes when a
                // constraint is violated.
                return "UPDATE OR ABORT `Playlist` SET `playlistId` = ?,`name` = ?,`cover_urls` = ?,`created_at` = ?,`modified_at` = ?,`size` = ? WHERE `playlistId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Playlist value) {
                // Bindings 1 to 6 match the insert adapter's, in the same order.
                if (value.getPlaylistId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getPlaylistId());
                }
                if (value.getName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getName());
                }
                final String _tmpCoverUrls;
                _tmpCoverUrls = converters.fromStringList(value.getCover_urls());
                if (_tmpCoverUrls == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, _tmpCoverUrls);
                }
                final String _tmpCreatedAt;
                _tmpCreatedAt = DateConverters.dateToString(value.getCreatedAt());
                if (_tmpCreatedAt == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, _tmpCreatedAt);
                }
                final String _tmpModifiedAt;
                _tmpModifiedAt = DateConverters.dateToString(value.getModifiedAt());
                if (_tmpModifiedAt == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, _tmpModifiedAt);
                }
                stmt.bindLong(6, value.getSize());
                // Parameter 7 repeats the current playlistId, so the row is found by the same id
                // it is written with; this statement therefore cannot change a playlist's id.
                if (value.getPlaylistId() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getPlaylistId());
                }
            }
        };
    }

}
