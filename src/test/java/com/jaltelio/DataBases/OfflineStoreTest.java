/*
 * Checks with Robolectric that notes and videos saved in the app's Room database are read back
 * only for their own login id, that a video's expiry date can be changed, and that rows are
 * deleted by their keys without touching other users' rows.
 */
package com.jaltelio.DataBases;


import com.jaltelio.DataBases.roomDatabase.AppDatabase;
import com.jaltelio.DataBases.roomDatabase.AppExecutors;
import com.jaltelio.newModel.NoteData;
import com.jaltelio.newModel.VideoData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The offline store as OfflinNoteActivity and OfflinVideoActivity use it: saved, read by login id, deleted. */
@RunWith(RobolectricTestRunner.class)
public class OfflineStoreTest {

    @Test
    public void notesAndVideosAreKeptPerUserAndDeleted() throws Exception {
        final AppDatabase db = AppDatabase.getInstance(RuntimeEnvironment.getApplication());
        // Room refuses the main thread, so the work runs on the app's own disk executor.
        FutureTask<Void> task = new FutureTask<>(() -> {
            check(db);
            return null;
        });
        AppExecutors.getInstance().diskIO().execute(task);
        // Waits at most 30 seconds; an assertion failing inside check comes back wrapped in the
        // ExecutionException that get throws, so the test still fails.
        task.get(30, TimeUnit.SECONDS);
    }

    private static void check(AppDatabase db) {

        // Notes are saved for two users so that reading by u1 proves u2's row is filtered out.
        db.notesDao().insertNotes(new NoteData(7, "u1", "Algebra", "Teacher", "/notes/7.pdf", "2030-01-01", "2020-01-01"));
        db.notesDao().insertNotes(new NoteData(8, "u2", "Other", "Teacher", "/notes/8.pdf", "2030-01-01", "2020-01-01"));
        List<NoteData> notes = db.notesDao().loadAllNotesByUserId("u1");
        assertEquals(1, notes.size());
        assertEquals("Algebra", notes.get(0).getTTitle());
        NoteData note = notes.get(0);
        // The delete matches on the row's pid, login id and note id together, all taken from the
        // row as read back.
        db.notesDao().deleteById(note.getPid(), note.getLoginId(), note.getNoteId());
        assertTrue(db.notesDao().loadAllNotesByUserId("u1").isEmpty());
        assertEquals(1, db.notesDao().loadAllNotesByUserId("u2").size());

        db.videoDao().insertVideo(new VideoData("u1", "v9", "Lecture 9", "c1", "10:00", "/v/9.mp4", "2030-01-01", "2020-01-01", "2024-01-01", "0"));
        List<VideoData> videos = db.videoDao().loadAllVideoByUserId("u1");
        assertEquals(1, videos.size());
        VideoData video = videos.get(0);
        // Changes only the expiry date of the row matched by id, user and video id; the next
        // assertion reads it back by id.
        db.videoDao().update("2031-01-01", video.get_ID(), "u1", "v9");
        assertEquals("2031-01-01", db.videoDao().loadVideoById(video.get_ID()).getvExpiryDate());
        db.videoDao().deleteById(video.get_ID(), video.getUserId(), video.getVideoId());
        assertTrue(db.videoDao().loadAllVideoByUserId("u1").isEmpty());
    }
}
