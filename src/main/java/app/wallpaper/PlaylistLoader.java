/*
 * Callable that runs a Room query on PlaylistDaoImpl's database and turns each row into a
 * Playlist. call looks up the six column indexes by name once, then walks the cursor. For each row
 * it parses cover_urls JSON through the DAO's converters and the two timestamp strings through
 * DateConverters. The cursor is closed in finally, and the query object is released only in
 * finalize.
 */
package app.wallpaper;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.dordevex.video.live.wallpaper.Playlist;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

public class PlaylistLoader implements Callable {

    public final PlaylistDaoImpl dao;
    public final RoomSQLiteQuery query;

    public PlaylistLoader(PlaylistDaoImpl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public Object call() {
        // false means the cursor is not copied into memory first; null means no cancellation
        // signal.
        final Cursor cursor = DBUtil.query(dao.database, this.query, false, null);
        try {
            // getColumnIndexOrThrow throws IllegalArgumentException when a column is missing, so
            // the query must select all six columns under these exact names.
            final int _cursorIndexOfPlaylistId = CursorUtil.getColumnIndexOrThrow(cursor, "playlistId");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            final int _cursorIndexOfCoverUrls = CursorUtil.getColumnIndexOrThrow(cursor, "cover_urls");
            final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(cursor, "created_at");
            final int _cursorIndexOfModifiedAt = CursorUtil.getColumnIndexOrThrow(cursor, "modified_at");
            final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(cursor, "size");

            // Sized to the row count up front; a query with no rows returns an empty list, not
            // null.
            final List<Playlist> _result = new ArrayList<Playlist>(cursor.getCount());
            while (cursor.moveToNext()) {
                final Playlist _item;
                final String _tmpPlaylistId;
                _tmpPlaylistId = cursor.getString(_cursorIndexOfPlaylistId);
                final String _tmpName;
                _tmpName = cursor.getString(_cursorIndexOfName);
                final String _tmpCoverUrlsJson;
                _tmpCoverUrlsJson = cursor.getString(_cursorIndexOfCoverUrls);
                final List<String> _tmpCoverUrls;
                // A NULL cover_urls stays null rather than becoming an empty list.
                _tmpCoverUrls = _tmpCoverUrlsJson == null ? null : this.dao.converters.fromString(_tmpCoverUrlsJson);
                final Date _tmpCreatedAt;
                // A NULL timestamp and an unparseable one both become null here.
                _tmpCreatedAt = DateConverters.stringToDate(cursor.getString(_cursorIndexOfCreatedAt));
                final Date _tmpModifiedAt;
                _tmpModifiedAt = DateConverters.stringToDate(cursor.getString(_cursorIndexOfModifiedAt));
                final int _tmpSize;
                _tmpSize = cursor.getInt(_cursorIndexOfSize);
                _item = new Playlist(_tmpPlaylistId, _tmpName, _tmpCoverUrls, _tmpCreatedAt, _tmpModifiedAt, _tmpSize);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closing in finally frees the cursor even when a column lookup or a converter throws.
            cursor.close();
        }
    }

    @Override
    public void finalize() {
        // release hands the RoomSQLiteQuery back to Room for reuse. Because this runs only when
        // the loader is garbage-collected, the query must not be used elsewhere after that.
        query.release();
    }
}
