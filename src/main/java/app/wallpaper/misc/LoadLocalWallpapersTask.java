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

/**
 * Reads every row of the given query into LocalWallpaper objects.
 */
public class LoadLocalWallpapersTask implements Callable<List<LocalWallpaper>> {
    public final RoomSQLiteQuery query;
    public final WallpaperDaoImpl wallpaperDao;
    public LoadLocalWallpapersTask(WallpaperDaoImpl wallpaperDao, RoomSQLiteQuery query) {
        this.wallpaperDao = wallpaperDao;
        this.query = query;
    }

    @Override
    public void finalize() {
        // Releases the query only when this task is collected, so the query stays valid for
        // repeated calls.
        query.release();
    }
    @Override
    public List<LocalWallpaper> call() {
        final RoomDatabase roomDatabase = wallpaperDao.database;
        final Cursor inserted = DBUtil.query(roomDatabase, query, false, null);
        try {
            // Throws if a column is missing from the result.
            int id = CursorUtil.getColumnIndexOrThrow(inserted, "id");
            int name = CursorUtil.getColumnIndexOrThrow(inserted, "name");
            int localPath = CursorUtil.getColumnIndexOrThrow(inserted, "localPath");
            int originalPath = CursorUtil.getColumnIndexOrThrow(inserted, "originalPath");
            final List<LocalWallpaper> result = new ArrayList<>(inserted.getCount());
            while (inserted.moveToNext()) {
                final String tmpName;
                tmpName = inserted.getString(name);
                final String tmpLocalPath;
                tmpLocalPath = inserted.getString(localPath);
                final String tmpOriginalPath;
                tmpOriginalPath = inserted.getString(originalPath);
                LocalWallpaper insert = new LocalWallpaper(tmpName, tmpLocalPath, tmpOriginalPath);
                // id is set after construction since the constructor takes no id.
                insert.setId(inserted.getInt(id));
                result.add(insert);
            }
            return result;
        } finally {
            // The cursor is closed even if mapping throws.
            inserted.close();
        }

    }

}
