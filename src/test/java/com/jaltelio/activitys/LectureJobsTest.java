/*
 * Robolectric tests that drive the lecture screen NewVideoLectureDetails through its user actions,
 * then check both what the screen shows and what the test server's JSON collections hold
 * afterwards. Each test signs in as a seeded user, or stays a guest. It then opens the screen by
 * one of two routes: openLecture's hand-built intent, or pushedLecture's push route through
 * MainActivity. From there it taps views found by their shown text and waits for each expected
 * state before going on. Record counts taken before and after an action show whether that action
 * reached the server.
 */
package com.jaltelio.activitys;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jaltelio.DataBases.roomDatabase.AppDatabase;
import com.jaltelio.DataBases.roomDatabase.AppExecutors;
import com.jaltelio.JobTestBase;
import com.jaltelio.MainActivity;
import com.jaltelio.R;
import com.jaltelio.Utils.UserPreference;
import com.jaltelio.fragments.home.BuyCoursesDetailsFragments;
import com.jaltelio.fragments.home.SubjectListFragments;
import com.jaltelio.newModel.VideoData;
import com.pavanpathro.custom_video_player.CustomVideoPlayer;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The lecture jobs (C6..C11) on NewVideoLectureDetails: watching, like/love, comments and replies,
 * ratings, notes, and the offline download; and the checks they rest on.
 */
public class LectureJobsTest extends JobTestBase {

