/*
 * Drives the app's Firebase messaging service with hand-built data messages and follows each
 * notification's tap into MainActivity, under Robolectric. push() builds a RemoteMessage from
 * key/value pairs, hands it to the service and compares the notification manager's list before and
 * after to find what was posted. tap() starts a fresh MainActivity with the intent saved in that
 * notification's content PendingIntent, and opens() chains the two with a check on the top
 * fragment and its text. settle() and await() advance the paused main looper and also sleep in
 * real time, so replies from other threads can land. Both tests use the inherited server and
 * signIn helpers and end by checking the app-wide notification counter or the running activity.
 */
package com.jaltelio.fcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.jaltelio.BaseClasses.BaseApplication;
import com.jaltelio.JobTestBase;
import com.jaltelio.MainActivity;
import com.jaltelio.R;
import com.jaltelio.activitys.NewVideoLectureDetails;
import com.jaltelio.fragments.Dashboard;
import com.jaltelio.fragments.VideoListFragments;
import com.jaltelio.fragments.home.ChildBlogDetailsFragment;
import com.jaltelio.fragments.home.ChildCurrentAffairsDetailsFrgments;
import com.jaltelio.fragments.home.CourseDetailsFragments;
import com.jaltelio.fragments.home.DownloadPdfDetailsFrgments;
import com.jaltelio.fragments.home.ExamDetailsFragments;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** N1: a push of each type becomes a notification whose tap opens its screen in MainActivity. */
public class PushJobsTest extends JobTestBase {

    @Before
    public void pauseFrames() {
        // the detail screens bounce their e-class button for ever: frames run only as settle() moves the clock
        ShadowChoreographer.setPaused(true);
    }

