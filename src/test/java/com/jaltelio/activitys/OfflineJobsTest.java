/*
 * Exercises the PDF download, saved-note and downloaded-video screens under Robolectric. PDF data
 * comes from the local test server, and offline content comes from the app's Room database.
 * Offline rows are seeded or read on the app's disk executor through onDisk, and saveFile writes
 * the files they point to under the app's directory, so each test controls exactly what the
 * screens list. Activities the app starts are rebuilt from the captured intents, dialogs are read
 * and answered through ShadowDialog, and offline removes the active network. Where openPdf pauses
 * frame callbacks, frames moves the looper clock itself so the screen can still draw.
 */
package com.jaltelio.activitys;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.gson.JsonObject;
import com.jaltelio.JobTestBase;
import com.jaltelio.MainActivity;
import com.jaltelio.R;
import com.jaltelio.DataBases.roomDatabase.AppDatabase;
import com.jaltelio.DataBases.roomDatabase.AppExecutors;
import com.jaltelio.Encrypt.FileUtils;
import com.jaltelio.fragments.home.CategoryDownloadPdfFragment;
import com.jaltelio.fragments.home.ChildAllCoursesList;
import com.jaltelio.fragments.home.DownloadPdfDetailsFrgments;
import com.jaltelio.fragments.home.PdfListFragments;
import com.jaltelio.newModel.NoteData;
import com.jaltelio.newModel.VideoData;
import com.pavanpathro.custom_video_player.CustomVideoPlayer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Downloads and offline (D1-D6): PDF downloads with their comments, saved notes and downloaded videos. */
public class OfflineJobsTest extends JobTestBase {

    // ---- D1 / D2 / D3: PDF downloads -------------------------------------------------------------

    @Test
    public void d1BrowsePdfCategoriesAndFiles() {
        // The dashboard shortcut leads from categories to a file list and then to the details.
        // Each step waits for the server's rows before it checks which fragment is on top.
        signIn("9876543210", "asha123");
        final MainActivity activity = startMain();
        tap(activity, R.id.rlDwonloadPdfBox);
        waitFor("the categories", () -> shows(activity, "MPSC Question Papers") && shows(activity, "Police Bharti Papers"));
        assertTrue(topFragment(activity) instanceof CategoryDownloadPdfFragment);
        tap(activity, "MPSC Question Papers");
        waitFor("the files", () -> shows(activity, "MPSC Prelims 2019") && shows(activity, "MPSC Prelims 2018"));
        assertTrue(topFragment(activity) instanceof PdfListFragments);
        // A file of the other category must not appear, so the list is filtered by the tapped
        // category rather than showing every download.
        assertFalse(shows(activity, "Police Bharti 2019"));
        tap(activity, "MPSC Prelims 2018");
        waitFor("the file's details", () -> shows(activity, "Question paper of the 2018 prelims."));
        assertTrue(topFragment(activity) instanceof DownloadPdfDetailsFrgments);
    }

    /**
     * A guest reaches the same categories through the drawer entry at index 0; the test expects
     * that entry to land on the PDF categories.
     */
    @Test
    public void d1GuestIsAskedToSignInAndAFileWithoutUrlIsNotOpened() {
        final MainActivity activity = startMain();
        activity.onDrawerItemSelected(null, 0, "Offline Videos");
        waitFor("the categories", () -> shows(activity, "Police Bharti Papers"));
        tap(activity, "Police Bharti Papers");
        waitFor("the files", () -> shows(activity, "Police Bharti 2023 (coming)"));
        tap(activity, "Police Bharti 2019");
        // The guest is stopped with a dialog and the file list stays on top, so no details screen
        // was pushed.
        assertEquals("Please sign in to your account to access this.", dialogMessage());
        assertTrue(topFragment(activity) instanceof PdfListFragments);

        // Signing in mid-test, without restarting the activity, is enough for the next tap to pass
        // the sign-in check, so the screen reads the sign-in state when the row is tapped.
        signIn("9876543210", "asha123");
        tap(activity, "Police Bharti 2023 (coming)");
        // This entry has no file url, so only a toast is shown and the details screen is not
        // opened.
        assertEquals("Currently file url not available.", latestToast());
    }

