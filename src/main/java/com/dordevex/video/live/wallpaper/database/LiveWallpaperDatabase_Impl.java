/*
 * Implements LiveWallpaperDatabase the way Room's generated code does. createOpenHelper wraps a
 * RoomOpenHelper delegate that creates, drops and checks the three tables and records
 * IDENTITY_HASH in Room's master table, and Room opens the file through it. On open, each table
 * found is compared column by column with favoriteColumns, playlistColumns and
 * localWallpaperColumns, which must agree with both the CREATE TABLE text and the entity classes.
 * createInvalidationTracker names the same tables so that observed queries are refreshed after
 * writes, and each DAO accessor builds its DAO once and caches it.
 */
package com.dordevex.video.live.wallpaper.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.ads.download.FavoriteWallpapersDao;
import app.ads.download.FavoriteWallpapersDaoImpl;
import app.wallpaper.PlaylistDao;
import app.wallpaper.PlaylistDaoImpl;
import app.wallpaper.misc.WallpaperDao;
import app.wallpaper.misc.WallpaperDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Hand-written form of what Room's annotation processor generates for LiveWallpaperDatabase:
 * the schema (version 1) of FavoriteWallpapers, Playlist and LocalWallpaper, its check on open,
 * the tables the invalidation tracker watches, and one lazily made DAO of each kind.
 */
public final class LiveWallpaperDatabase_Impl extends LiveWallpaperDatabase {

    /**
     * Passed to the open helper; a file with a different stored version goes through Room's
     * migration handling.
     */
    public static final int VERSION = 1;

    // Changes whenever the schema below changes.
    public static final String IDENTITY_HASH = "79c524206c9feeb755270f223ef01e28";

    /**
     * volatile, so the unlocked first check in each accessor sees a fully built DAO.
     */
    public volatile FavoriteWallpapersDao favoriteDao;

    public volatile PlaylistDao playlistDao;