    /** Runs the main looper for a while, frames included, so replies land and views lay out. */
    private static void settle() throws InterruptedException {
        // Runs 25 rounds of 40 ms of looper time plus 20 ms of real sleep, which is one second of
        // virtual clock and about half a second of wall time, with no condition checked.
        for (int i = 0; i < 25; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(40));
            Thread.sleep(20);
        }
    }

    /**
     * Checks the condition and, while it is not TRUE, advances the looper 40 ms and sleeps 20 ms,
     * for at most 400 rounds (16 s of looper time). The final assert calls the condition once
     * more, so a condition that turns true on the last round still passes, and null keeps the loop
     * going.
     */
    private static void await(String what, Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 400 && !Boolean.TRUE.equals(condition.call()); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(40));
            Thread.sleep(20);
        }
        assertTrue("timed out waiting for " + what, condition.call());
    }

    /** Hands the message to the app's messaging service and returns what it posted (null if nothing). */
    private Notification push(String... keyValues) {
        // Arguments alternate key and value, so an odd count throws at keyValues[i + 1].
        RemoteMessage.Builder builder = new RemoteMessage.Builder("sender@fcm");
        for (int i = 0; i < keyValues.length; i += 2) {
            builder.addData(keyValues[i], keyValues[i + 1]);
        }
        // The lists are snapshotted before and after the call, and removing the earlier ones
        // leaves only what this message posted. The first of those is returned, so a message that
        // posts nothing yields null, as the signed-out test expects.
        List<Notification> before = notifications();
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(builder.build());
        List<Notification> after = notifications();
        after.removeAll(before);
        return after.isEmpty() ? null : after.get(0);
    }

    private static List<Notification> notifications() {
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }

    /** The user taps the notification: MainActivity starts with the intent that it carries. */
    private MainActivity tap(Notification notification) throws InterruptedException {
        // The PendingIntent's shadow exposes the intent it was built with. A new MainActivity is
        // built and taken through setup() with that intent, as a start from the notification would
        // be.
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    private void opens(Class<? extends Fragment> screen, String text, String... keyValues) throws Exception {
        // keyValues[1] is used as the message type in the failure texts, so callers pass "type" as
        // the first key. The top fragment is captured once, right after the tap, and the await
        // watches that fragment's own view.
        final MainActivity activity = tap(push(keyValues));
        Fragment top = topFragment(activity);
        assertTrue(keyValues[1] + " opened " + top, screen.isInstance(top));
        await(keyValues[1] + " shows " + text, () -> shows(top.getView(), text));
    }

    @Test
    public void signedInUserReceivesEachKindOfPushAndOpensItsScreen() throws Exception {
        signIn("9876543210", "asha123");
        // The image URL points at the test server, so the posted notification can carry the
        // fetched picture that is checked below.
        String image = "http://127.0.0.1:" + server.port() + "/files/banner/admissions.png";

        Notification course = push("type", "course", "title", "Admissions open", "body", "Join now", "course_id", "1", "image", image);
        assertEquals("Admissions open", course.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Join now", course.extras.getString(Notification.EXTRA_TEXT));
        // The notification must be posted on this channel id, with the title and body taken from
        // the message data.
        assertEquals("my_channel_01", course.getChannelId());
        assertTrue(course.extras.containsKey(Notification.EXTRA_PICTURE));
        final MainActivity first = tap(course);
        assertTrue(topFragment(first) instanceof CourseDetailsFragments);
        await("the course's details", () -> shows(topFragment(first).getView(), "MPSC Complete Course"));
        // the bell shows how many pushes came in
        assertEquals("1", ((TextView) first.findViewById(R.id.tvNotificationCounts)).getText().toString());
        // Home afterwards shows the dashboard, not the pushed screen again
        first.onDrawerItemSelected(null, 0, "Dashboard");
        settle();
        assertTrue(topFragment(first) instanceof Dashboard);

        // Six more pushes follow, one for each remaining screen type, and each tap builds a new
        // MainActivity. The id key varies by type (course_id, exam_id, news_id, doanload_id,
        // blog_id, category_id) and is passed exactly as written.
        opens(CourseDetailsFragments.class, "Police Bharti Test Series", "type", "admin_new_course", "title", "New", "course_id", "2");
        opens(ExamDetailsFragments.class, "Five minutes of history every day.", "type", "exam", "title", "Exam", "exam_id", "1", "exam_type", "0");
        opens(ChildCurrentAffairsDetailsFrgments.class, "A committee has proposed new districts.", "type", "current_affair", "title", "News", "news_id", "2");
        opens(DownloadPdfDetailsFrgments.class, "Question paper of the 2018 prelims.", "type", "download", "title", "Papers", "doanload_id", "2");
        opens(ChildBlogDetailsFragment.class, "Two hours in the morning, one at night.", "type", "blog", "title", "Blog", "blog_id", "2");
        opens(VideoListFragments.class, "Percentages in 5 minutes", "type", "demo_video", "title", "Maths Tricks", "category_id", "2");

        // A lecture push opens no fragment. The tapped MainActivity starts NewVideoLectureDetails
        // and passes lecture_id, subject_id and course_id on as extra_lecture_id, extra_subject_id
        // and extra_courses_id.
        MainActivity lecture = tap(push("type", "lecture", "title", "Rivers of Maharashtra", "lecture_id", "4", "subject_id", "2", "course_id", "1"));
        Intent started = shadowOf(lecture).getNextStartedActivity();
        assertEquals(NewVideoLectureDetails.class.getName(), started.getComponent().getClassName());
        assertEquals("4", started.getStringExtra("extra_lecture_id"));
        assertEquals("2", started.getStringExtra("extra_subject_id"));
        assertEquals("1", started.getStringExtra("extra_courses_id"));

        // admin_course carries no id, so its tap lands on the dashboard.
        MainActivity admin = tap(push("type", "admin_course", "title", "Notice", "body", "Classes resume on Monday"));
        assertTrue(topFragment(admin) instanceof Dashboard);
        // Nine pushes were posted in this test: the course push, the six passed to opens(), and
        // the lecture and admin_course pushes, so 1 + 6 + 1 + 1 = 9.
        assertEquals(9, BaseApplication.getInstance().getNotification());
    }

    @Test
    public void runningAppOpensThePushedScreenAndSignedOutUserGetsNoPush() throws Exception {
        // a push while signed out shows nothing and counts nothing
        assertEquals(null, push("type", "course", "title", "Admissions open", "course_id", "1"));
        assertEquals(0, BaseApplication.getInstance().getNotification());

        // signed in with the app open: the tap reaches the running MainActivity (SINGLE_TOP)
        signIn("9123456780", "rahul123");
        // The activity is already running when the push arrives.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        Notification news = push("type", "current_affair", "title", "Budget", "news_id", "1");
        // newIntent hands the tap's intent to the existing activity instead of building a new one,
        // so the running MainActivity must switch its own top fragment.
        controller.newIntent(shadowOf(news.contentIntent).getSavedIntent());
        settle();
        Fragment top = topFragment(controller.get());
        assertTrue(top instanceof ChildCurrentAffairsDetailsFrgments);
        await("the pushed news", () -> shows(top.getView(), "The state budget focuses on irrigation"));
        // The common back arrow is shown over the pushed detail screen.
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.ivCommonBack).getVisibility());
    }
}
