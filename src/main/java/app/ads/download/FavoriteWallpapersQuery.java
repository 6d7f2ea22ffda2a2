/*
 * Runs a Room query against the DAO's database and turns each result row into a FavoriteWallpapers
 * object. Column positions are looked up once by name before any row is read. The cursor is closed
 * in a finally block whether mapping succeeds or throws. The query object is released only in
 * finalize, so call() can run repeatedly until the instance is collected.
 */
package app.ads.download;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.dordevex.video.live.wallpaper.database.models.FavoriteWallpapers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class FavoriteWallpapersQuery implements Callable<List<FavoriteWallpapers>> {
    public final FavoriteWallpapersDaoImpl dao;
    public final RoomSQLiteQuery query;

    public FavoriteWallpapersQuery(FavoriteWallpapersDaoImpl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public List<FavoriteWallpapers> call() {
        Cursor cursor = DBUtil.query(this.dao.database, this.query, false, null);
        try {
            // getColumnIndexOrThrow fails before any row is read if the result lacks any of the
            // four columns.
            int materialTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "materialType");
            int uniqidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uniqid");
            int indexIndex = CursorUtil.getColumnIndexOrThrow(cursor, "index");
            int timeMilsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timeMils");
            // Sized to the row count; an empty result gives an empty list, never null.
            List<FavoriteWallpapers> list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                FavoriteWallpapers favorite = new FavoriteWallpapers();
                favorite.setMaterialType(cursor.getInt(materialTypeIndex));
                favorite.setUniqid(cursor.getString(uniqidIndex));
                favorite.setIndex(cursor.getInt(indexIndex));
                favorite.setTimeMils(cursor.getLong(timeMilsIndex));
                list.add(favorite);
            }
            return list;
        } finally {
            cursor.close();
        }
    }

    public void finalize() {
        this.query.release();
    }
}
