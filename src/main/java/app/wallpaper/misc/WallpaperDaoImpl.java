/*
 * Room data access for LocalWallpaper rows. getAll returns a LiveData fed by
 * LoadLocalWallpapersTask, insertAll writes a list through the insertion adapter, and delete
 * removes one row by id. Both writes run inside a transaction on the given RoomDatabase, and the
 * adapters hold the SQL and bind each entity's fields to it.
 */
package app.wallpaper.misc;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dordevex.video.live.wallpaper.a.c.LocalWallpaper;

import java.util.List;

public final class WallpaperDaoImpl implements WallpaperDao{
    public final RoomDatabase database;

    public final EntityInsertionAdapter<LocalWallpaper> insertionAdapter;

    public final EntityDeletionOrUpdateAdapter<LocalWallpaper> deletionAdapter;

    public WallpaperDaoImpl(RoomDatabase database){
        super();
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<LocalWallpaper>(database) {
            @Override
            public String createQuery() {
                // OR REPLACE overwrites a row with the same id. nullif stores an id of 0 as NULL,
                // which lets an integer primary key take a generated value, so entities with id 0
                // are added as new rows.
                return "INSERT OR REPLACE INTO `LocalWallpaper` (`id`,`name`,`localPath`,`originalPath`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, LocalWallpaper entity) {
                // Parameters are bound by position in the column order of the INSERT (id, name,
                // localPath, originalPath), and null strings are bound as SQL NULL.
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
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<LocalWallpaper>(database) {
            @Override
            public String createQuery() {
                // Only the id is matched, so the other fields of the entity passed in don't
                // matter.
                return "DELETE FROM `LocalWallpaper` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, LocalWallpaper entity) {
                stmt.bindLong(1, entity.getId());
            }
        };
    }

    @Override
    public LiveData<List<LocalWallpaper>> getAll() {
        // The query takes no arguments, hence 0. The LiveData runs the task again whenever the
        // LocalWallpaper table changes, outside a transaction (false).
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM LocalWallpaper ORDER BY id DESC", 0);
        return database.getInvalidationTracker().createLiveData(new String[]{"LocalWallpaper"}, false,
                new LoadLocalWallpapersTask(this, query));
    }

    @Override
    public void insertAll(List<LocalWallpaper> wallpapers) {
        // Fails when called inside a suspending transaction. The begin, mark and end steps below
        // make the whole list one transaction.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertionAdapter.insert(wallpapers);
            // Reached only when every insert succeeded; if one throws, endTransaction runs without
            // this mark and none of the list is kept.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void delete(LocalWallpaper wallpaper) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // An entity whose id matches no row deletes nothing.
            deletionAdapter.handle(wallpaper);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