    /**
     * Opening with stillFrames set pauses frame callbacks for the rest of this test, which is why
     * the last step waits with frames rather than waitFor.
     */
    @Test
    public void d2PdfDetailsOpenTheFileAndItsLinksInOtherApps() {
        signIn("9876543210", "asha123");
        final MainActivity activity = openPdf("MPSC Question Papers", "MPSC Prelims 2019", true);
        assertEquals("MPSC Prelims 2019", MainActivity.txt_title_toolbar.getText().toString());
        assertTrue(shows(activity, "Buy E-Class"));
        // Every file url the screen hands out points at the downloads path of the local test
        // server on its current port.
        String files = "http://127.0.0.1:" + server.port() + "/files/downloads/";

        tap(activity, "click here to download");
        // getNextStartedActivity hands back started intents one at a time in order, so each tap's
        // intent is read before the next tap.
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        assertEquals(files + "mpsc-prelims-2019-4p.pdf", view.getDataString());

        tap(activity, "Answer key");
        assertEquals(files + "mpsc-2019-key-1p.pdf", shadowOf(activity).getNextStartedActivity().getDataString());

        tap(activity, "Buy E-Class");
        // Buy E-Class replaces the details with the course catalogue fragment.
        frames("the course catalogue", () -> topFragment(activity) instanceof ChildAllCoursesList);
    }

    @Test
    public void d3CommentReplyAndLikeOnAPdf() {
        signIn("9876543210", "asha123");
        final MainActivity activity = openPdf("MPSC Question Papers", "MPSC Prelims 2018", false);
        tap(activity, R.id.btnComment);
        // An empty comment box is refused on the device with a toast before anything is sent.
        assertEquals("please add comment..", latestToast());

        ((EditText) activity.findViewById(R.id.etCommentMsg)).setText("Is the answer key final?");
        tap(activity, R.id.btnComment);
        waitFor("the comment in the list", () -> shows(activity, "Is the answer key final?"));
        assertEquals("Your comment has been added.", latestToast());
        // The newest row of the server's own comments table is read back: it is attached to the
        // download area, to the file with id 1 and to login id 1, the account signed in above.
        JsonObject comment = last(server.data().getAsJsonArray("comments"));
        assertEquals("download", comment.get("_area").getAsString());
        assertEquals("1", comment.get("_target").getAsString());
        assertEquals("1", comment.get("_login_id").getAsString());

        View row = rowOf(activity, R.id.recyclerCommonList, "Is the answer key final?");
        // Tapping Reply opens the row's reply box. The row is looked up again after idle because
        // the list may rebind its views, and the earlier reference may no longer hold that
        // comment.
        tap(row, "Reply");
        idle();
        row = rowOf(activity, R.id.recyclerCommonList, "Is the answer key final?");
        ((EditText) row.findViewById(R.id.etCommentsReplayComment)).setText("Yes, from the commission.");
        row.findViewById(R.id.ivReplayCommentPost).performClick();
        waitFor("the reply sent", () -> "Your reply has been added.".equals(latestToast()));
        waitFor("the reply under the comment", () -> "Yes, from the commission.".equals(((TextView) rowOf(activity,
                R.id.recyclerCommonList, "Is the answer key final?").findViewById(R.id.textUserCommentsMsg1)).getText().toString()));
        // The reply is stored as a child of the comment: its _parent equals the comment's _id.
        assertEquals(comment.get("_id").getAsString(), last(server.data().getAsJsonArray("comments")).get("_parent").getAsString());

        // Liking also uses a fresh row lookup. The count is shown in brackets, so one like reads
        // (1).
        rowOf(activity, R.id.recyclerCommonList, "Is the answer key final?").findViewById(R.id.comment_like).performClick();
        waitFor("the like counted", () -> "(1)".equals(((TextView) rowOf(activity, R.id.recyclerCommonList,
                "Is the answer key final?").findViewById(R.id.textLikeComments)).getText().toString()));
        assertEquals("You liked this comment.", latestToast());
    }

    @Test
    public void d3MoreCommentsLoadWhenThePageIsScrolledToItsEnd() {
        // Copies of the newest stored comment are added so that the list spans more than one page;
        // the test expects 10 rows at first and 12 after paging.
        addCopies("comments", last(server.data().getAsJsonArray("comments")), "_id", 101, 111);
        signIn("9876543210", "asha123");
        final MainActivity activity = openPdf("MPSC Question Papers", "MPSC Prelims 2018", false);
        final RecyclerView list = activity.findViewById(R.id.recyclerCommonList);
        frames("the first page", () -> list.getAdapter().getItemCount() == 10);
        NestedScrollView page = activity.findViewById(R.id.svLayoutPdf);
        // Scrolling the outer NestedScrollView to the height of its content reaches the bottom,
        // which is what asks for the next page; the inner RecyclerView itself is not scrolled.
        page.scrollTo(0, page.getChildAt(0).getHeight());
        frames("the next page", () -> list.getAdapter().getItemCount() == 12);
    }

