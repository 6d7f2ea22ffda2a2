/*
 * Query body behind the LiveData that WallpaperDaoImpl.getAll returns. Each call runs the stored
 * Room query and maps every row to a LocalWallpaper, in the order the query gives. The query
 * object is kept for the task's whole life, since the LiveData can call it again after each table
 * change, and it is handed back to Room's pool only in finalize.
 */
package app.wallpaper.misc;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.dordevex.video.live.wallpaper.a.c.LocalWallpaper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class LoadLocalWallpapersTask implements Callable<List<LocalWallpaper>> {
    public final RoomSQLiteQuery query;
    public final WallpaperDaoImpl wallpaperDao;
    public LoadLocalWallpapersTask(WallpaperDaoImpl wallpaperDao, RoomSQLiteQuery query) {
        this.wallpaperDao = wallpaperDao;
        this.query = query;
    }

    @Override
    public void finalize() {
        query.release();
    }
    @Override
    public List<LocalWallpaper> call() {
        final RoomDatabase roomDatabase = wallpaperDao.database;
        // Runs the query on the calling thread with no cancellation signal; the finally block
        // closes the cursor even when mapping throws.
        final Cursor cursor = DBUtil.query(roomDatabase, query, false, null);
        try {
            // Column indexes are looked up once per run, so a missing column throws before any row
            // is read.
            int id = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int name = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int localPath = CursorUtil.getColumnIndexOrThrow(cursor, "localPath");
            int originalPath = CursorUtil.getColumnIndexOrThrow(cursor, "originalPath");
            // Sized from the row count; an empty result gives an empty list, never null.
            final List<LocalWallpaper> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                final String tmpName;
                tmpName = cursor.getString(name);
                final String tmpLocalPath;
                tmpLocalPath = cursor.getString(localPath);
                final String tmpOriginalPath;
                tmpOriginalPath = cursor.getString(originalPath);
                LocalWallpaper wallpaper = new LocalWallpaper(tmpName, tmpLocalPath, tmpOriginalPath);
                // The id is set after construction because the constructor takes only the three
                // text columns.
                wallpaper.setId(cursor.getInt(id));
                result.add(wallpaper);
            }
            return result;
        } finally {
            cursor.close();
        }

    }

}
