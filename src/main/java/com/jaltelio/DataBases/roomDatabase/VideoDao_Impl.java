/*
 * Carries out VideoDao against the videoVS table on the RoomDatabase given to the constructor. The
 * constructor prepares an insert adapter and two shared statements, one for the keyed delete and
 * one for the expiry update. Each write method runs inside a transaction that commits only if no
 * exception is thrown. The three reads take a pooled RoomSQLiteQuery, build a VideoData from each
 * cursor row through its eleven-argument constructor, and close the cursor and release the query
 * in finally. Placeholders are bound by position, so each bind index must match the order of ? in
 * its SQL.
 */
package com.jaltelio.DataBases.roomDatabase;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.jaltelio.newModel.VideoData;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class VideoDao_Impl implements VideoDao {
    /**
     * Source of every statement, query and transaction in this class.
     */
    private final RoomDatabase db;
    /**
     * Insert helper created once in the constructor; insertVideo is its only user.
     */
    private final EntityInsertionAdapter __insertionAdapterOfVideoData;
    /**
     * Reusable compiled delete. deleteById acquires it and hands it back after each call.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteById;
    /**
     * Reusable compiled expiry update. update acquires it and hands it back after each call.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdate;

    public VideoDao_Impl(RoomDatabase db) {
        this.db = db;
        this.__insertionAdapterOfVideoData = new EntityInsertionAdapter<VideoData>(db) {
            @Override
            public String createQuery() {
                // An _ID of 0 is sent as NULL through nullif, so 0 means no key was supplied; any
                // other _ID, such as 12, is written as given. OR ABORT throws on a constraint
                // clash, and insertVideo then rolls back.
                return "INSERT OR ABORT INTO `videoVS`(`_ID`,`userId`,`videoId`,`courseTitle`,`courseId`,`courseDuration`,`vPath`,`vExpiryDate`,`vPublishDate`,`vDownloadedDate`,`isSelected`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, VideoData value) {
                // Eleven positions follow the column list above. _ID is a primitive and always
                // bound; the ten strings, isSelected included, each bind NULL when unset.
                stmt.bindLong(1, value._ID);
                if (value.userId == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.userId);
                }
                if (value.videoId == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.videoId);
                }
                if (value.courseTitle == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.courseTitle);
                }
                if (value.courseId == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.courseId);
                }
                if (value.courseDuration == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.courseDuration);
                }
                if (value.vPath == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.vPath);
                }
                if (value.vExpiryDate == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.vExpiryDate);
                }
                if (value.vPublishDate == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.vPublishDate);
                }
                if (value.vDownloadedDate == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.vDownloadedDate);
                }
                if (value.isSelected == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.isSelected);
                }
            }
        };
        this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                // A row is removed only when _ID, userId and videoId all match. VIDEOVS and
                // `videoVS` name one table because SQLite ignores case in table names.
                return "DELETE FROM VIDEOVS WHERE _ID = ? AND userId = ? AND videoId =?";
            }
        };
        this.__preparedStmtOfUpdate = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                // Only vExpiryDate changes. The new value is the first placeholder and the three
                // keys follow, which is why update binds the date at index 1.
                return "UPDATE VIDEOVS SET vExpiryDate = ? WHERE _ID =? AND userId = ? AND videoId =?";
            }
        };
    }

    @Override
    public void insertVideo(VideoData videoData) {
        // If the insert throws, the success mark is never set, and endTransaction rolls the change
        // back before the exception propagates.
        db.beginTransaction();
        try {
            __insertionAdapterOfVideoData.insert(videoData);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void deleteById(int id, String userId, String videoID) {
        // Acquired before the transaction and released in finally after endTransaction, so the
        // shared statement goes back even when a bind or the delete fails.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
        db.beginTransaction();
        try {
            int _argIndex = 1;
            _stmt.bindLong(_argIndex, id);
            _argIndex = 2;
            // A null userId or videoID binds SQL NULL, and column = NULL is never true, so such a
            // call removes nothing.
            if (userId == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, userId);
            }
            _argIndex = 3;
            if (videoID == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, videoID);
            }
            // The count of deleted rows is dropped. A call that matches no row completes without
            // error and still commits.
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            __preparedStmtOfDeleteById.release(_stmt);
        }
    }

    @Override
    public void update(String expiryDate, int id, String userID, String videoID) {
        // Same acquire, transaction and release order as deleteById, so the shared update
        // statement is returned on every path.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdate.acquire();
        db.beginTransaction();
        try {
            // Bind order follows the SQL: 1 is the new expiry date, 2 the _ID, 3 the userId and 4
            // the videoId. For example, update("d", 5, "u", "v") sets vExpiryDate to "d" on the
            // row where _ID = 5, userId = "u" and videoId = "v".
            int _argIndex = 1;
            // A null expiryDate writes NULL into vExpiryDate, while a null userID or videoID
            // leaves the WHERE matching no row.
            if (expiryDate == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, expiryDate);
            }
            _argIndex = 2;
            _stmt.bindLong(_argIndex, id);
            _argIndex = 3;
            if (userID == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, userID);
            }
            _argIndex = 4;
            if (videoID == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, videoID);
            }
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            __preparedStmtOfUpdate.release(_stmt);
        }
    }

    @Override
    public List<VideoData> loadAllVideo() {
        // Sorted by _ID ascending. An empty table yields an empty list, not null.
        final String _sql = "SELECT * FROM VIDEOVS ORDER BY _ID";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = db.query(_statement);
        try {
            // Each column position is resolved once, before the loop; a missing column name makes
            // getColumnIndexOrThrow throw.
            final int _cursorIndexOfID = _cursor.getColumnIndexOrThrow("_ID");
            final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
            final int _cursorIndexOfVideoId = _cursor.getColumnIndexOrThrow("videoId");
            final int _cursorIndexOfCourseTitle = _cursor.getColumnIndexOrThrow("courseTitle");
            final int _cursorIndexOfCourseId = _cursor.getColumnIndexOrThrow("courseId");
            final int _cursorIndexOfCourseDuration = _cursor.getColumnIndexOrThrow("courseDuration");
            final int _cursorIndexOfVPath = _cursor.getColumnIndexOrThrow("vPath");
            final int _cursorIndexOfVExpiryDate = _cursor.getColumnIndexOrThrow("vExpiryDate");
            final int _cursorIndexOfVPublishDate = _cursor.getColumnIndexOrThrow("vPublishDate");
            final int _cursorIndexOfVDownloadedDate = _cursor.getColumnIndexOrThrow("vDownloadedDate");
            final int _cursorIndexOfIsSelected = _cursor.getColumnIndexOrThrow("isSelected");
            final List<VideoData> _result = new ArrayList<VideoData>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final VideoData _item;
                // Every column is first read into a local because VideoData is built through its
                // constructor rather than by setting fields.
                final int _tmpID;
                _tmpID = _cursor.getInt(_cursorIndexOfID);
                final String _tmpUserId;
                _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                final String _tmpVideoId;
                _tmpVideoId = _cursor.getString(_cursorIndexOfVideoId);
                final String _tmpCourseTitle;
                _tmpCourseTitle = _cursor.getString(_cursorIndexOfCourseTitle);
                final String _tmpCourseId;
                _tmpCourseId = _cursor.getString(_cursorIndexOfCourseId);
                final String _tmpCourseDuration;
                _tmpCourseDuration = _cursor.getString(_cursorIndexOfCourseDuration);
                final String _tmpVPath;
                _tmpVPath = _cursor.getString(_cursorIndexOfVPath);
                final String _tmpVExpiryDate;
                _tmpVExpiryDate = _cursor.getString(_cursorIndexOfVExpiryDate);
                final String _tmpVPublishDate;
                _tmpVPublishDate = _cursor.getString(_cursorIndexOfVPublishDate);
                final String _tmpVDownloadedDate;
                _tmpVDownloadedDate = _cursor.getString(_cursorIndexOfVDownloadedDate);
                final String _tmpIsSelected;
                _tmpIsSelected = _cursor.getString(_cursorIndexOfIsSelected);
                // Arguments are passed in the table's column order. Ten of them are Strings, so
                // swapping two would still compile but would store the values in the wrong fields.
                _item = new VideoData(_tmpID,_tmpUserId,_tmpVideoId,_tmpCourseTitle,_tmpCourseId,_tmpCourseDuration,_tmpVPath,_tmpVExpiryDate,_tmpVPublishDate,_tmpVDownloadedDate,_tmpIsSelected);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Runs whether the loop finishes or throws. Once released, the query object belongs to
            // the pool again.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<VideoData> loadAllVideoByUserId(String userID) {
        // There is no ORDER BY, so rows come in whatever order the database yields. A null userID
        // binds NULL and returns an empty list.
        final String _sql = "SELECT * FROM VIDEOVS WHERE userId =?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (userID == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userID);
        }
        final Cursor _cursor = db.query(_statement);
        try {
            final int _cursorIndexOfID = _cursor.getColumnIndexOrThrow("_ID");
            final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
            final int _cursorIndexOfVideoId = _cursor.getColumnIndexOrThrow("videoId");
            final int _cursorIndexOfCourseTitle = _cursor.getColumnIndexOrThrow("courseTitle");
            final int _cursorIndexOfCourseId = _cursor.getColumnIndexOrThrow("courseId");
            final int _cursorIndexOfCourseDuration = _cursor.getColumnIndexOrThrow("courseDuration");
            final int _cursorIndexOfVPath = _cursor.getColumnIndexOrThrow("vPath");
            final int _cursorIndexOfVExpiryDate = _cursor.getColumnIndexOrThrow("vExpiryDate");
            final int _cursorIndexOfVPublishDate = _cursor.getColumnIndexOrThrow("vPublishDate");
            final int _cursorIndexOfVDownloadedDate = _cursor.getColumnIndexOrThrow("vDownloadedDate");
            final int _cursorIndexOfIsSelected = _cursor.getColumnIndexOrThrow("isSelected");
            final List<VideoData> _result = new ArrayList<VideoData>(_cursor.getCount());
            // Uses the same row mapping as loadAllVideo: one new VideoData per row, appended in
            // cursor order.
            while(_cursor.moveToNext()) {
                final VideoData _item;
                final int _tmpID;
                _tmpID = _cursor.getInt(_cursorIndexOfID);
                final String _tmpUserId;
                _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                final String _tmpVideoId;
                _tmpVideoId = _cursor.getString(_cursorIndexOfVideoId);
                final String _tmpCourseTitle;
                _tmpCourseTitle = _cursor.getString(_cursorIndexOfCourseTitle);
                final String _tmpCourseId;
                _tmpCourseId = _cursor.getString(_cursorIndexOfCourseId);
                final String _tmpCourseDuration;
                _tmpCourseDuration = _cursor.getString(_cursorIndexOfCourseDuration);
                final String _tmpVPath;
                _tmpVPath = _cursor.getString(_cursorIndexOfVPath);
                final String _tmpVExpiryDate;
                _tmpVExpiryDate = _cursor.getString(_cursorIndexOfVExpiryDate);
                final String _tmpVPublishDate;
                _tmpVPublishDate = _cursor.getString(_cursorIndexOfVPublishDate);
                final String _tmpVDownloadedDate;
                _tmpVDownloadedDate = _cursor.getString(_cursorIndexOfVDownloadedDate);
                final String _tmpIsSelected;
                _tmpIsSelected = _cursor.getString(_cursorIndexOfIsSelected);
                _item = new VideoData(_tmpID,_tmpUserId,_tmpVideoId,_tmpCourseTitle,_tmpCourseId,_tmpCourseDuration,_tmpVPath,_tmpVExpiryDate,_tmpVPublishDate,_tmpVDownloadedDate,_tmpIsSelected);
                _result.add(_item);

            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public VideoData loadVideoById(int id) {
        // Looks the video up by _ID alone; userId and videoId are not checked.
        final String _sql = "SELECT * FROM VIDEOVS WHERE _ID = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        final Cursor _cursor = db.query(_statement);
        try {
            final int _cursorIndexOfID = _cursor.getColumnIndexOrThrow("_ID");
            final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
            final int _cursorIndexOfVideoId = _cursor.getColumnIndexOrThrow("videoId");
            final int _cursorIndexOfCourseTitle = _cursor.getColumnIndexOrThrow("courseTitle");
            final int _cursorIndexOfCourseId = _cursor.getColumnIndexOrThrow("courseId");
            final int _cursorIndexOfCourseDuration = _cursor.getColumnIndexOrThrow("courseDuration");
            final int _cursorIndexOfVPath = _cursor.getColumnIndexOrThrow("vPath");
            final int _cursorIndexOfVExpiryDate = _cursor.getColumnIndexOrThrow("vExpiryDate");
            final int _cursorIndexOfVPublishDate = _cursor.getColumnIndexOrThrow("vPublishDate");
            final int _cursorIndexOfVDownloadedDate = _cursor.getColumnIndexOrThrow("vDownloadedDate");
            final int _cursorIndexOfIsSelected = _cursor.getColumnIndexOrThrow("isSelected");
            final VideoData _result;
            // Only the first row is mapped. When no row has this _ID, the result is null.
            if(_cursor.moveToFirst()) {
                final int _tmpID;
                _tmpID = _cursor.getInt(_cursorIndexOfID);
                final String _tmpUserId;
                _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                final String _tmpVideoId;
                _tmpVideoId = _cursor.getString(_cursorIndexOfVideoId);
                final String _tmpCourseTitle;
                _tmpCourseTitle = _cursor.getString(_cursorIndexOfCourseTitle);
                final String _tmpCourseId;
                _tmpCourseId = _cursor.getString(_cursorIndexOfCourseId);
                final String _tmpCourseDuration;
                _tmpCourseDuration = _cursor.getString(_cursorIndexOfCourseDuration);
                final String _tmpVPath;
                _tmpVPath = _cursor.getString(_cursorIndexOfVPath);
                final String _tmpVExpiryDate;
                _tmpVExpiryDate = _cursor.getString(_cursorIndexOfVExpiryDate);
                final String _tmpVPublishDate;
                _tmpVPublishDate = _cursor.getString(_cursorIndexOfVPublishDate);
                final String _tmpVDownloadedDate;
                _tmpVDownloadedDate = _cursor.getString(_cursorIndexOfVDownloadedDate);
                final String _tmpIsSelected;
                _tmpIsSelected = _cursor.getString(_cursorIndexOfIsSelected);
                _result = new VideoData(_tmpID,_tmpUserId,_tmpVideoId,_tmpCourseTitle,_tmpCourseId,_tmpCourseDuration,_tmpVPath,_tmpVExpiryDate,_tmpVPublishDate,_tmpVDownloadedDate,_tmpIsSelected);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed first and the query released second, on both the return path
            // and the exception path.
            _cursor.close();
            _statement.release();
        }
    }
}