    @Test
    public void d3GuestOpeningAPdfFromAPushIsAskedToSignInToComment() {
        // A push of type download carries the file id in downloadId, and MainActivity is expected
        // to open that file's details straight from its launch intent.
        Intent push = new Intent(app(), MainActivity.class).putExtra("pushType", "download")
                .putExtra("pushTitle", "New paper").putExtra("downloadId", "3");
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class, push).setup().get();
        waitFor("the pushed PDF", () -> shows(activity, "Written test 2019."));
        ((EditText) activity.findViewById(R.id.etCommentMsg)).setText("Guest comment");
        tap(activity, R.id.btnComment);
        // The guest's comment is stopped with a dialog, and the server's comments table still
        // holds its 5 seeded rows, so nothing was sent.
        assertEquals("Login required for comment.", dialogMessage());
        assertEquals(5, server.data().getAsJsonArray("comments").size());
    }

    // ---- D4 / D5: lecture notes saved for offline reading ---------------------------------------

    @Test
    public void d4SaveALectureNoteForOfflineReading() throws Exception {
        signIn("9876543210", "asha123");
        // The lecture screen is started with its subject, course and lecture ids and its title as
        // extras.
        Intent intent = new Intent(app(), NewVideoLectureDetails.class).putExtra("extra_subject_id", "1")
                .putExtra("extra_courses_id", "1").putExtra("extra_lecture_id", "1").putExtra("extra_title", "Maratha Empire - Part 1");
        final Activity lecture = Robolectric.buildActivity(NewVideoLectureDetails.class, intent).setup().get();
        waitFor("the lecture's notes", () -> shows(lecture, "Maratha Empire notes"));
        final View icon = rowOf(lecture, R.id.rcvNotesList, "Maratha Empire notes").findViewById(R.id.ivPdfIcon);
        assertEquals(View.VISIBLE, icon.getVisibility());
        // Tapping the PDF icon saves the note for offline reading.
        icon.performClick();

        final File file = new File(FileUtils.getDirPath1(app()), "notes/Maratha Empire notes.pdf");
        // The test waits on the database row that notes reads on the disk executor, and only then
        // reads the file itself.
        waitFor("the saved note", () -> notes("1").size() == 1);
        // ISO-8859-1 maps each byte to one char, so the first five bytes can be compared as text
        // with the PDF signature %PDF-.
        assertTrue(new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1).startsWith("%PDF-"));
        NoteData note = notes("1").get(0);
        assertEquals("Maratha Empire notes", note.getTTitle());
        assertEquals("Vision Study", note.getUUsername());
        assertEquals(file.getAbsolutePath(), note.getPPath());
        assertEquals("2099-12-31 23:59:59", note.getExpiredDate());
        // Once saved, the row hides its download icon as INVISIBLE, which keeps its space, rather
        // than GONE.
        waitFor("the download icon hidden", () -> rowOf(lecture, R.id.rcvNotesList, "Maratha Empire notes")
                .findViewById(R.id.ivPdfIcon).getVisibility() == View.INVISIBLE);
        // Nothing is stored under another login id, so notes are saved per signed-in user.
        assertTrue(notes("2").isEmpty());
    }

    /**
     * Two notes are seeded straight into the database: one for login 1 with a real three-page
     * file, and one for login 3 whose path does not exist.
     */
    @Test
    public void d5ReadSavedNotesOfflineAndDeleteThem() throws Exception {
        signIn("9876543210", "asha123");
        final File pdf = saveFile("notes/River map.pdf", pdfBytes(3));
        save(new NoteData(3, "1", "River map", "Vision Study", pdf.getAbsolutePath(), "2099-12-31 23:59:59", "2024-01-01 10:00:00"),
                new NoteData(2, "3", "Peshwa timeline", "Asha Patil", "/nowhere.pdf", "2099-12-31 23:59:59", "2024-01-01 10:00:00"));
        MainActivity main = startMain();
        // The Notes row of the My Library sheet starts OfflinNoteActivity, which is then built
        // from that captured intent.
        tapSheetItem(main, R.id.my_library, "Notes");
        final OfflinNoteActivity notes = Robolectric.buildActivity(OfflinNoteActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        waitFor("the saved note", () -> shows(notes, "River map"));
        assertTrue(shows(notes, "Vision Study"));
        // Only the signed-in user's notes are listed, so the login 3 row stays hidden.
        assertFalse(shows(notes, "Peshwa timeline"));

        // With no active network, opening the note must still work from the file on the device.
        offline();
        tap(notes, "River map");
        Intent open = shadowOf(notes).getNextStartedActivity();
        // The intent carries is_status false; the viewer built from it is expected to show the
        // file with its download icon gone.
        assertFalse(open.getBooleanExtra("is_status", true));
        final WebViewActivity viewer = Robolectric.buildActivity(WebViewActivity.class, open).setup().get();
        // The title joins the file name with the page counter: pdfBytes(3) writes three page
        // objects, so the viewer reads 1 / 3.
        waitFor("the PDF read from the device", () -> "River map.pdf 1 / 3".contentEquals(viewer.getTitle()));
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.pdfView).getVisibility());
        assertEquals(View.GONE, viewer.findViewById(R.id.ivTbDownloadIcon).getVisibility());
        viewer.onBackPressed();
        assertTrue(viewer.isFinishing());
        // Leaving the viewer while offline is expected to post the connection-error toast.
        assertEquals(app().getString(R.string.CONNECTION_ERROR), latestToast());

        // Deleting asks for confirmation. Only after the positive button are the file and the row
        // removed, and the other user's note is kept.
        rowOf(notes, R.id.recyclerCommonList, "River map").findViewById(R.id.rlDeleteBox).performClick();
        assertEquals("Are you sure want to delete?", dialogMessage());
        press(DialogInterface.BUTTON_POSITIVE);
        waitFor("the empty view", () -> notes.findViewById(R.id.noItemView).getVisibility() == View.VISIBLE);
        assertFalse(pdf.exists());
        assertTrue(notes("1").isEmpty());
        assertEquals(1, notes("3").size());
    }

    // ---- D6: downloaded lecture videos -----------------------------------------------------------

    @Test
    public void d6PlayDownloadedVideosOfflineAndAnExpiredOneSaysSo() throws Exception {
        // Two videos are seeded for login 1. One has a far-off expiry and a real file; the other's
        // expiry has passed and its path is missing.
        signIn("9876543210", "asha123");
        File video = saveFile("videos/2.mp4", new byte[64]);
        save(new VideoData("1", "2", "Maratha Empire - Part 2", "1", "8", video.getAbsolutePath(), "2099-12-31 23:59:59", "", "", "false"),
                new VideoData("1", "9", "Talathi revenue basics", "3", "15", "/gone.mp4", "2021-03-31 23:59:59", "", "", "false"));
        // The app starts offline, so MainActivity shows a snackbar whose Retry action starts the
        // downloads screen.
        offline();
        final MainActivity main = startMain();
        waitFor("the offline snackbar", () -> shows(main, "Retry"));
        tap(main, "Retry");
        final OfflinVideoActivity downloads = Robolectric.buildActivity(OfflinVideoActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // The looper clock is moved on one second before the list is checked, and the rows are
        // awaited only after that.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor("the downloaded videos", () -> shows(downloads, "Maratha Empire - Part 2") && shows(downloads, "Talathi revenue basics"));
        // The duration field 8 is shown as 8 Min.
        assertTrue(shows(downloads, "8 Min"));

        // ivCloseVideo is the play control of a row. For the expired video it shows the expiry
        // dialog and starts nothing.
        rowOf(downloads, R.id.recyclerCommonList, "Talathi revenue basics").findViewById(R.id.ivCloseVideo).performClick();
        assertEquals("Your course of video currently expiry please buy course and download video.", dialogMessage());
        assertNull(shadowOf(downloads).getNextStartedActivity());
        press(DialogInterface.BUTTON_POSITIVE);

        rowOf(downloads, R.id.recyclerCommonList, "Maratha Empire - Part 2").findViewById(R.id.ivCloseVideo).performClick();
        Intent play = shadowOf(downloads).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, play).setup().get();
        CustomVideoPlayer view = player.findViewById(R.id.viVideoPlayerId);
        // The player is given a file: uri of the stored path, which the VideoView shadow reports
        // on the custom player's first child.
        assertEquals("file:" + video.getAbsolutePath(), shadowOf((VideoView) view.getChildAt(0)).getVideoURIString());
        assertTrue(view.isPlaying());
    }

    /**
     * Three videos for login 1 each have a real file, plus one row for login 3 that must never be
     * shown or deleted.
     */
    @Test
    public void d6DeleteDownloadedVideosOneByOneAndAll() throws Exception {
        signIn("9876543210", "asha123");
        File one = saveFile("videos/2.mp4", new byte[64]);
        File two = saveFile("videos/5.mp4", new byte[64]);
        File three = saveFile("videos/6.mp4", new byte[64]);
        save(new VideoData("1", "2", "Maratha Empire - Part 2", "1", "8", one.getAbsolutePath(), "2099-12-31 23:59:59", "", "", "false"),
                new VideoData("1", "5", "Rivers of Maharashtra", "1", "10", two.getAbsolutePath(), "2099-12-31 23:59:59", "", "", "false"),
                new VideoData("1", "6", "Western Ghats", "1", "9", three.getAbsolutePath(), "2099-12-31 23:59:59", "", "", "false"),
                new VideoData("3", "2", "Sneha's copy", "1", "8", "/sneha.mp4", "2099-12-31 23:59:59", "", "", "false"));
        MainActivity main = startMain();
        tapSheetItem(main, R.id.my_library, "Downloads");
        final OfflinVideoActivity downloads = Robolectric.buildActivity(OfflinVideoActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor("the downloaded videos", () -> shows(downloads, "Western Ghats"));
        assertFalse(shows(downloads, "Sneha's copy"));

        // Deleting one row asks once. After confirming, its file is gone and two rows remain for
        // login 1.
        rowOf(downloads, R.id.recyclerCommonList, "Rivers of Maharashtra").findViewById(R.id.ivDeleteIcon).performClick();
        assertEquals("Are you sure want to delete?", dialogMessage());
        press(DialogInterface.BUTTON_POSITIVE);
        waitFor("the video gone", () -> !shows(downloads, "Rivers of Maharashtra"));
        assertFalse(two.exists());
        assertEquals(2, videos("1").size());

        TextView selectAll = downloads.findViewById(R.id.tvSelectAll);
        // Select All flips its label to Clear All once every row is selected.
        selectAll.performClick();
        assertEquals("Clear All", selectAll.getText().toString());
        downloads.findViewById(R.id.btnDeleteAll).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        // One more confirmation for each selected video.
        List<Dialog> asks = new ArrayList<>();
        // getLatestDialog would return only one of these, so every dialog still showing is
        // collected; the first confirmation was dismissed by press and drops out.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                asks.add(dialog);
            }
        }
        // Two remain, one per selected video. Each is confirmed in turn, with an idle in between
        // so its deletion runs.
        assertEquals(2, asks.size());
        for (Dialog ask : asks) {
            assertEquals("Are you sure want to delete?", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
            ((android.support.v7.app.AlertDialog) ask).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
        }
        // Once both are deleted, the empty view shows, and login 3's row is still in the database.
        waitFor("the empty view", () -> downloads.findViewById(R.id.noItemView).getVisibility() == View.VISIBLE);
        assertFalse(one.exists());
        assertFalse(three.exists());
        assertTrue(videos("1").isEmpty());
        assertEquals(1, videos("3").size());
    }

    // ---- helpers ---------------------------------------------------------------------------------

    /** Dashboard shortcut → category → file: the PDF's details screen. */
    private MainActivity openPdf(final String category, final String file, boolean stillFrames) {
        final MainActivity activity = startMain();
        tap(activity, R.id.rlDwonloadPdfBox);
        waitFor("the categories", () -> shows(activity, category));
        tap(activity, category);
        waitFor("the files", () -> shows(activity, file));
        if (stillFrames) {
            // The e-class button bounces for ever: frames are drawn only when the clock is moved.
            ShadowChoreographer.setPaused(true);
        }
        tap(activity, file);
        // frames is used whether or not frames were paused, since it also works while they run.
        frames("the details", () -> shows(activity, "click here to download"));
        return activity;
    }

    /** Like waitFor, but moves the clock on a frame at a time, so that paused frames are drawn too. */
    private static void frames(String what, Callable<Boolean> condition) {
        // The deadline is wall-clock time. Each look moves the looper clock 20 ms and then sleeps
        // 20 ms, so about 375 looks fit in 15 seconds.
        long end = System.currentTimeMillis() + 15000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
                // Any exception from the condition ends the wait at once, wrapped in an
                // AssertionError with the description. An AssertionError thrown by the condition
                // is not caught and passes through unchanged.
                if (condition.call()) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(what, e);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** Taps a bottom-nav item and then the row of its sheet. */
    private static void tapSheetItem(MainActivity activity, int item, String row) {
        ((BottomNavigationView) activity.findViewById(R.id.navigation)).setSelectedItemId(item);
        // The idle lets the bottom sheet attach before it is looked up by its tag.
        idle();
        Fragment sheet = activity.getSupportFragmentManager().findFragmentByTag("CommonListBottomSheet");
        assertNotNull(sheet);
        tap(sheet.getView(), row);
        idle();
    }

    private static void offline() {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With a null active network, the app's connectivity checks report no connection for the
        // rest of the test.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    private static void tap(Activity activity, String text) {
        // The text is searched for anywhere under the window's decor view.
        tap(activity.getWindow().getDecorView(), text);
    }

    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // The idle runs the work the click posted before the caller checks the result.
        idle();
    }

    /** The row of a list that shows the text. */
    private static View rowOf(Activity activity, int list, String text) {
        // Only attached children are searched, so a row scrolled out of view is not found; the
        // first matching row wins.
        RecyclerView rv = activity.findViewById(list);
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (shows(rv.getChildAt(i), text)) {
                return rv.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails unless the newest dialog exists and is still showing, so the text of a dismissed
        // dialog is never read.
        assertTrue(dialog != null && dialog.isShowing());
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static void press(int which) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Dialogs here come from either the framework AlertDialog or the support one, and the
        // button is fetched from whichever class the latest dialog is.
        if (dialog instanceof android.app.AlertDialog) {
            ((android.app.AlertDialog) dialog).getButton(which).performClick();
        } else {
            ((android.support.v7.app.AlertDialog) dialog).getButton(which).performClick();
        }
        idle();
    }

    private static JsonObject last(com.google.gson.JsonArray array) {
        // An empty array has no last element and throws.
        return array.get(array.size() - 1).getAsJsonObject();
    }

    private static File saveFile(String name, byte[] bytes) throws Exception {
        File file = new File(FileUtils.getDirPath1(app()), name);
        // Parent folders such as notes or videos are created first; an existing file with the same
        // name is overwritten.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file;
    }

    /** A PDF of n pages as the page counter of the viewer reads it. */
    private static byte[] pdfBytes(int pages) {
        StringBuilder sb = new StringBuilder("%PDF-1.4\n");
        // Each page adds one object numbered i + 3: for 3 pages the objects are 3, 4 and 5, each
        // marked /Type /Page, between the header and %%EOF.
        for (int i = 0; i < pages; i++) {
            sb.append(i + 3).append(" 0 obj << /Type /Page >> endobj\n");
        }
        return sb.append("%%EOF\n").toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    private static <T> T onDisk(Callable<T> work) throws Exception {
        // The work runs on the app's disk executor while the test thread blocks for at most 30
        // seconds. A failure inside the work comes back as an ExecutionException, and a slow one
        // as a TimeoutException.
        FutureTask<T> task = new FutureTask<>(work);
        AppExecutors.getInstance().diskIO().execute(task);
        return task.get(30, TimeUnit.SECONDS);
    }

    /** Stores rows as the lecture screen's downloads do. */
    private static void save(final Object... rows) throws Exception {
        onDisk(() -> {
            // All rows go in one task. Any row that is not NoteData is cast to VideoData, so any
            // other type fails with ClassCastException.
            for (Object row : rows) {
                if (row instanceof NoteData) {
                    AppDatabase.getInstance(app()).notesDao().insertNotes((NoteData) row);
                } else {
                    AppDatabase.getInstance(app()).videoDao().insertVideo((VideoData) row);
                }
            }
            return null;
        });
    }

    private static List<NoteData> notes(final String loginId) throws Exception {
        // Rows are looked up by login id as a string, the same form the tests pass to the NoteData
        // and VideoData constructors.
        return onDisk(() -> AppDatabase.getInstance(app()).notesDao().loadAllNotesByUserId(loginId));
    }

    private static List<VideoData> videos(final String loginId) throws Exception {
        return onDisk(() -> AppDatabase.getInstance(app()).videoDao().loadAllVideoByUserId(loginId));
    }
}
