/*
 * Creates and versions the VISION_STUDY.DB SQLite file with two tables, VSTUDY for downloaded
 * videos and NOTEPDF for PDF notes. It also publishes the table and column names that DBManager
 * uses to build its queries. SQLiteOpenHelper calls onCreate on first open and onUpgrade when
 * DB_VERSION exceeds the version stored in the file.
 */
package com.jaltelio.DataBases;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

	// Table Name
	public static final String TABLE_NAME = "VSTUDY";

	public static final String TABLE_PDF_FILE = "NOTEPDF";

	// Table columns
	public static final String _PRIMARY_ID="_primary_id";
	/**
	 * This is the key column of NOTEPDF only; VSTUDY is keyed by _primary_id.
	 */
	public static final String _ID = "_id";
	public static final String USER_ID = "user_id";
	public static final String VIDEO_ID = "video_id";
	public static final String COURSE_TITLE = "course_title";
	public static final String COURSE_ID = "course_id";
	public static final String COURSE_DURATION = "course_duration";
	public static final String VIDEO_PATH = "v_path";
	public static final String VIDEO_EXPIRY_DATE = "v_expiry_date";
	public static final String VIDEO_PUBLISH_DATE = "v_publish_date";
	public static final String VIDEO_DOWNLOAD_DATE = "v_download_date";


	public static final String PDF_FILE_PATH = "pdf_path";
	public static final String FILE_EXPIRED = "file_expired";
	public static final String FILE_PUBLISH = "file_publish";
	public static final String USER_NAME = "user_name";

	// Database Information
	static final String DB_NAME = "VISION_STUDY.DB";

	// database version
	static final int DB_VERSION = 2;

	// Creating table query
	private static final String CREATE_TABLE = "create table " + TABLE_NAME
			+ "(" + _PRIMARY_ID+" INTEGER PRIMARY KEY, " + USER_ID + " TEXT NOT NULL, "
			+ VIDEO_ID + " TEXT NOT NULL, " + COURSE_TITLE + " TEXT NOT NULL, "
			+ VIDEO_PATH + " TEXT NOT NULL, " + VIDEO_EXPIRY_DATE + " TEXT NOT NULL, "
			+ VIDEO_PUBLISH_DATE + " TEXT NOT NULL, " + VIDEO_DOWNLOAD_DATE + " TEXT NOT NULL, "+ COURSE_DURATION + " TEXT, "
			+ COURSE_ID + " TEXT NOT NULL);";

	// Creating table query
	private static final String CREATE_PDF_FILE_TABLE = "create table " +
			TABLE_PDF_FILE +
		    "(" +
			DatabaseHelper._ID+
			" INTEGER PRIMARY KEY AUTOINCREMENT, " +
			USER_ID + " TEXT NOT NULL, " +
			COURSE_TITLE + " TEXT NOT NULL, " +
			USER_NAME + " TEXT NOT NULL, " +
			PDF_FILE_PATH + " TEXT NOT NULL ," +
			VIDEO_EXPIRY_DATE + " TEXT NOT NULL, " +
			VIDEO_PUBLISH_DATE + " TEXT NOT NULL);";


	/**
	 * The null factory selects the default cursor factory.
	 */
	public DatabaseHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Both tables are created in the same callback, so a freshly created file has both of
		// them.
		db.execSQL(CREATE_TABLE);
		db.execSQL(CREATE_PDF_FILE_TABLE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		if(newVersion>oldVersion){
			// An upgrade drops both tables and every row in them, so moving from version 1 to 2
			// deletes all stored video and note entries.
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_PDF_FILE);
		}
		// Recreates both tables from the current create statements after the drops.
		onCreate(db);
	}
}
