/*
 * Implements the favourites DAO against a RoomDatabase with hand-built SQL. The constructor
 * creates two adapters over the same database: an insert-or-replace statement that binds all four
 * columns, and a delete keyed on material type and uniqid. insert and delete each wrap their
 * adapter call in a transaction. getAll returns LiveData that reruns the newest-first query
 * whenever the FavoriteWallpapers table is invalidated.
 */
package app.ads.download;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dordevex.video.live.wallpaper.database.models.FavoriteWallpapers;

import java.util.List;

/**
 * Room statements for FavoriteWallpapers, written by hand like PlaylistDaoImpl. Writes must run
 * off the main thread.
 */
public final class FavoriteWallpapersDaoImpl implements FavoriteWallpapersDao {
    public final RoomDatabase database;

    public final EntityInsertionAdapter<FavoriteWallpapers> insertionAdapter;

    public final EntityDeletionOrUpdateAdapter<FavoriteWallpapers> deletionAdapter;

    public FavoriteWallpapersDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<FavoriteWallpapers>(database) {
            @Override
            public String createQuery() {
                // Column order must match bind indexes 1 to 4 below; OR REPLACE removes a row that
                // conflicts on a unique constraint before inserting.
                return "INSERT OR REPLACE INTO `FavoriteWallpapers` (`materialType`,`uniqid`,`index`,`timeMils`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, FavoriteWallpapers value) {
                stmt.bindLong(1, value.getMaterialType());
                // A null uniqid is bound as SQL NULL instead of being passed to bindString.
                if (value.getUniqid() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getUniqid());
                }
                stmt.bindLong(3, value.getIndex());
                stmt.bindLong(4, value.getTimeMils());
            }
        };
        // Deletes match on the key alone, material type and uniqid.
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<FavoriteWallpapers>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `FavoriteWallpapers` WHERE `materialType` = ? AND `uniqid` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, FavoriteWallpapers value) {
                stmt.bindLong(1, value.getMaterialType());
                // A bound NULL makes `uniqid` = ? false in SQL, so a row with a null uniqid
                // matches nothing and nothing is deleted.
                if (value.getUniqid() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getUniqid());
                }
            }
        };
    }

    @Override
    public LiveData<List<FavoriteWallpapers>> getAll() {
        // The query has no placeholders, so acquire is given zero arguments.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM FavoriteWallpapers ORDER BY timeMils DESC", 0);
        // Reloads whenever the table is written; the query runs on Room's query executor.
        return database.getInvalidationTracker().createLiveData(new String[]{"FavoriteWallpapers"}, false,
                new FavoriteWallpapersQuery(this, query));
    }

    @Override
    public void insert(FavoriteWallpapers favoriteWallpapers) {
        // Throws when called from inside a suspending Room transaction, which these blocking calls
        // cannot join.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertionAdapter.insert(favoriteWallpapers);
            // Without this mark endTransaction rolls the write back; finally ends the transaction
            // even when the insert throws.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void delete(FavoriteWallpapers favoriteWallpapers) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // handle binds the row's material type and uniqid and runs the delete.
            deletionAdapter.handle(favoriteWallpapers);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