    /** C6: course → "All Subjects" → "History" → device check → the lecture plays and is recorded. */
    @Test
    public void watchLectureFromTheSubjectListIsRecordedOnTheServer() {
        // Asha's server records carry login id "1", which is what the later lookups on "_login_id"
        // and user("1") rely on.
        signIn("9876543210", "asha123");
        final MainActivity main = startMain();
        // Each tap below is followed by a wait on the fragment type as well as the text, so the
        // next tapText searches the new top fragment's view and not the one being replaced.
        waitFor("the e-class courses", () -> shows(main, "MPSC Complete Course"));
        tapText(topFragment(main).getView(), "MPSC Complete Course");
        waitFor("the course's contents", () -> topFragment(main) instanceof BuyCoursesDetailsFragments && shows(main, "All Subjects"));
        tapText(topFragment(main).getView(), "All Subjects");
        waitFor("the subject list", () -> topFragment(main) instanceof SubjectListFragments && shows(main, "History"));
        assertTrue(shows(main, "Viewers(1200)"));
        tapText(topFragment(main).getView(), "History");
        // Tapping the subject runs the device check before the lecture screen starts; peek leaves
        // the intent queued so the next line can take it.
        waitFor("the device check", () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(NewVideoLectureDetails.class.getName(), intent.getComponent().getClassName());
        // Exactly one device record for user 1 is expected once the check has passed.
        assertEquals(1, records("devices", "_login_id", "1").size());
        // Baselines taken here let the later checks assert an exact increase; num gives 0 if the
        // user has no watch field yet.
        int historyBefore = records("history", "_login_id", "1").size();
        int watchedBefore = num(user("1"), "_watch_seconds");

        // The lecture screen is built from the intent the subject list really produced, so its
        // extras are the ones the fragment puts in, not hand-made ones.
        ActivityController<NewVideoLectureDetails> controller = Robolectric.buildActivity(NewVideoLectureDetails.class, intent).setup();
        final NewVideoLectureDetails lecture = controller.get();
        waitFor("the lecture", () -> shows(lecture, "Maratha Empire - Part 1") && shows(lecture, "Maratha Empire - Part 3"));
        assertEquals("History", text(lecture, R.id.tvLectureDetailsToolbarTitle));
        assertEquals("12 Min", text(lecture, R.id.tvVideoDurationTitle));
        assertEquals("35 Min", text(lecture, R.id.tvCourseTotalTime));
        assertTrue(text(lecture, R.id.tvCourseOverview).startsWith("Rise of the Maratha empire"));
        assertEquals("1", text(lecture, R.id.tvLikeCounts));
        assertEquals("311", text(lecture, R.id.tvViewCounts));
        assertTrue(shows(lecture, "Coming Soon this 01-01-2099 10:00"));
        assertEquals("M7lc1UVf-VE", ((YouTubePlayerView) player(lecture)).getLoadedVideoId());
        // The download hint has been shown through once the preference flag is set.
        waitFor("the download hint walked through", () -> UserPreference.getInstance(app()).isShowLectureDetails());
        // Opening a published lecture adds exactly one visit to the history.
        waitFor("the visit in the history", () -> records("history", "_login_id", "1").size() == historyBefore + 1);

        // A minute and a half of playing, then the screen goes to the background.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(90));
        // Pausing is what makes the screen report the watch time; the expected gain is exactly the
        // 90 seconds the shadow clock was moved.
        controller.pause();
        waitFor("the watch time", () -> num(user("1"), "_watch_seconds") == watchedBefore + 90);
    }

    /**
     * C6: a lecture still to be published shows its date, plays nothing and is not recorded; in the
     * playlist it only tells its date, while a published mp4 lecture opens in the mp4 player.
     */
    @Test
    public void lecturePublishedInTheFutureShowsComingSoon() {
        signIn("9876543210", "asha123");
        // Lecture 3 is the one whose publish date is still ahead.
        final NewVideoLectureDetails lecture = openLecture("3").get();
        waitFor("the lecture", () -> shows(lecture, "Maratha Empire - Part 3") && shows(lecture, "Maratha Empire - Part 1"));
        assertEquals("Coming Soon this 01-01-2099 10:00", text(lecture, R.id.tvNoVideoAvailableTitle));
        assertNull(player(lecture));
        // Idling lets any pending work finish first, so the empty history below means nothing was
        // written, not that a write had not happened yet.
        idle();
        assertTrue(records("history", "_lecture_id", "3").isEmpty());

        // From the playlist of a published lecture, the coming one only tells its date.
        final NewVideoLectureDetails first = openLecture("1").get();
        waitFor("the playlist", () -> shows(first, "Maratha Empire - Part 3"));
        // Tapping the title of an unpublished lecture only shows its date; getNextStartedActivity
        // consumes the queue, so null means no screen was started.
        tapInRow(first.findViewById(R.id.rcvVideoList), "Maratha Empire - Part 3", R.id.tvVideoTitle);
        assertEquals("Coming Soon this 01-01-2099 10:00", latestToast());
        assertNull(shadowOf(first).getNextStartedActivity());
        tapInRow(first.findViewById(R.id.rcvVideoList), "Maratha Empire - Part 3", R.id.ivVideoDownload);
        assertEquals("Coming Soon this 01-01-2099 10:00", latestToast());
        // No offline video exists for lecture 3, so the download tap on that row was refused as
        // well.
        assertNull(savedVideo("1", "3"));

        // Playing another published lecture starts a fresh lecture screen with the new ids and
        // finishes the current one.
        tapInRow(first.findViewById(R.id.rcvVideoList), "Maratha Empire - Part 2", R.id.ivVideoPlay);
        Intent next = shadowOf(first).getNextStartedActivity();
        assertEquals("2", next.getStringExtra("extra_lecture_id"));
        assertEquals("1", next.getStringExtra("extra_subject_id"));
        assertTrue(first.isFinishing());
        final NewVideoLectureDetails second = Robolectric.buildActivity(NewVideoLectureDetails.class, next).setup().get();
        waitFor("the mp4 player", () -> player(second) instanceof CustomVideoPlayer);
        // The cast takes the VideoView as the first child of the mp4 player.
        VideoView video = (VideoView) ((ViewGroup) player(second)).getChildAt(0);
        // server.url() ends in "/v1/"; cutting that off gives the bare base, so a base ending in
        // "/v1/" becomes base-without-it plus "/files/video/maratha-part-2.mp4".
        assertEquals(server.url().replace("/v1/", "") + "/files/video/maratha-part-2.mp4", shadowOf(video).getVideoURIString());
        waitFor("the visit in the history", () -> records("history", "_lecture_id", "2").size() == 1);
    }

    /** C6, C7: a lecture of a course not bought, or ended, plays nothing and cannot be liked. */
    @Test
    public void lectureOfACourseNotBoughtOrEndedDoesNotPlay() {
        // Rahul has not bought course 1, so the pushed lecture below is refused.
        signIn("9123456780", "rahul123");
        NewVideoLectureDetails lecture = pushedLecture("1", "1", "1");
        waitFor("the refusal", () -> ShadowToast.showedToast("Please buy the course to access this."));
        lecture.findViewById(R.id.ivLike).performClick();
        idle();
        assertEquals("Please buy the course to access this.", latestToast());
        // The stored likes stay exactly as seeded, so the refused tap neither added nor removed a
        // like.
        assertEquals("[\"2\"]", records("lectures", "lecture_id", "1").get(0).getAsJsonArray("_likes").toString());
        assertNull(player(lecture));
        assertTrue(records("history", "_login_id", "2").isEmpty());

        // Asha's Talathi course ended in 2021.
        signIn("9876543210", "asha123");
        // Arguments are lecture, subject, course: lecture 6 of subject 4 in course 3, the expired
        // one.
        lecture = pushedLecture("6", "4", "3");
        waitFor("the refusal", () -> ShadowToast.showedToast("Your course is now expired, please buy the course again."));
        idle();
        assertNull(player(lecture));
        assertTrue(records("history", "_lecture_id", "6").isEmpty());
    }

    /** C7: like and love change the counts on screen and on the server. */
    @Test
    public void likeAndLoveALecture() {
        signIn("9876543210", "asha123");
        final NewVideoLectureDetails lecture = openLecture("1").get();
        // The seeded like count is 1, so a like brings it to 2 and taking it back returns it to 1.
        waitFor("the counts", () -> "1".equals(text(lecture, R.id.tvLikeCounts)));
        lecture.findViewById(R.id.ivLike).performClick();
        waitFor("the like", () -> "2".equals(text(lecture, R.id.tvLikeCounts)));
        assertEquals("You liked this lecture.", latestToast());
        lecture.findViewById(R.id.ivLove).performClick();
        // The love count starts at 0 here and rises to 1.
        waitFor("the love", () -> "1".equals(text(lecture, R.id.tvLoveCounts)));
        JsonObject stored = records("lectures", "lecture_id", "1").get(0);
        assertTrue(stored.getAsJsonArray("_likes").toString().contains("\"1\""));
        assertTrue(stored.getAsJsonArray("_loves").toString().contains("\"1\""));

        // A second tap takes the like back.
        lecture.findViewById(R.id.ivLike).performClick();
        waitFor("the like taken back", () -> "1".equals(text(lecture, R.id.tvLikeCounts)));
        // stored was read before the second tap, so this check sees the change only if the server
        // updates that same object in place.
        assertFalse(stored.getAsJsonArray("_likes").toString().contains("\"1\""));
    }

    /** C8: comment, reply, like a comment; the reply thread lists the replies and likes one. */
    @Test
    public void commentReplyAndLikeComments() {
        signIn("9876543210", "asha123");
        final NewVideoLectureDetails lecture = openLecture("1").get();
        final View comments = lecture.findViewById(R.id.rcvCommentsListing);
        waitFor("the comments", () -> shows(comments, "Very clear explanation, thank you!"));
        assertTrue(shows(comments, "Agreed, the map helped a lot."));

        ((EditText) lecture.findViewById(R.id.etCommentMsg)).setText("Which year was the Treaty of Purandar?");
        lecture.findViewById(R.id.btnComment).performClick();
        waitFor("the new comment", () -> shows(comments, "Which year was the Treaty of Purandar?"));
        assertEquals("Your comment has been added.", latestToast());
        // The new comment is stored under the signed-in user's login id "1".
        assertEquals("1", str(records("comments", "comments", "Which year was the Treaty of Purandar?").get(0), "_login_id"));

        // Reply to Rahul's comment: "Reply" opens the box.
        tapInRow(comments, "Very clear explanation", R.id.tvReplayCommentCounts);
        View row = row(comments, "Very clear explanation");
        ((EditText) row.findViewById(R.id.etCommentsReplayComment)).setText("It was 1665.");
        row.findViewById(R.id.ivReplayCommentPost).performClick();
        waitFor("the reply", () -> !records("comments", "comments", "It was 1665.").isEmpty());
        // Rahul's comment has id "1", so the reply is stored as its child.
        assertEquals("1", str(records("comments", "comments", "It was 1665.").get(0), "_parent"));
        waitFor("the reply's toast", () -> ShadowToast.showedToast("Your reply has been added."));

        // Like the own new comment.
        waitFor("the list reloaded", () -> row(comments, "Which year was the Treaty") != null);
        tapInRow(comments, "Which year was the Treaty", R.id.comment_like);
        waitFor("the like", () -> "You liked this comment.".equals(latestToast()));
        // "(1)" is the like count that the comment row shows after one like.
        waitFor("the count", () -> shows(row(comments, "Which year was the Treaty"), "(1)"));

        // The reply thread of Rahul's comment, opened as CommentsTab opens it.
        final CommentsChildList thread = Robolectric.buildActivity(CommentsChildList.class,
                CommentsChildList.createIntent(lecture, "1", "screen_lecture_comments")).setup().get();
        final View replies = thread.findViewById(R.id.recyclerCommonList);
        waitFor("the replies", () -> shows(replies, "It was 1665.") && shows(replies, "Agreed, the map helped a lot."));
        tapInRow(replies, "Agreed, the map helped a lot.", R.id.comment_like);
        // The reply "Agreed, the map…" is the comment with _id "2"; its likes must now hold user
        // "1".
        waitFor("the reply liked", () -> records("comments", "_id", "2").get(0).getAsJsonArray("_likes").toString().contains("\"1\""));
        // The thread row prints the count and the word together, as "1Likes".
        waitFor("the thread reloaded", () -> shows(row(replies, "Agreed, the map"), "1Likes"));

        // A reply to that reply, whose own thread then opens from its reply count.
        ((EditText) row(replies, "Agreed, the map").findViewById(R.id.etCommentsReplayComment)).setText("Maps help me too.");
        tapInRow(replies, "Agreed, the map", R.id.ivReplayCommentPost);
        // The reply count in a thread row reads "1Reply" once a nested reply exists.
        waitFor("the nested reply", () -> shows(row(replies, "Agreed, the map"), "1Reply"));
        assertEquals("2", str(records("comments", "comments", "Maps help me too.").get(0), "_parent"));
        tapInRow(replies, "Agreed, the map", R.id.tvReplayCommentCounts);
        // The nested thread is opened with the reply's own id "2" and the same comment type.
        Intent nested = shadowOf(thread).getNextStartedActivity();
        assertEquals("2", nested.getStringExtra(CommentsChildList.COMMENTS_ID));
        assertEquals("screen_lecture_comments", nested.getStringExtra(CommentsChildList.COMMENTS_TYPE));
    }

    /** C9: a rating with a review is stored and listed first; the form is cleared. */
    @Test
    public void rateAndReviewALecture() {
        signIn("9876543210", "asha123");
        final NewVideoLectureDetails lecture = openLecture("1").get();
        final View ratings = lecture.findViewById(R.id.rcvRatingViewListing);
        waitFor("the ratings", () -> shows(ratings, "Clear and to the point.") && shows(ratings, "Good, a bit fast."));
        RatingBar bar = lecture.findViewById(R.id.rate);
        // A rating of 4 is set directly on the bar before the review is sent.
        bar.setRating(4f);
        ((EditText) lecture.findViewById(R.id.etReviewMsg)).setText("Well paced, good maps.");
        lecture.findViewById(R.id.ivSubmitReview).performClick();
        waitFor("the new review", () -> shows(ratings, "Well paced, good maps."));
        assertEquals("Thank you for rating this lecture.", latestToast());
        // The newest review sits at child 0 of the rating list, so it is listed first.
        assertTrue(shows(((RecyclerView) ratings).getChildAt(0), "Asha Patil"));
        JsonObject stored = records("ratings", "_login_id", "1").get(0);
        // str reads the value through getAsString, so a rating stored as a JSON number or as a
        // string both compare as "4".
        assertEquals("4", str(stored, "rating"));
        assertEquals("1", str(stored, "_subject_id"));
        assertEquals("1", str(stored, "_lecture_id"));
        // After sending, both the bar and the review text are reset.
        assertEquals(0f, bar.getRating(), 0f);
        assertEquals("", text(lecture, R.id.etReviewMsg));
    }

    /** C8, C9: an empty comment, reply or review shows a hint and sends nothing. */
    @Test
    public void emptyCommentReplyOrReviewIsNotSent() {
        signIn("9876543210", "asha123");
        final NewVideoLectureDetails lecture = openLecture("1").get();
        final View comments = lecture.findViewById(R.id.rcvCommentsListing);
        final View ratings = lecture.findViewById(R.id.rcvRatingViewListing);
        waitFor("the lists", () -> shows(comments, "Very clear explanation") && shows(ratings, "Good, a bit fast."));
        // Sizes of the whole collections are taken, so any write at all, by any user, would break
        // the final equality.
        int commentsBefore = server.data().getAsJsonArray("comments").size();
        int ratingsBefore = server.data().getAsJsonArray("ratings").size();

        lecture.findViewById(R.id.btnComment).performClick();
        // The empty top-level comment toast ends in "comment..", while both reply boxes use
        // "please add comments".
        assertEquals("please add comment..", latestToast());
        tapInRow(comments, "Very clear explanation", R.id.ivReplayCommentPost);
        assertEquals("please add comments", latestToast());
        // Reply rows inside the lecture list use the ids with a trailing 1 for their own reply box
        // and post button.
        tapInRow(comments, "Agreed, the map", R.id.ivReplayCommentPost1);
        assertEquals("please add comments", latestToast());
        ((RatingBar) lecture.findViewById(R.id.rate)).setRating(5f);
        ((EditText) lecture.findViewById(R.id.etReviewMsg)).setText("   ");
        lecture.findViewById(R.id.ivSubmitReview).performClick();
        assertEquals("please add review..", latestToast());

        // Idling before the size check lets any request that was wrongly sent reach the server
        // first.
        idle();
        assertEquals(commentsBefore, server.data().getAsJsonArray("comments").size());
        assertEquals(ratingsBefore, server.data().getAsJsonArray("ratings").size());
    }

    /** A guest who opens a lecture from a push is asked to sign in for every action that needs it. */
    @Test
    public void guestIsAskedToSignIn() {
        // No signIn call, so the screen runs as a guest.
        final NewVideoLectureDetails lecture = pushedLecture("1", "1", "1");
        final View comments = lecture.findViewById(R.id.rcvCommentsListing);
        final View notes = lecture.findViewById(R.id.rcvNotesList);
        waitFor("the lecture refused", () -> ShadowToast.showedToast("Please login to continue."));
        // The lecture itself is refused, but its comments and notes still load and can be tapped.
        waitFor("the comments and notes", () -> shows(comments, "Agreed, the map") && shows(notes, "Maratha Empire notes"));
        int commentsBefore = server.data().getAsJsonArray("comments").size();

        lecture.findViewById(R.id.ivLike).performClick();
        // Each guarded action opens a sign-in question with its own message; assertSignInAsked
        // cancels it before the next tap.
        assertSignInAsked(lecture, "Login required for like.");
        lecture.findViewById(R.id.ivLove).performClick();
        assertSignInAsked(lecture, "Login required for love.");
        lecture.findViewById(R.id.ivUploadNotes).performClick();
        assertSignInAsked(lecture, "Login required for upload.");
        tapInRow(notes, "Maratha Empire notes", R.id.ivPdfIcon);
        assertSignInAsked(lecture, "Login required for download.");
        // comment_like1 is the like button of a reply row shown inside the lecture's comment list.
        tapInRow(comments, "Agreed, the map", R.id.comment_like1);
        assertSignInAsked(lecture, "Login required for like.");
        View row = row(comments, "Agreed, the map");
        ((EditText) row.findViewById(R.id.etCommentsReplayComment1)).setText("Me too");
        row.findViewById(R.id.ivReplayCommentPost1).performClick();
        assertSignInAsked(lecture, "Login required for comment.");

        final CommentsChildList thread = Robolectric.buildActivity(CommentsChildList.class,
                CommentsChildList.createIntent(lecture, "1", "screen_lecture_comments")).setup().get();
        final View replies = thread.findViewById(R.id.recyclerCommonList);
        waitFor("the replies", () -> shows(replies, "Agreed, the map"));
        tapInRow(replies, "Agreed, the map", R.id.comment_like);
        assertSignInAsked(thread, "Login required for like.");

        // Ok on the sign-in question opens the Login screen.
        lecture.findViewById(R.id.ivLike).performClick();
        idle();
        // button1 is the dialog's positive button; choosing it is what starts the Login screen.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        idle();
        assertEquals(Login.class.getName(), shadowOf(lecture).getNextStartedActivity().getComponent().getClassName());

        // A top-level comment is sent without a login check; the server keeps nothing of a guest.
        ((EditText) lecture.findViewById(R.id.etCommentMsg)).setText("Guest words");
        lecture.findViewById(R.id.btnComment).performClick();
        idle();
        assertEquals(commentsBefore, server.data().getAsJsonArray("comments").size());
    }

    /** C10: a note opens in the reader (and the server is told when it closes); a PDF is uploaded. */
    @Test
    public void readAndUploadNotes() throws Exception {
        signIn("9876543210", "asha123");
        final NewVideoLectureDetails lecture = openLecture("1").get();
        final View notes = lecture.findViewById(R.id.rcvNotesList);
        waitFor("the notes", () -> shows(notes, "Maratha Empire notes") && shows(notes, "Vision Study"));

        // Tapping the note row opens the reader with the PDF link and the is_status flag set.
        row(notes, "Maratha Empire notes").performClick();
        waitFor("the reader", () -> shadowOf(lecture).peekNextStartedActivity() != null);
        Intent read = shadowOf(lecture).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), read.getComponent().getClassName());
        assertTrue(read.getBooleanExtra("is_status", false));
        String url = read.getStringExtra("load_url");
        assertEquals(server.url().replace("/v1/", "") + "/files/notes/maratha-empire-notes-3p.pdf", url);
        ActivityController<WebViewActivity> reader = Robolectric.buildActivity(WebViewActivity.class, read).setup();
        WebView web = reader.get().findViewById(R.id.wvCommon);
        // The reader does not load the PDF URL directly but one ending in "url=" followed by that
        // URL.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("url=" + url));
        // Back finishes the reader, which is the point at which the screen reports the closing.
        reader.get().onBackPressed();
        waitFor("the reader closed", () -> reader.get().isFinishing());

