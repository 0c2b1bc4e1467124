/*
 * Implements AppDatabase for Room. Its open helper's callback creates the videoVS and noteVS
 * tables, checks their shape against the expected schema, and records a schema identity hash in
 * room_master_table. It also registers both tables with an invalidation tracker so observers learn
 * of writes, empties them on request, and creates each DAO lazily on first access.
 * Room.databaseBuilder instantiates this subclass by name and calls createOpenHelper and
 * createInvalidationTracker while building; the DAOs and clearAllTables then share the helper
 * through the base class.
 */
package com.jaltelio.DataBases.roomDatabase;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

public class AppDatabase_Impl extends AppDatabase {

    /**
     * volatile so that a DAO published by one thread is seen fully built by other threads on the
     * lock-free fast path of videoDao and notesDao.
     */
    private volatile VideoDao _videoDao;

    private volatile NoteDao _noteDao;

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The delegate version 1 must match the @Database version. RoomOpenHelper compares the two
        // hash arguments with the hash stored in room_master_table when it opens the file, and
        // throws if neither matches.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Column names and types here must match what validateMigration expects.
                // isSelected is stored as TEXT, and only the primary key is NOT NULL.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `videoVS` (`_ID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userId` TEXT, `videoId` TEXT, `courseTitle` TEXT, `courseId` TEXT, `courseDuration` TEXT, `vPath` TEXT, `vExpiryDate` TEXT, `vPublishDate` TEXT, `vDownloadedDate` TEXT, `isSelected` TEXT)");
                // noteId must be non-null, unlike the other non-key columns.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `noteVS` (`pid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `noteId` INTEGER NOT NULL, `loginId` TEXT, `TTitle` TEXT, `UUsername` TEXT, `PPath` TEXT, `expiredDate` TEXT, `publishDate` TEXT)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Records the schema identity hash so that a later open can tell whether the file
                // was built with this schema.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"6a7c2ecdcc57f5d9ed6388843eda036e\")");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Drops only the two entity tables and leaves room_master_table in place.
                _db.execSQL("DROP TABLE IF EXISTS `videoVS`");
                _db.execSQL("DROP TABLE IF EXISTS `noteVS`");
            }

            @Override
            public final void onCreate(SupportSQLiteDatabase _db) {
                // mCallbacks holds any callbacks added through the database builder and is null
                // when none were added.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The handle and the invalidation tracker are set up before user callbacks run, so
                // queries made in a callback already see a working database with tracked tables.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public final void validateMigration(SupportSQLiteDatabase _db) {
                // Builds the expected layout of videoVS. Each Column gives a name, a type, a NOT
                // NULL flag and a primary-key position, which is 1 for the key and 0 otherwise.
                final HashMap<String, TableInfo.Column> _columnsVideoVS = new HashMap<String, TableInfo.Column>(11);
                _columnsVideoVS.put("_ID", new TableInfo.Column("_ID", "INTEGER", true, 1));
                _columnsVideoVS.put("userId", new TableInfo.Column("userId", "TEXT", false, 0));
                _columnsVideoVS.put("videoId", new TableInfo.Column("videoId", "TEXT", false, 0));
                _columnsVideoVS.put("courseTitle", new TableInfo.Column("courseTitle", "TEXT", false, 0));
                _columnsVideoVS.put("courseId", new TableInfo.Column("courseId", "TEXT", false, 0));
                _columnsVideoVS.put("courseDuration", new TableInfo.Column("courseDuration", "TEXT", false, 0));
                _columnsVideoVS.put("vPath", new TableInfo.Column("vPath", "TEXT", false, 0));
                _columnsVideoVS.put("vExpiryDate", new TableInfo.Column("vExpiryDate", "TEXT", false, 0));
                _columnsVideoVS.put("vPublishDate", new TableInfo.Column("vPublishDate", "TEXT", false, 0));
                _columnsVideoVS.put("vDownloadedDate", new TableInfo.Column("vDownloadedDate", "TEXT", false, 0));
                _columnsVideoVS.put("isSelected", new TableInfo.Column("isSelected", "TEXT", false, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysVideoVS = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesVideoVS = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoVideoVS = new TableInfo("videoVS", _columnsVideoVS, _foreignKeysVideoVS, _indicesVideoVS);
                final TableInfo _existingVideoVS = TableInfo.read(_db, "videoVS");
                // Any difference between the expected and on-disk table in columns, types,
                // nullability or keys stops the open with an IllegalStateException that prints
                // both layouts.
                if (! _infoVideoVS.equals(_existingVideoVS)) {
                    throw new IllegalStateException("Migration didn't properly handle videoVS(com.jaltelio.newModel.VideoData).\n"
                            + " Expected:\n" + _infoVideoVS + "\n"
                            + " Found:\n" + _existingVideoVS);
                }
                final HashMap<String, TableInfo.Column> _columnsNoteVS = new HashMap<String, TableInfo.Column>(8);
                _columnsNoteVS.put("pid", new TableInfo.Column("pid", "INTEGER", true, 1));
                // noteId is NOT NULL without being a key, matching its create statement.
                _columnsNoteVS.put("noteId", new TableInfo.Column("noteId", "INTEGER", true, 0));
                _columnsNoteVS.put("loginId", new TableInfo.Column("loginId", "TEXT", false, 0));
                _columnsNoteVS.put("TTitle", new TableInfo.Column("TTitle", "TEXT", false, 0));
                _columnsNoteVS.put("UUsername", new TableInfo.Column("UUsername", "TEXT", false, 0));
                _columnsNoteVS.put("PPath", new TableInfo.Column("PPath", "TEXT", false, 0));
                _columnsNoteVS.put("expiredDate", new TableInfo.Column("expiredDate", "TEXT", false, 0));
                _columnsNoteVS.put("publishDate", new TableInfo.Column("publishDate", "TEXT", false, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysNoteVS = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesNoteVS = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoNoteVS = new TableInfo("noteVS", _columnsNoteVS, _foreignKeysNoteVS, _indicesNoteVS);
                final TableInfo _existingNoteVS = TableInfo.read(_db, "noteVS");
                if (! _infoNoteVS.equals(_existingNoteVS)) {
                    throw new IllegalStateException("Migration didn't properly handle noteVS(com.jaltelio.newModel.NoteData).\n"
                            + " Expected:\n" + _infoNoteVS + "\n"
                            + " Found:\n" + _existingNoteVS);
                }
            }
        }, "6a7c2ecdcc57f5d9ed6388843eda036e", "e3f1155523aeed34d780af8e0ec24237");
        // The helper factory comes from the builder configuration, so this callback works with
        // whichever SupportSQLiteOpenHelper implementation is configured.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // Only these two tables are watched; a write to either marks that table's observers as
        // stale.
        return new InvalidationTracker(this, "videoVS","noteVS");
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, because the deletes and VACUUM below block.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Both deletes share one transaction, so either both tables are emptied or neither is.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `videoVS`");
            _db.execSQL("DELETE FROM `noteVS`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs after the transaction ends, whether the deletes succeeded or threw; the
            // checkpoint copies write-ahead log pages into the main file.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses to run VACUUM inside a transaction, so it runs only when no outer
            // transaction is still open, and then rebuilds the file to release the freed pages.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public VideoDao videoDao() {
        // This check is the fast path without locking. The second null check inside the lock stops
        // two threads that both saw null from creating two DAOs.
        if (_videoDao != null) {
            return _videoDao;
        } else {
            synchronized(this) {
                if(_videoDao == null) {
                    _videoDao = new VideoDao_Impl(this);
                }
                return _videoDao;
            }
        }
    }

    @Override
    public NoteDao notesDao() {
        // Uses the same once-only creation as videoDao, under the same lock on this instance.
        if (_noteDao != null) {
            return _noteDao;
        } else {
            synchronized(this) {
                if(_noteDao == null) {
                    _noteDao = new NoteDao_Impl(this);
                }
                return _noteDao;
            }
        }
    }
}
