/*
 * Declares the Room database over the VideoData and NoteData entities at schema version 1 and
 * hands out a shared instance through getInstance, whose DAOs reach the two tables. Its file name
 * VISION_STUDY differs from the VISION_STUDY.DB used by DatabaseHelper, so the two stores are
 * separate files.
 */
package com.jaltelio.DataBases.roomDatabase;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;
import android.util.Log;

import com.jaltelio.newModel.NoteData;
import com.jaltelio.newModel.VideoData;

@Database(entities = {VideoData.class, NoteData.class}, version = 1,exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    public abstract VideoDao videoDao();

    public abstract NoteDao notesDao();

    private static final String DATABASE_NAME = "VISION_STUDY";
    private static AppDatabase sInstance;
    private static final Object LOCK = new Object();
    private static final String LOG_TAG = AppDatabase.class.getSimpleName();

    // Builds the database on the first call from the application context, so the instance keeps no
    // reference to an activity; later calls return the stored instance. The builder does not call
    // allowMainThreadQueries, so Room rejects queries run on the main thread.
    public static AppDatabase getInstance(final Context context) {
        if (sInstance == null) {
            synchronized (LOCK) {
                Log.d(LOG_TAG, "Creating new database instance");
                sInstance = Room.databaseBuilder(context.getApplicationContext(),
                        AppDatabase.class, AppDatabase.DATABASE_NAME).build();
            }
        }
        Log.d(LOG_TAG, "Getting the database instance");
        return sInstance;
    }
}