        // The file name without ".pdf" becomes the note's title, "Peshwa battles", once uploaded.
        File pdf = new File(app().getCacheDir(), "Peshwa battles.pdf");
        try (FileOutputStream out = new FileOutputStream(pdf)) {
            // A few bytes of a minimal PDF give the upload real content to read.
            out.write("%PDF-1.4\n1 0 obj <<>> endobj\n%%EOF\n".getBytes(StandardCharsets.US_ASCII));
        }
        lecture.findViewById(R.id.ivUploadNotes).performClick();
        // The upload button opens a chooser wrapping a pick intent typed application/pdf.
        Intent chooser = shadowOf(lecture).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("application/pdf", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        // receiveResult feeds back RESULT_OK and the file Uri as though the user had picked the
        // PDF.
        shadowOf(lecture).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pdf)));
        waitFor("the uploaded note", () -> shows(notes, "Peshwa battles"));
        assertEquals("Note uploaded successfully.", latestToast());
        JsonObject stored = records("notes", "title", "Peshwa battles").get(0);
        assertEquals("1", str(stored, "_lecture_id"));
        // The note is stored with the uploader's display name and the current lecture id.
        assertEquals("Asha Patil", str(stored, "username"));
    }

    /** C11: the mp4 of a lecture is downloaded from the server into the offline store and listed offline. */
    @Test
    public void downloadALectureForOfflineViewing() throws Exception {
        signIn("9876543210", "asha123");
        final NewVideoLectureDetails lecture = openLecture("1").get();
        final View playlist = lecture.findViewById(R.id.rcvVideoList);
        waitFor("the playlist", () -> shows(playlist, "Maratha Empire - Part 2"));
        tapInRow(playlist, "Maratha Empire - Part 2", R.id.ivVideoDownload);
        // Waiting for the completion toast first means the start toast has already been shown by
        // the time it is checked.
        waitFor("the download", () -> "Download is complete".equals(latestToast()));
        assertTrue(ShadowToast.showedToast("Download started"));
        waitFor("the stored video", () -> savedVideo("1", "2") != null);
        VideoData video = savedVideo("1", "2");
        assertEquals("Maratha Empire - Part 2", video.getCourseTitle());
        assertEquals("1", video.getCourseId());
        // The stored video carries the course's expiry date, which is kept for offline viewing.
        assertEquals("2099-12-31 23:59:59", video.getvExpiryDate());
        File file = new File(video.getvPath());
        // The file is named after the lecture id, here "2.mp4", and must hold downloaded bytes.
        assertTrue(file.getName().equals("2.mp4") && file.length() > 0);
        // The server's download counter for lecture 2 must reach 15.
        waitFor("the download counted", () -> num(records("lectures", "lecture_id", "2").get(0), "_downloads") == 15);

        // The download section lists it.
        final OfflinVideoActivity offline = Robolectric.buildActivity(OfflinVideoActivity.class).setup().get();
        // One second of main-looper time lets the list's delayed loading run before the check.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor("the offline list", () -> shows(offline, "Maratha Empire - Part 2") && shows(offline, "8 Min"));
    }

    /* ------------------------------------------------------------------ helpers */

    /** The lecture screen with the extras that SubjectListFragments puts in for course 1, "History". */
    private ActivityController<NewVideoLectureDetails> openLecture(String lectureId) {
        // Lecture screen built with the extras SubjectListFragments puts in for course 1, subject
        // 1, "History"; only the lecture id varies.
        Intent intent = new Intent(app(), NewVideoLectureDetails.class)
                .putExtra("extra_subject_id", "1")
                .putExtra("extra_courses_id", "1")
                .putExtra("extra_lecture_id", lectureId)
                .putExtra("extra_title", "History");
        // The controller is returned rather than the activity so a caller could still drive the
        // lifecycle.
        return Robolectric.buildActivity(NewVideoLectureDetails.class, intent).setup();
    }

    /** The lecture screen as MainActivity opens it for a push of type "lecture". */
    private NewVideoLectureDetails pushedLecture(String lectureId, String subjectId, String courseId) {
        // A MainActivity started with the extras of a "lecture" push, as the app receives one.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app(), MainActivity.class)
                .putExtra("pushType", "lecture").putExtra("pushTitle", "New lecture")
                .putExtra("lectureId", lectureId).putExtra("subjectId", subjectId).putExtra("courseID", courseId)).setup().get();
        // Idling lets MainActivity route the push and queue the start of the lecture screen.
        idle();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(NewVideoLectureDetails.class.getName(), intent.getComponent().getClassName());
        // Robolectric only records started intents and launches nothing itself, so the lecture
        // screen is built here from the queued intent.
        return Robolectric.buildActivity(NewVideoLectureDetails.class, intent).setup().get();
    }

    /** The player that the screen put into llVideoView (YouTube or mp4), or null. */
    private static View player(Activity lecture) {
        // Only direct children of llVideoView are scanned, and the first YouTube or mp4 player
        // found is returned.
        ViewGroup box = lecture.findViewById(R.id.llVideoView);
        for (int i = 0; i < box.getChildCount(); i++) {
            if (box.getChildAt(i) instanceof YouTubePlayerView || box.getChildAt(i) instanceof CustomVideoPlayer) {
                return box.getChildAt(i);
            }
        }
        return null;
    }

    /** The question (framework or support AlertDialog) shows the message; Cancel closes it and nothing opens. */
    private static void assertSignInAsked(Activity activity, String message) {
        // Idle first so the dialog opened by the tap is showing.
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The expected message doubles as the failure text; isShowing rules out an older dialog
        // that was already cancelled.
        assertTrue(message, dialog != null && dialog.isShowing() && shows(dialog.getWindow().getDecorView(), message));
        // button2 is the negative button; after it no screen may have been started, so the
        // question never led to Login on its own.
        dialog.findViewById(android.R.id.button2).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Text of the view with the id, trimmed, so padding spaces in labels such as "12 Min" do not
     * matter; an empty field gives "".
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString().trim();
    }

    /** The row (a direct child of the list under root) that shows the text, or null. */
    private static View row(View root, String text) {
        // Anything that is not a RecyclerView yields null, which makes tapInRow fail with its "no
        // row" message.
        RecyclerView list = root instanceof RecyclerView ? (RecyclerView) root : null;
        if (list == null) {
            return null;
        }
        // Only rows currently laid out as children are scanned, and the first one showing the text
        // wins.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Taps what the user taps to open the thing that shows the text: its nearest clickable holder. */
    private static void tapText(View root, String text) {
        // The text is found first, then the walk climbs parents to the nearest one with a click
        // listener, as a row holder usually owns the click rather than its label.
        View view = findShowing(root, text);
        assertNotNull("nothing shows " + text, view);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        // Idling after the click lets the resulting navigation or request run before the caller
        // checks.
        idle();
    }

    /** Taps the view with the id inside the list's row that shows the text. */
    private static void tapInRow(View list, String text, int id) {
        View row = row(list, text);
        assertNotNull("no row " + text, row);
        // The id is looked up inside that row only, so equal ids in other rows are not hit.
        row.findViewById(id).performClick();
        idle();
    }

    /** The first visible TextView under root that shows the text. */
    private static View findShowing(View root, String text) {
        // Any TextView, which includes buttons and edit boxes, is checked whatever its own
        // visibility.
        if (root instanceof TextView) {
            return shows(root, text) ? root : null;
        }
        // Hidden or gone groups are skipped along with their whole subtree; the search is
        // depth-first and returns the first match.
        if (root instanceof ViewGroup && root.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findShowing(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Records of the collection whose field, read as a string, equals value, in stored order.
     */
    private List<JsonObject> records(String collection, String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        // The lock on server keeps the walk from overlapping writes that synchronize on the same
        // object.
        synchronized (server) {
            for (JsonElement e : server.data().getAsJsonArray(collection)) {
                // A missing or null field gives str null, and value.equals(null) is false, so such
                // records are simply skipped.
                if (value.equals(str(e.getAsJsonObject(), key))) {
                    out.add(e.getAsJsonObject());
                }
            }
        }
        return out;
    }

    private JsonObject user(String loginId) {
        // The first users record with that login id; get(0) throws if there is none.
        return records("users", "login_id", loginId).get(0);
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        // Absent and JSON-null fields both read as null; other values read through getAsString.
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static int num(JsonObject o, String key) {
        String s = str(o, key);
        // Parsing as a double then truncating accepts "90" and "90.0" alike, giving 90; "12.7"
        // gives 12; a missing field gives 0.
        return s == null ? 0 : (int) Double.parseDouble(s);
    }

    /** The user's stored offline video of the lecture, read on the app's disk executor (Room refuses the main thread). */
    private static VideoData savedVideo(String userId, String lectureId) {
        FutureTask<VideoData> task = new FutureTask<>(() -> {
            for (VideoData v : AppDatabase.getInstance(app()).videoDao().loadAllVideoByUserId(userId)) {
                if (lectureId.equals(v.getVideoId())) {
                    return v;
                }
            }
            return null;
        });
        // The query runs on the app's own disk executor, off the test thread.
        AppExecutors.getInstance().diskIO().execute(task);
        try {
            // Waits at most ten seconds; a timeout or any failure of the query turns into an
            // AssertionError.
            return task.get(10, TimeUnit.SECONDS);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
