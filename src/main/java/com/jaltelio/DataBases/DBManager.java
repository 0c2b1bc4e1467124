/*
 * Wraps a SQLiteDatabase opened through DatabaseHelper to store, list, update and delete
 * downloaded video rows in the VSTUDY table and PDF note rows in the NOTEPDF table. open() must
 * run before any other method, because it creates the helper and the writable database that every
 * query uses; close() releases them through the helper. Inserts build ContentValues keyed by the
 * helper's column constants. fetch and getPdfList hand back a cursor the caller must close, while
 * getData copies each row into a VideoModel list and closes its own cursor.
 */
package com.jaltelio.DataBases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class DBManager {
	/**
	 * Created in open() and null until then, so calling close() before open() throws
	 * NullPointerException.
	 */
	private DatabaseHelper dbHelper;

	/**
	 * Kept from the constructor so open() can build the helper from it.
	 */
	private Context context;

	/**
	 * The writable handle that every query method uses; it stays null until open() runs.
	 */
	private SQLiteDatabase database;

	public DBManager(Context c) {
		context = c;
	}

	/**
	 * Must run before any insert, fetch, update or delete call; calling it again replaces the
	 * stored helper and database with new ones.
	 */
	public DBManager open() throws SQLException {
		dbHelper = new DatabaseHelper(context);
		database = dbHelper.getWritableDatabase();
		return this;
	}

	public void close() {
		dbHelper.close();
	}

	public void insert(String userID, String videoID, String courseTitle,
			String vPath, String vExpDate, String vPublishDate,
			String vDownloadDate, String courseId, String courseDuration) {

		ContentValues contentValue = new ContentValues();
		// The numeric video id doubles as the row key: videoID "42" stores 42 in _primary_id and
		// "42" in video_id. A non-numeric id throws NumberFormatException before anything is
		// written. A second insert with the same id hits the primary key, so SQLiteDatabase.insert
		// adds no row and returns -1, which this method does not check.
		contentValue.put(DatabaseHelper._PRIMARY_ID,
				Integer.parseInt(videoID));
		contentValue.put(DatabaseHelper.USER_ID, userID);
		contentValue.put(DatabaseHelper.VIDEO_ID, videoID);
		contentValue.put(DatabaseHelper.COURSE_TITLE, courseTitle);
		contentValue.put(DatabaseHelper.VIDEO_PATH, vPath);
		contentValue.put(DatabaseHelper.VIDEO_EXPIRY_DATE, vExpDate);
		contentValue.put(DatabaseHelper.VIDEO_PUBLISH_DATE, vPublishDate);
		contentValue.put(DatabaseHelper.VIDEO_DOWNLOAD_DATE, vDownloadDate);
		contentValue.put(DatabaseHelper.COURSE_ID, courseId);
		contentValue.put(DatabaseHelper.COURSE_DURATION, courseDuration);
		// Every VSTUDY column except course_duration is NOT NULL, so a null for any other argument
		// also makes the insert return -1 without adding a row.
		database.insert(DatabaseHelper.TABLE_NAME, null, contentValue);
	}

	/**
	 * Writes the expiry and publish dates to v_expiry_date and v_publish_date, the columns the
	 * note table is created with.
	 */
	public void insertFile(String user_id, String course_title,String user_name,
			String PDF_PATH, String fileExpired, String filePublish) {

		ContentValues contentValue = new ContentValues();
		// _id is left out, so AUTOINCREMENT assigns the next id.
		contentValue.put(DatabaseHelper.USER_ID, user_id);
		contentValue.put(DatabaseHelper.COURSE_TITLE, course_title);
		contentValue.put(DatabaseHelper.USER_NAME, user_name);
		contentValue.put(DatabaseHelper.PDF_FILE_PATH, PDF_PATH);
		contentValue.put(DatabaseHelper.PDF_FILE_PATH, PDF_PATH);
		contentValue.put(DatabaseHelper.VIDEO_EXPIRY_DATE, fileExpired);
		contentValue.put(DatabaseHelper.VIDEO_PUBLISH_DATE, filePublish);
		database.insert(DatabaseHelper.TABLE_PDF_FILE, null, contentValue);
	}

	/**
	 * Returns _primary_id under the name _id, a column the video table does not define.
	 */
	public Cursor fetch() {
		// Android's CursorAdapter looks for a column named _id, and this alias supplies one.
		String[] columns = new String[] { DatabaseHelper._PRIMARY_ID + " AS " + DatabaseHelper._ID,
				DatabaseHelper.USER_ID, DatabaseHelper.COURSE_ID,
				DatabaseHelper.COURSE_TITLE, DatabaseHelper.COURSE_DURATION };
		Cursor cursor = database.query(DatabaseHelper.TABLE_NAME, columns,
				null, null, null, null, null);
		if (cursor != null) {
			// Leaves the cursor on its first row. On an empty table moveToFirst returns false but
			// the cursor is still returned, so callers check getCount or the move result and must
			// close it.
			cursor.moveToFirst();
		}
		return cursor;
	}

	public Cursor getPdfList(int user_id){
		// user_id is a TEXT column, so SQLite applies text affinity to the integer in the
		// comparison: user 7 matches rows stored as "7" but not "07". The cursor is returned
		// unpositioned, and the caller must close it.
		String sql = "select * from "+DatabaseHelper.TABLE_PDF_FILE +" " +"where "+DatabaseHelper.USER_ID+"="+user_id;
		Cursor cursor = database.rawQuery(sql,null);
		return cursor;
	}

	public List<VideoModel> getData(int userId) {

		String sql = "select * from "+DatabaseHelper.TABLE_NAME +" " +"where "+DatabaseHelper.USER_ID+"="+userId;
		Cursor cursor = database.rawQuery(sql,null);
		if (cursor != null) {
			List<VideoModel> mVideoInfoList = new ArrayList<>();
			// moveToNext starts from before the first row, so every row is read; a user with no
			// rows gets an empty list rather than null.
			while (cursor.moveToNext()) {

				// Each column is found by name through getColumnIndex, so the order of columns in
				// the table does not matter.
				long _ID = cursor.getLong(cursor.getColumnIndex(DatabaseHelper._PRIMARY_ID));
				String userID = cursor.getString(cursor.getColumnIndex(DatabaseHelper.USER_ID));
				String videoID = cursor.getString(cursor.getColumnIndex(DatabaseHelper.VIDEO_ID));
				String courseTitle = cursor.getString(cursor.getColumnIndex(DatabaseHelper.COURSE_TITLE));
				String courseID = cursor.getString(cursor.getColumnIndex(DatabaseHelper.COURSE_ID));
				String courseDuration = cursor.getString(cursor.getColumnIndex(DatabaseHelper.COURSE_DURATION));
				String vPath = cursor.getString(cursor.getColumnIndex(DatabaseHelper.VIDEO_PATH));
				String vExpiryDate = cursor.getString(cursor.getColumnIndex(DatabaseHelper.VIDEO_EXPIRY_DATE));
				String vPublishDate = cursor.getString(cursor.getColumnIndex(DatabaseHelper.VIDEO_PUBLISH_DATE));
				String vDownloadedDate = cursor.getString(cursor.getColumnIndex(DatabaseHelper.VIDEO_DOWNLOAD_DATE));
				
				// isSelected is never read from the table, so it stays false on every model built
				// here.
				VideoModel mInfo = new VideoModel();
				mInfo.set_ID(_ID);
				mInfo.setUserId(userID);
				mInfo.setVideoId(videoID);
				mInfo.setCourseTitle(courseTitle);
				mInfo.setCourseId(courseID);
				mInfo.setCourseDuration(courseDuration);
				mInfo.setvPath(vPath);
				mInfo.setvExpiryDate(vExpiryDate);
				mInfo.setvPublishDate(vPublishDate);
				mInfo.setvDownloadedDate(vDownloadedDate);

				mVideoInfoList.add(mInfo);
			}
			// The cursor is closed here, unlike the cursors returned by fetch and getPdfList.
			if (!cursor.isClosed()) {
				cursor.close();
			}
			return mVideoInfoList;
		}
		return null;
	}

	public void delete(long primaryID) {
		// primaryID is the numeric video id that was given to insert; an id with no matching row
		// deletes nothing.
		database.delete(DatabaseHelper.TABLE_NAME, DatabaseHelper._PRIMARY_ID
				+ "=" + primaryID, null);
	}

	public void deleteFile(long id) {
		// Matches the AUTOINCREMENT _id of a NOTEPDF row, not a video key.
		database.delete(DatabaseHelper.TABLE_PDF_FILE, DatabaseHelper._ID
				+ "=" + id, null);
	}

	public void updateVideoExpiredDate(int PrimaryId, String expiryDate) {
		ContentValues contentValue = new ContentValues();
		contentValue.put(DatabaseHelper.VIDEO_EXPIRY_DATE, expiryDate);
		// Only v_expiry_date changes; a PrimaryId with no matching row updates nothing.
		database.update(DatabaseHelper.TABLE_NAME, contentValue,
				DatabaseHelper._PRIMARY_ID + "=" + PrimaryId, null);
	}
}
