/*
 * Stores, changes, removes and reads NoteData rows in the noteVS table through the RoomDatabase
 * passed to the constructor. The constructor builds four reusable statement helpers once. Each
 * write method wraps one helper call in a database transaction. Each read method runs a pooled
 * query, copies cursor rows into new NoteData objects, then closes the cursor and returns the
 * query to its pool. Every statement addresses its values by bind position, so the order of ? in
 * each SQL string and the indexes used in its bind code must stay in step.
 */
package com.jaltelio.DataBases.roomDatabase;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.jaltelio.newModel.NoteData;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class NoteDao_Impl implements NoteDao {
    /**
     * Database that every statement and query here runs against; it also owns the transactions
     * that the write methods open and end.
     */
    private final RoomDatabase db;
    /**
     * Insert helper built in the constructor and used only by insertNotes; the two fields below
     * are the delete and update helpers, used only by deleteAll and updateNotes.
     */
    private final EntityInsertionAdapter __insertionAdapterOfNoteData;
    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfNoteData;
    private final EntityDeletionOrUpdateAdapter __updateAdapterOfNoteData;
    /**
     * Holds one compiled three-parameter delete that deleteById acquires and releases on each
     * call, so repeated calls reuse it instead of compiling the SQL again.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteById;

    public NoteDao_Impl(RoomDatabase db) {
        this.db = db;
        this.__insertionAdapterOfNoteData = new EntityInsertionAdapter<NoteData>(db) {
            @Override
            public String createQuery() {
                // nullif sends NULL in place of a pid of 0, so a NoteData whose pid is still 0 is
                // inserted with no key value given, while a pid of 7 is written as 7. OR ABORT
                // makes a constraint clash throw, which leaves insertNotes' transaction unmarked
                // so it is rolled back.
                return "INSERT OR ABORT INTO `noteVS`(`pid`,`noteId`,`loginId`,`TTitle`,`UUsername`,`PPath`,`expiredDate`,`publishDate`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, NoteData value) {
                // Positions 1 to 8 follow the column list of the INSERT above. pid and noteId are
                // primitives and are always bound; each of the six strings falls back to bindNull
                // when it is unset.
                stmt.bindLong(1, value.pid);
                stmt.bindLong(2, value.noteId);
                if (value.loginId == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.loginId);
                }
                if (value.TTitle == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.TTitle);
                }
                if (value.UUsername == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.UUsername);
                }
                if (value.PPath == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.PPath);
                }
                if (value.expiredDate == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.expiredDate);
                }
                if (value.publishDate == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.publishDate);
                }
            }
        };
        this.__deletionAdapterOfNoteData = new EntityDeletionOrUpdateAdapter<NoteData>(db) {
            @Override
            public String createQuery() {
                // Matches on pid alone, so the other fields of the passed NoteData play no part; a
                // pid with no stored row deletes nothing.
                return "DELETE FROM `noteVS` WHERE `pid` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, NoteData value) {
                stmt.bindLong(1, value.pid);
            }
        };
        this.__updateAdapterOfNoteData = new EntityDeletionOrUpdateAdapter<NoteData>(db) {
            @Override
            public String createQuery() {
                // Rewrites all eight columns of the row found by pid. OR ABORT throws on a
                // constraint clash, and updateNotes then rolls back.
                return "UPDATE OR ABORT `noteVS` SET `pid` = ?,`noteId` = ?,`loginId` = ?,`TTitle` = ?,`UUsername` = ?,`PPath` = ?,`expiredDate` = ?,`publishDate` = ? WHERE `pid` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, NoteData value) {
                stmt.bindLong(1, value.pid);
                stmt.bindLong(2, value.noteId);
                if (value.loginId == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.loginId);
                }
                if (value.TTitle == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.TTitle);
                }
                if (value.UUsername == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.UUsername);
                }
                if (value.PPath == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.PPath);
                }
                if (value.expiredDate == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.expiredDate);
                }
                if (value.publishDate == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.publishDate);
                }
                // Position 9 is the WHERE pid, bound from the same field as position 1, so the row
                // keeps its key; a pid with no stored row changes nothing.
                stmt.bindLong(9, value.pid);
            }
        };
        this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                // A row is removed only when pid, loginId and noteId all match. NOTEVS names the
                // same table as `noteVS` because SQLite ignores case in table names.
                return "DELETE FROM NOTEVS WHERE pid = ? AND loginId = ? AND noteId =?";
            }
        };
    }

    @Override
    public void insertNotes(NoteData noteData) {
        // Begin, mark successful, end: if the insert throws, setTransactionSuccessful is skipped
        // and endTransaction rolls the insert back before the exception leaves the method.
        db.beginTransaction();
        try {
            __insertionAdapterOfNoteData.insert(noteData);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void deleteAll(NoteData noteData) {
        db.beginTransaction();
        try {
            // Removes only the one row whose pid equals noteData.pid, whatever the other fields
            // hold.
            __deletionAdapterOfNoteData.handle(noteData);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void updateNotes(NoteData noteData) {
        // Same transaction pattern as insertNotes. An update whose pid matches no row still
        // commits, with nothing changed.
        db.beginTransaction();
        try {
            __updateAdapterOfNoteData.handle(noteData);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void deleteById(int pid, String loginId, int noteId) {
        // The shared statement is taken before the transaction and given back in finally after the
        // transaction ends, so it is released even when binding or execution throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
        db.beginTransaction();
        try {
            int _argIndex = 1;
            _stmt.bindLong(_argIndex, pid);
            _argIndex = 2;
            // A null loginId binds SQL NULL, and loginId = NULL is never true, so such a call
            // deletes no rows.
            if (loginId == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, loginId);
            }
            _argIndex = 3;
            _stmt.bindLong(_argIndex, noteId);
            // The count of deleted rows is not returned, so callers cannot tell whether any row
            // matched.
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            __preparedStmtOfDeleteById.release(_stmt);
        }
    }

    @Override
    public List<NoteData> loadAllNotes() {
        // Only this read sorts. Notes come back in ascending pid order: stored pids 3, 1, 2 are
        // returned as 1, 2, 3.
        final String _sql = "SELECT * FROM NOTEVS ORDER BY pid";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = db.query(_statement);
        try {
            // Column positions are looked up once, before the loop. getColumnIndexOrThrow throws
            // if the result lacks any of these names.
            final int _cursorIndexOfPid = _cursor.getColumnIndexOrThrow("pid");
            final int _cursorIndexOfNoteId = _cursor.getColumnIndexOrThrow("noteId");
            final int _cursorIndexOfLoginId = _cursor.getColumnIndexOrThrow("loginId");
            final int _cursorIndexOfTTitle = _cursor.getColumnIndexOrThrow("TTitle");
            final int _cursorIndexOfUUsername = _cursor.getColumnIndexOrThrow("UUsername");
            final int _cursorIndexOfPPath = _cursor.getColumnIndexOrThrow("PPath");
            final int _cursorIndexOfExpiredDate = _cursor.getColumnIndexOrThrow("expiredDate");
            final int _cursorIndexOfPublishDate = _cursor.getColumnIndexOrThrow("publishDate");
            // The list is sized to the row count up front. With no rows the loop never runs, and
            // an empty list, not null, is returned.
            final List<NoteData> _result = new ArrayList<NoteData>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final NoteData _item;
                _item = new NoteData();
                _item.pid = _cursor.getInt(_cursorIndexOfPid);
                _item.noteId = _cursor.getInt(_cursorIndexOfNoteId);
                _item.loginId = _cursor.getString(_cursorIndexOfLoginId);
                _item.TTitle = _cursor.getString(_cursorIndexOfTTitle);
                _item.UUsername = _cursor.getString(_cursorIndexOfUUsername);
                _item.PPath = _cursor.getString(_cursorIndexOfPPath);
                _item.expiredDate = _cursor.getString(_cursorIndexOfExpiredDate);
                _item.publishDate = _cursor.getString(_cursorIndexOfPublishDate);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the query released whether reading succeeds or throws.
            // After release the query belongs to the pool again and must not be reused.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<NoteData> loadAllNotesByUserId(String loginId) {
        // There is no ORDER BY, so rows come back in whatever order the database yields. A null
        // loginId binds NULL and matches nothing, giving an empty list.
        final String _sql = "SELECT * FROM NOTEVS WHERE loginId =?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (loginId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, loginId);
        }
        final Cursor _cursor = db.query(_statement);
        try {
            final int _cursorIndexOfPid = _cursor.getColumnIndexOrThrow("pid");
            final int _cursorIndexOfNoteId = _cursor.getColumnIndexOrThrow("noteId");
            final int _cursorIndexOfLoginId = _cursor.getColumnIndexOrThrow("loginId");
            final int _cursorIndexOfTTitle = _cursor.getColumnIndexOrThrow("TTitle");
            final int _cursorIndexOfUUsername = _cursor.getColumnIndexOrThrow("UUsername");
            final int _cursorIndexOfPPath = _cursor.getColumnIndexOrThrow("PPath");
            final int _cursorIndexOfExpiredDate = _cursor.getColumnIndexOrThrow("expiredDate");
            final int _cursorIndexOfPublishDate = _cursor.getColumnIndexOrThrow("publishDate");
            final List<NoteData> _result = new ArrayList<NoteData>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final NoteData _item;
                _item = new NoteData();
                _item.pid = _cursor.getInt(_cursorIndexOfPid);
                _item.noteId = _cursor.getInt(_cursorIndexOfNoteId);
                _item.loginId = _cursor.getString(_cursorIndexOfLoginId);
                _item.TTitle = _cursor.getString(_cursorIndexOfTTitle);
                _item.UUsername = _cursor.getString(_cursorIndexOfUUsername);
                _item.PPath = _cursor.getString(_cursorIndexOfPPath);
                _item.expiredDate = _cursor.getString(_cursorIndexOfExpiredDate);
                _item.publishDate = _cursor.getString(_cursorIndexOfPublishDate);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public NoteData loadNotesById(int id) {
        // Looks a note up by pid only; loginId and noteId are not checked.
        final String _sql = "SELECT * FROM NOTEVS WHERE pid = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        final Cursor _cursor = db.query(_statement);
        try {
            final int _cursorIndexOfPid = _cursor.getColumnIndexOrThrow("pid");
            final int _cursorIndexOfNoteId = _cursor.getColumnIndexOrThrow("noteId");
            final int _cursorIndexOfLoginId = _cursor.getColumnIndexOrThrow("loginId");
            final int _cursorIndexOfTTitle = _cursor.getColumnIndexOrThrow("TTitle");
            final int _cursorIndexOfUUsername = _cursor.getColumnIndexOrThrow("UUsername");
            final int _cursorIndexOfPPath = _cursor.getColumnIndexOrThrow("PPath");
            final int _cursorIndexOfExpiredDate = _cursor.getColumnIndexOrThrow("expiredDate");
            final int _cursorIndexOfPublishDate = _cursor.getColumnIndexOrThrow("publishDate");
            final NoteData _result;
            // Only the first row is read. If no row has this pid, the method returns null rather
            // than an empty NoteData.
            if (_cursor.moveToFirst()) {
                _result = new NoteData();
                _result.pid = _cursor.getInt(_cursorIndexOfPid);
                _result.noteId = _cursor.getInt(_cursorIndexOfNoteId);
                _result.loginId = _cursor.getString(_cursorIndexOfLoginId);
                _result.TTitle = _cursor.getString(_cursorIndexOfTTitle);
                _result.UUsername = _cursor.getString(_cursorIndexOfUUsername);
                _result.PPath = _cursor.getString(_cursorIndexOfPPath);
                _result.expiredDate = _cursor.getString(_cursorIndexOfExpiredDate);
                _result.publishDate = _cursor.getString(_cursorIndexOfPublishDate);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
