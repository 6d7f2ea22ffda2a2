package app.wallpaper.misc;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dordevex.video.live.wallpaper.a.c.LocalWallpaper;

public final class WallpaperDaoImpl implements WallpaperDao{
    public final RoomDatabase database;

    public final EntityInsertionAdapter<LocalWallpaper> insertionAdapter;

    public WallpaperDaoImpl(RoomDatabase database){
        super();
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<LocalWallpaper>(database) {
            @Override
            public String createQuery() {
                // nullif turns id 0 into NULL so SQLite assigns a new row id; OR REPLACE
                // overwrites a row whose id already exists.
                return "INSERT OR REPLACE INTO `LocalWallpaper` (`id`,`name`,`localPath`,`originalPath`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, LocalWallpaper entity) {
                // Nullable strings need bindNull, since binding a null string is rejected.
                stmt.bindLong(1, entity.getId());
                if (entity.getName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, entity.getName());
                }
                if (entity.getLocalPath() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, entity.getLocalPath());
                }
                if (entity.getOriginalPath() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, entity.getOriginalPath());
                }
            }
        };
        // Built but not stored, so no delete method uses it.
        new EntityDeletionOrUpdateAdapter<LocalWallpaper>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `LocalWallpaper` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, LocalWallpaper entity) {
                stmt.bindLong(1, entity.getId());
            }
        };
    }
}