    public volatile WallpaperDao wallpaperDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The hash is passed twice, as the expected identity and as the legacy hash Room also
        // accepts, so only this exact schema opens without migration.
        final SupportSQLiteOpenHelper.Callback openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(VERSION) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // `index` is quoted because INDEX is an SQL keyword. The key order (materialType,
                // uniqid) must match key positions 1 and 2 in favoriteColumns.
                db.execSQL("CREATE TABLE IF NOT EXISTS `FavoriteWallpapers` (`materialType` INTEGER NOT NULL, `uniqid` TEXT NOT NULL, `index` INTEGER NOT NULL, `timeMils` INTEGER NOT NULL, PRIMARY KEY(`materialType`, `uniqid`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `Playlist` (`playlistId` TEXT NOT NULL, `name` TEXT, `cover_urls` TEXT, `created_at` TEXT, `modified_at` TEXT, `size` INTEGER NOT NULL, PRIMARY KEY(`playlistId`))");
                // AUTOINCREMENT keeps ids rising and never reuses the id of a deleted row.
                db.execSQL("CREATE TABLE IF NOT EXISTS `LocalWallpaper` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `localPath` TEXT, `originalPath` TEXT)");
                // Room's master table stores the identity hash, which RoomOpenHelper compares on
                // each open to detect a schema change made without a version bump.
                db.execSQL(RoomMasterTable.CREATE_QUERY);
                db.execSQL(RoomMasterTable.createInsertQuery(IDENTITY_HASH));
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `FavoriteWallpapers`");
                db.execSQL("DROP TABLE IF EXISTS `Playlist`");
                db.execSQL("DROP TABLE IF EXISTS `LocalWallpaper`");
                // Tells registered callbacks that the data was wiped, as Room does when it falls
                // back to destructive migration.
                if (mCallbacks != null) {
                    for (int i = 0, size = mCallbacks.size(); i < size; i++) {
                        mCallbacks.get(i).onDestructiveMigration(db);
                    }
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase db) {
                if (mCallbacks != null) {
                    for (int i = 0, size = mCallbacks.size(); i < size; i++) {
                        mCallbacks.get(i).onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // Set before the tracker is initialised and before the callbacks run, so both see
                // the open database.
                mDatabase = db;
                internalInitInvalidationTracker(db);
                if (mCallbacks != null) {
                    for (int i = 0, size = mCallbacks.size(); i < size; i++) {
                        mCallbacks.get(i).onOpen(db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                // Removes FTS sync triggers before a migration runs.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Stops at the first table that does not match, and that table's message becomes
                // the error Room reports.
                RoomOpenHelper.ValidationResult result = validate(db, "FavoriteWallpapers", favoriteColumns());
                if (result.isValid) {
                    result = validate(db, "Playlist", playlistColumns());
                }
                if (result.isValid) {
                    result = validate(db, "LocalWallpaper", localWallpaperColumns());
                }
                return result;
            }
        }, IDENTITY_HASH, IDENTITY_HASH);
        final SupportSQLiteOpenHelper.Configuration sqliteConfig = SupportSQLiteOpenHelper.Configuration
                .builder(configuration.context)
                .name(configuration.name)
                .callback(openCallback)
                .build();
        return configuration.sqliteOpenHelperFactory.create(sqliteConfig);
    }

    /**
     * Compares a table as found in the file with the columns the entity expects.
     */
    public static RoomOpenHelper.ValidationResult validate(SupportSQLiteDatabase db, String table,
                                                           HashMap<String, TableInfo.Column> columns) {
        // The foreign-key and index sets are empty because none of the entities declares any; an
        // index added to an entity would have to be listed here too, or validation fails.
        final TableInfo expected = new TableInfo(table, columns, new HashSet<TableInfo.ForeignKey>(0),
                new HashSet<TableInfo.Index>(0));
        final TableInfo existing = TableInfo.read(db, table);
        // TableInfo.equals compares the column names, types, nullability and primary-key
        // positions, so one extra or retyped column fails the open.
        if (!expected.equals(existing)) {
            return new RoomOpenHelper.ValidationResult(false, table + "(" + LiveWallpaperDatabase.class.getName()
                    + ").\n Expected:\n" + expected + "\n Found:\n" + existing);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
    }

    public static HashMap<String, TableInfo.Column> favoriteColumns() {
        final HashMap<String, TableInfo.Column> columns = new HashMap<>(4);
        // The fourth argument is the column's position in the primary key, and 0 means the column
        // is not part of it.
        columns.put("materialType", new TableInfo.Column("materialType", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        columns.put("uniqid", new TableInfo.Column("uniqid", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        columns.put("index", new TableInfo.Column("index", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        columns.put("timeMils", new TableInfo.Column("timeMils", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        return columns;
    }

    public static HashMap<String, TableInfo.Column> playlistColumns() {
        final HashMap<String, TableInfo.Column> columns = new HashMap<>(6);
        columns.put("playlistId", new TableInfo.Column("playlistId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        columns.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        columns.put("cover_urls", new TableInfo.Column("cover_urls", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        columns.put("created_at", new TableInfo.Column("created_at", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        columns.put("modified_at", new TableInfo.Column("modified_at", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        columns.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        return columns;
    }

    public static HashMap<String, TableInfo.Column> localWallpaperColumns() {
        final HashMap<String, TableInfo.Column> columns = new HashMap<>(4);
        // id is the only key column, at position 1, matching its INTEGER PRIMARY KEY
        // AUTOINCREMENT.
        columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        columns.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        columns.put("localPath", new TableInfo.Column("localPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        columns.put("originalPath", new TableInfo.Column("originalPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        return columns;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> shadowTablesMap = new HashMap<>(0);
        final HashMap<String, Set<String>> viewTables = new HashMap<>(0);
        // These names must match the table names exactly, or queries observing a misspelled table
        // are never refreshed.
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "FavoriteWallpapers", "Playlist", "LocalWallpaper");
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, since the deletes and the VACUUM below can be
        // slow.
        super.assertNotMainThread();
        final SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            // All three deletes commit together or not at all.
            super.beginTransaction();
            db.execSQL("DELETE FROM `FavoriteWallpapers`");
            db.execSQL("DELETE FROM `Playlist`");
            db.execSQL("DELETE FROM `LocalWallpaper`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs after the transaction has ended. The checkpoint folds the write-ahead log into
            // the file, and VACUUM, which SQLite refuses inside a transaction, is skipped while an
            // outer transaction is still open.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public FavoriteWallpapersDao favoriteDao() {
        // Fast path without the lock once the DAO exists; the recheck under the lock keeps two
        // threads from making two DAOs, and the same pattern serves the other two accessors.
        if (favoriteDao != null) {
            return favoriteDao;
        }
        synchronized (this) {
            if (favoriteDao == null) {
                favoriteDao = new FavoriteWallpapersDaoImpl(this);
            }
            return favoriteDao;
        }
    }

    @Override
    public PlaylistDao playlistDao() {
        if (playlistDao != null) {
            return playlistDao;
        }
        synchronized (this) {
            if (playlistDao == null) {
                playlistDao = new PlaylistDaoImpl(this);
            }
            return playlistDao;
        }
    }

    @Override
    public WallpaperDao wallpaperDao() {
        if (wallpaperDao != null) {
            return wallpaperDao;
        }
        synchronized (this) {
            if (wallpaperDao == null) {
                wallpaperDao = new WallpaperDaoImpl(this);
            }
            return wallpaperDao;
        }
    }
}
