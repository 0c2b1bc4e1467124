/*
 * Drives MainActivity under Robolectric through the course flows: catalogue, course details and
 * Buy Now, purchased contents, lecture launch with its device check, free videos, history, watch
 * time, My Courses and course members. Each test signs in or stays a guest, reaches a screen
 * through the drawer, the bottom bar, a bottom sheet or a push intent, and waits for text that the
 * server's answers put on screen. Tests read and edit server.data(), a shared JSON store, and an
 * edit that should change an answer must come before the screen that requests it. The helpers tap
 * by visible text, walk up to the nearest view with a click listener, idle the main looper after
 * each action, and read the server data back to confirm what a request stored.
 */
package com.jaltelio.fragments.home;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jaltelio.BottomSheet.CommonListBottomSheet;
import com.jaltelio.JobTestBase;
import com.jaltelio.MainActivity;
import com.jaltelio.R;
import com.jaltelio.Utils.Common;
import com.jaltelio.activitys.NewVideoLectureDetails;
import com.jaltelio.activitys.TemVideoShow;
import com.jaltelio.fragments.FragmentsTestList;
import com.jaltelio.fragments.MyCoursesMainFragment;
import com.jaltelio.fragments.OtherUserProfileFragment;
import com.jaltelio.fragments.VideoCategoriesFragment;
import com.jaltelio.fragments.VideoListFragments;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Courses, lectures and video (C1-C5, C12-C17), run from MainActivity. */
@Config(qualifiers = "w360dp-h1400dp")
public class CourseJobsTest extends JobTestBase {

    /**
     * Course titles as the lists show them; findText matches them against a TextView's trimmed
     * text exactly, so a changed title in the server data must be changed here too.
     */
    private static final String MPSC = "MPSC Complete Course";
    private static final String POLICE = "Police Bharti Test Series";
    private static final String TALATHI = "Talathi Crash Course 2020";
    private static final String ZP = "ZP Bharti Course (old batch)";

    // ---- C1 browse the catalogue ------------------------------------------------------------

    @Test
    public void c1CatalogueFromEClassShowsTheServersCoursesAndGatesEachTap() {
        // This account's purchases decide where each catalogue row below leads.
        signIn("9876543210", "asha123");
        MainActivity activity = openCatalogue(startMain());
        // These labels are built from server fields: the price, the subject and test-series
        // counts, and the admission flag; both admission states must appear, so the list holds at
        // least one open and one closed course.
        assertTrue(shows(activity, "₹ 1180 Only"));
        assertTrue(shows(activity, "Subject(3)"));
        assertTrue(shows(activity, "Test Series(2)"));
        assertTrue(shows(activity, "Admission is open"));
        assertTrue(shows(activity, "Admission is close"));

        // a blocked course shows its dialog and opens nothing
        tapWhenShown(activity, ZP);
        // getLatestDialog returns the last dialog Robolectric saw created, so isShowing is checked
        // as well to rule out an older, dismissed one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        assertTrue(shows(dialog.getWindow().getDecorView(), "blocked"));
        dialog.dismiss();
        // The catalogue still on top shows the blocked tap pushed no fragment.
        assertTrue(topFragment(activity) instanceof ChildAllCoursesList);

        // a bought but expired course goes to the details screen, not to its contents
        tapWhenShown(activity, TALATHI);
        assertTrue(topFragment(activity) instanceof CourseDetailsFragments);
        // Back pops to the catalogue, because the next tapWhenShown searches only the top
        // fragment's view.
        back(activity);
        // a bought exam course opens its test series
        tapWhenShown(activity, POLICE);
        assertTrue(topFragment(activity) instanceof FragmentsTestList);
        back(activity);
        // a bought course that has not ended opens its contents
        tapWhenShown(activity, MPSC);
        assertTrue(topFragment(activity) instanceof BuyCoursesDetailsFragments);
    }

    @Test
    public void c1ACatalogueWhosePageFailedPagesOnAfterARefresh() throws Exception {
        // The array is kept so the same courses can be put back after the failed page; the copies
        // make the list long enough for the three loads checked below.
        JsonArray courses = server.data().getAsJsonArray("courses");
        addCopies("courses", courses.get(0).getAsJsonObject(), "course_id", 91, 104);
        signIn("9123456780", "rahul123");
        ChildAllCoursesList catalogue = (ChildAllCoursesList) topFragment(openCatalogue(startMain()));
        RecyclerView list = catalogue.recyclerViewCourseList;
        // The first load holds ten rows, and scrolling to position 9, the last of them, is what
        // asks for the next page.
        waitFor("the first page", () -> list.getAdapter().getItemCount() == 10);

        // the next page fails once, then a refresh brings the list back
        server.data().remove("courses");
        list.scrollToPosition(9);
        // ticked() comes first so each poll advances the looper by 100 ms, letting a load-more
        // posted for later run before isShown is read; it always returns true, so it never decides
        // the condition by itself.
        waitFor("the failed page", () -> ticked() && catalogue.loNoItemView.isShown());
        // The array goes back before the refresh so the reload can succeed.
        server.data().add("courses", courses);
        pullToRefresh(catalogue.mSwipeRefreshLayout);
        // After the refresh the adapter is expected to hold 15 rows rather than the first load's
        // 10.
        waitFor("the refreshed list", () -> list.isShown() && list.getAdapter().getItemCount() == 15);

        // Scrolling to the last of those 15 rows must still page on, so the earlier failure must
        // not have switched load-more off; the next page brings the count to 18.
        list.scrollToPosition(14);
        waitFor("the next page", () -> ticked() && list.getAdapter().getItemCount() == 18);
    }

    /** Moves the clock on, so that a load-more posted for later runs. */
    private static boolean ticked() {
        // idleFor runs every main-looper task that falls due within the next 100 ms of shadow
        // time.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        return true;
    }

    @Test
    public void myClassForAUserWhoBoughtNothingOffersTheCatalogueInstead() {
        // This account has bought nothing, so choosing My Class opens a prompt instead of the
        // sheet of class items.
        signIn("9123456780", "rahul123");
        MainActivity activity = startMain();
        // Setting the selected item fires the same listener a tap would, and idle() lets the
        // resulting dialog appear.
        MainActivity.loBottomNavigationView.setSelectedItemId(R.id.my_class);
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        assertTrue(shows(dialog.getWindow().getDecorView(), "Please buy the course to access this."));
        // The sheet is looked up by its class's simple name, the tag that sheet() also uses; null
        // means no sheet was opened.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(CommonListBottomSheet.class.getSimpleName()));
        // Continue is searched in the dialog's own decor view, because a dialog has its own window
        // apart from the fragment views.
        tapWhenShown(dialog.getWindow().getDecorView(), "Continue");
        assertTrue(topFragment(activity) instanceof ChildAllCoursesList);
        // The catalogue's rows are bound only after their request returns, so they are waited for.
        waitFor("the catalogue", () -> shows(activity, MPSC));
    }

    // ---- C2 course details and Buy Now ------------------------------------------------------

    @Test
    public void c2UnboughtOpenCourseOffersBuyNowWhichStartsThePurchase() {
        // An account with no purchases takes the unbought path, to details with a price and Buy
        // Now.
        signIn("9123456780", "rahul123");
        MainActivity activity = openCatalogue(startMain());
        tapWhenShown(activity, MPSC);
        // The price text marks that the details request has been answered and bound.
        waitFor("the course details", () -> shows(activity, "Price: 1180/-"));
        assertTrue(topFragment(activity) instanceof CourseDetailsFragments);
        assertTrue(shows(activity, "History, Geography and Polity for MPSC"));
        View details = topFragment(activity).getView();
        // Overview and Description switch the same panel, and each must show its own server text.
        click(details, R.id.btnOverView);
        assertTrue(shows(details, "Board, standard and subject wise lectures."));
        click(details, R.id.btnDescription);
        assertTrue(shows(details, "Video lectures, notes and practice exams for the MPSC State Services exam."));
        // Syllabus starts an ACTION_VIEW intent; Robolectric records it without launching
        // anything, and getNextStartedActivity takes it off that queue.
        tapWhenShown(activity, "Syllabus");
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        // The failure message is the built URL itself, and only the end of the path is compared,
        // so the server's host and port do not matter.
        assertTrue(link.getDataString(), link.getDataString().endsWith("/files/course/mpsc-syllabus-2p.pdf"));
        View buy = topFragment(activity).getView().findViewById(R.id.btnBuyNow);
        assertEquals(View.VISIBLE, buy.getVisibility());
        // click idles after the tap, so the pushed purchase screen is on top when checked.
        click(buy, R.id.btnBuyNow);
        assertTrue(topFragment(activity) instanceof BuyCoursesFragments);

        // Once the details are left, a reload broadcast finds no details screen to reload.
        back(activity);
        back(activity);
        assertTrue(topFragment(activity) instanceof ChildAllCoursesList);
        // This is the action a details screen reloads on; sent with no details screen left, it
        // must be handled without error.
        app().sendBroadcast(new Intent("com.jaltelio.setup"));
        idle();
        // The count must be one after both pops, so the details screen that was left must not keep
        // a receiver of its own registered.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent("com.jaltelio.setup")).size());

        // Details that could not be loaded leave the tabs doing nothing.
        server.stop();
        tapWhenShown(activity, MPSC);
        assertTrue(topFragment(activity) instanceof CourseDetailsFragments);
        click(topFragment(activity).getView(), R.id.btnOverView);
        click(topFragment(activity).getView(), R.id.btnDescription);
    }

    @Test
    public void c2BuyNowIsHiddenForGuestsClosedUnpublishedAndBoughtCourses() {
        // a course published only in the future (the server holds it; the seed has none)
        JsonObject upcoming = server.data().getAsJsonArray("courses").get(0).getAsJsonObject().deepCopy();
        upcoming.addProperty("course_id", "90");
        upcoming.addProperty("title", "MPSC 2099 batch");
        upcoming.addProperty("publish_date", "2099-01-01 09:00:00");
        server.data().getAsJsonArray("courses").add(upcoming);

        // pushedCourse builds a new activity each time, so every check opens one course's details
        // under whatever account is signed in at that moment; here none is, so it is a guest.
        assertFalse("guest", buyNowShown(pushedCourse("1"), "Price: 1180/-"));
        signIn("9123456780", "rahul123");
        assertTrue("open, published, not bought", buyNowShown(pushedCourse("1"), "Price: 1180/-"));
        // Course 3 has its own price, so its price text is what marks its details as loaded.
        assertFalse("admission closed", buyNowShown(pushedCourse("3"), "Price: 590/-"));
        // Course 90 copies course 1 apart from its future publish date, so that date alone sets it
        // apart here.
        assertFalse("not yet published", buyNowShown(pushedCourse("90"), "Price: 1180/-"));
        signIn("9876543210", "asha123");
        // The same course 1 under the account that bought it hides Buy Now.
        assertFalse("already bought", buyNowShown(pushedCourse("1"), "Price: 1180/-"));

        // The server holds no course 999 and answers with a message that shows as a toast.
        MainActivity unknown = pushedCourse("999");
        waitFor("the server's answer", () -> "Data not found.".equals(latestToast()));
        View box = topFragment(unknown).getView();
        // The course box and Buy Now both stay gone, so no empty details are shown.
        assertEquals(View.GONE, box.findViewById(R.id.clCoursesBox).getVisibility());
        assertEquals(View.GONE, box.findViewById(R.id.btnBuyNow).getVisibility());
    }

    // ---- C3 a purchased course's contents ---------------------------------------------------

    @Test
    public void c3BoughtCourseListsItsBoardsSubjectsAndExams() {
        signIn("9876543210", "asha123");
        MainActivity activity = openCatalogue(startMain());
        tapWhenShown(activity, MPSC);
        // Practice Exams, the board and All Subjects on one screen show that the contents list
        // boards, a whole-course subject entry and exams together.
        waitFor("the course contents", () -> shows(activity, "Practice Exams"));
        assertTrue(shows(activity, "Maharashtra State Board"));
        assertTrue(shows(activity, "All Subjects"));
        // Practice Exams opens the same test-series list that an exam course opens from the
        // catalogue.
        tapWhenShown(activity, "Practice Exams");
        assertTrue(topFragment(activity) instanceof FragmentsTestList);
    }

    // ---- C4 board, standard, subject, lecture -----------------------------------------------

    @Test
    public void c4BoardStandardSubjectOpensTheLectureAfterTheDeviceCheck() {
        signIn("9876543210", "asha123");
        MainActivity activity = openCatalogue(startMain());
        tapWhenShown(activity, MPSC);
        waitFor("the course contents", () -> shows(activity, "Maharashtra State Board"));
        tapWhenShown(activity, "Maharashtra State Board");
        // The wait is on Standard 12 while Standard 10 is tapped, so the standards list must be
        // bound before one is chosen.
        waitFor("the standards", () -> shows(activity, "Standard 12"));
        assertTrue(topFragment(activity) instanceof CoursesBoardStandardFragments);
        tapWhenShown(activity, "Standard 10");
        waitFor("the subjects", () -> shows(activity, "Geography"));
        assertTrue(topFragment(activity) instanceof CoursesBoardStandardSubjectListFragments);
        // Polity is absent here although the All Subjects list shows it, so this list holds only
        // the subjects of the chosen board and standard.
        assertFalse(shows(activity, "Polity"));
        tapWhenShown(activity, "History");
        // waitForLecture polls because the lecture screen starts only after the device check
        // request returns.
        Intent lecture = waitForLecture(activity);
        // History opens subject 1 of course 1 at lecture 1.
        assertLecture(lecture, "1", "1", "1", "History");
        // The device check stores this device's id for login 1 on course 1 in the server data,
        // which is what a later request from another device is compared against.
        assertEquals(Common.getUniqueIMEIId(app()), deviceOf("1", "1"));
    }

    // ---- C5 subject list, lecture, and the refused device -----------------------------------

    @Test
    public void c5SubjectListShowsViewersAndOpensTheLecture() {
        signIn("9876543210", "asha123");
        MainActivity activity = openSubjects(startMain());
        // Only the 1200 viewer count is expected on this list, and a row reading 300 must not
        // appear.
        assertTrue(shows(activity, "Viewers(1200)"));
        assertFalse(shows(activity, "Viewers(300)"));
        assertTrue(shows(activity, "Polity"));
        tapWhenShown(activity, "Geography");
        // Geography opens subject 2 of course 1 at lecture 4.
        assertLecture(waitForLecture(activity), "2", "1", "4", "Geography");
    }

    @Test
    public void deviceCheckRefusedOnAnotherDeviceShowsTheServerTextAndOpensNothing() {
        // Sneha's seat in Asha's course is registered on her old phone
        signIn("9988776655", "sneha123");
        // This account holds a seat in a course it did not buy, so it reaches the same subject
        // list.
        MainActivity activity = openSubjects(startMain());
        tapWhenShown(activity, "History");
        // The toast must carry the server's refusal text whole.
        waitFor("the refusal", () -> "This course is already registered on another device.".equals(latestToast()));
        // No started activity means the lecture screen was never opened.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The device stored for login 3 on course 1 is unchanged, so a refusal does not overwrite
        // it.
        assertEquals("sneha-old-phone-imei", deviceOf("3", "1"));
    }

    // ---- C12 free daily videos ----------------------------------------------------------------

    @Test
    public void c12GuestPicksAVideoCategoryAndPlaysTheFirstVideo() {
        // No sign-in is made, so daily videos are reached as a guest.
        MainActivity activity = startMain();
        drawer(activity, "eClass");
        sheet(activity, "Daily Videos");
        waitFor("the categories", () -> shows(activity, "Maths Tricks"));
        assertTrue(topFragment(activity) instanceof VideoCategoriesFragment);
        assertTrue(shows(activity, "Daily Current Affairs"));
        tapWhenShown(activity, "Maths Tricks");
        waitFor("the videos", () -> shows(activity, "Percentages in 5 minutes"));
        assertTrue(topFragment(activity) instanceof VideoListFragments);
        // findViewById returns the first match in a depth-first walk, which is the play icon of
        // the first row.
        topFragment(activity).getView().findViewById(R.id.ivVideoPlayIcon).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(TemVideoShow.class.getName(), play.getComponent().getClassName());
        // The recorded intent is replayed into a real activity build, because Robolectric only
        // recorded the start.
        TemVideoShow player = Robolectric.buildActivity(TemVideoShow.class, play).setup().get();
        // idle() lets the player view take the video id posted during setup.
        idle();
        YouTubePlayerView view = player.findViewById(R.id.youtube_view);
        // The loaded id must equal the first video's id in the server data.
        assertEquals("aqz-KE-bpKQ", view.getLoadedVideoId());
    }

    // ---- C13 history ------------------------------------------------------------------------

    @Test
    public void c13HistoryReopensAWatchedLecture() {
        signIn("9876543210", "asha123");
        MainActivity activity = startMain();
        // Selecting My Library opens its bottom sheet, from which History is picked.
        MainActivity.loBottomNavigationView.setSelectedItemId(R.id.my_library);
        idle();
        sheet(activity, "History");
        waitFor("the history", () -> shows(activity, "Rivers of Maharashtra"));
        assertTrue(topFragment(activity) instanceof VisitedVideoHistoryListFragment);
        // Both watched lectures are listed, not only the latest one.
        assertTrue(shows(activity, "Maratha Empire - Part 1"));
        tapWhenShown(activity, "Rivers of Maharashtra");
        // A history row opens the same lecture screen, with that lecture's own ids and its lecture
        // title in place of a subject name.
        assertLecture(waitForLecture(activity), "2", "1", "4", "Rivers of Maharashtra");
    }

    // ---- C14 watch time ---------------------------------------------------------------------

    @Test
    public void c14WatchTimeShowsTheServersTotal() {
        signIn("9876543210", "asha123");
        MainActivity activity = myClass(startMain(), "Watch Time");
        // The sentence is built from the server's total, so any change to its wording or format
        // breaks this exact match.
        waitFor("the watch time", () -> shows(activity, "Your total video watch time is 1 Hr 20 Min"));
        assertTrue(topFragment(activity) instanceof WatchTimeListFragments);
    }

    // ---- C15 My Courses ---------------------------------------------------------------------

    @Test
    public void c15MyCoursesListsPurchasesAndAnExpiredCourseOpensNothing() {
        signIn("9876543210", "asha123");
        MainActivity activity = myClass(startMain(), "My Courses");
        waitFor("my courses", () -> shows(activity, TALATHI));
        assertTrue(topFragment(activity) instanceof MyCoursesMainFragment);
        assertTrue(shows(activity, POLICE));
        // The blocked course is left out of My Courses.
        assertFalse(shows(activity, ZP));
        tapWhenShown(activity, TALATHI);
        // An expired course answers with a toast and pushes no fragment.
        assertEquals("Your course is now expiry please buy the course..", latestToast());
        assertTrue(topFragment(activity) instanceof MyCoursesMainFragment);
        // A course still running opens its contents, as it does from the catalogue.
        tapWhenShown(activity, MPSC);
        assertTrue(topFragment(activity) instanceof BuyCoursesDetailsFragments);
        waitFor("the contents", () -> shows(activity, "All Subjects"));
    }

    // ---- C16 add a member ---------------------------------------------------------------------

    @Test
    public void c16AddingANewAccountTakesASeatAndRefreshesBothLists() {
        // Asha's purchase of course 1 as the plan for several users (five seats on this course)
        purchase("1").addProperty("_course_for", "3");
        // The plan change is made before sign-in, so every request sent by the member screens sees
        // it.
        signIn("9876543210", "asha123");
        MainActivity activity = myClass(startMain(), "Course Members");
        // Total Members counts the members already added to the purchase; it must read 2 after the
        // add below.
        waitFor("the member courses", () -> shows(activity, "Total Members( 1 )"));
        assertTrue(topFragment(activity) instanceof CourseMemberList);
        tapWhenShown(activity, MPSC);
        waitFor("the members", () -> shows(activity, "Sneha Joshi"));
        // Remaining seats come from the server's answer and must drop by one after the add.
        assertTrue(shows(activity, "Remaining Members(3)"));

        View form = topFragment(activity).getView();
        // setText puts the value in directly, without key events.
        type(form, R.id.tvFirstName, "Kiran");
        type(form, R.id.tvLastName, "More");
        type(form, R.id.tvEmailAddress, "kiran@example.com");
        type(form, R.id.tvMobileNumber, "9000000001");
        type(form, R.id.tvPassword, "kiran123");
        type(form, R.id.tvConfirmPassword, "kiran123");
        click(form, R.id.btnSubmitAddMemberCourse);
        waitFor("the new member", () -> shows(activity, "Kiran More"));
        assertTrue(shows(activity, "Remaining members(2)"));
        // The server data must hold the new account under the typed email, with the password as it
        // was sent.
        JsonObject kiran = user("kiran@example.com");
        assertNotNull(kiran);
        assertEquals("kiran123", kiran.get("_password").getAsString());

        // Back returns to the member course list, which must fetch again to show the new count.
        back(activity);
        assertTrue(topFragment(activity) instanceof CourseMemberList);
        waitFor("the refreshed count", () -> shows(activity, "Total Members( 2 )"));
    }

    @Test
    public void addMemberFormChecksNamesEmailAndPasswordsBeforeSending() {
        purchase("1").addProperty("_course_for", "3");
        signIn("9876543210", "asha123");
        MainActivity activity = myClass(startMain(), "Course Members");
        waitFor("the member courses", () -> shows(activity, MPSC));
        tapWhenShown(activity, MPSC);
        waitFor("the members", () -> shows(activity, "Sneha Joshi"));
        View form = topFragment(activity).getView();

        // An empty submit must flag every required field at once, each on its own view.
        click(form, R.id.btnSubmitAddMemberCourse);
        // Errors are read through TextView.getError, so each message must be set on its own field
        // from the app's string resources.
        assertEquals(app().getString(R.string.ERROR_FIRSTNAME), error(form, R.id.tvFirstName));
        assertEquals(app().getString(R.string.ERROR_LASTNAME), error(form, R.id.tvLastName));
        assertEquals(app().getString(R.string.ERROR_EMAIL), error(form, R.id.tvEmailAddress));
        assertEquals(app().getString(R.string.ERROR_PASSWORD), error(form, R.id.tvPassword));
        assertEquals(app().getString(R.string.ERROR_CONFIRM_PASSWORD), error(form, R.id.tvConfirmPassword));

        type(form, R.id.tvFirstName, "Kiran");
        type(form, R.id.tvLastName, "More");
        type(form, R.id.tvEmailAddress, "kiran-at-example.com");
        type(form, R.id.tvPassword, "kiran123");
        type(form, R.id.tvConfirmPassword, "kiran321");
        click(form, R.id.btnSubmitAddMemberCourse);
        // The names and the first password pass, so only the malformed email and the mismatched
        // confirmation are flagged.
        assertEquals(app().getString(R.string.ERROR_VALID_EMAIL), error(form, R.id.tvEmailAddress));
        assertEquals(app().getString(R.string.ERROR_NO_PASSWORD_MATCH), error(form, R.id.tvConfirmPassword));
        // idle() lets any request that was sent finish before the server data is read.
        idle();
        assertNull(user("kiran-at-example.com"));
        // members counts purchases whose _member_of is purchase 1, so it stays at the single
        // member already there.
        assertEquals(1, members("1").size());

        // an existing account: the email alone, checked the same way
        ((android.widget.RadioButton) form.findViewById(R.id.rbExistingAccount)).setChecked(true);
        // The existing-account form has its own email field, tvEmailAddress1, checked by the same
        // rule.
        type(form, R.id.tvEmailAddress1, "rahul@");
        click(form, R.id.btnSubmitAddMemberCourse);
        assertEquals(app().getString(R.string.ERROR_VALID_EMAIL), error(form, R.id.tvEmailAddress1));
        assertEquals(1, members("1").size());
        type(form, R.id.tvEmailAddress1, "rahul@example.com");
        click(form, R.id.btnSubmitAddMemberCourse);
        // A valid email of an existing account adds that account as a member.
        waitFor("the existing account as a member", () -> shows(activity, "Rahul Deshmukh"));
        // The new member is stored as a second purchase pointing at purchase 1.
        assertEquals(2, members("1").size());
    }

    @Test
    public void addMemberWithNoFreeSeatSaysSoAndSendsNothing() {
        // as seeded: Asha bought for two users and Sneha holds the second seat
        signIn("9876543210", "asha123");
        MainActivity activity = myClass(startMain(), "Course Members");
        waitFor("the member courses", () -> shows(activity, MPSC));
        tapWhenShown(activity, MPSC);
        // With no seat left the screen shows the limit message.
        waitFor("the full course", () -> shows(activity, "You have added maximum number of users."));
        assertTrue(shows(activity, "Remaining Members(0)"));
        View form = topFragment(activity).getView();
        // The form is gone, so no submit can be made, and the member count stays at one.
        assertEquals(View.GONE, form.findViewById(R.id.llAddMemberFormBox).getVisibility());
        assertEquals(1, members("1").size());
    }

    // ---- C17 members and a member's profile ---------------------------------------------------

    @Test
    public void c17MemberProfileShowsTheFullEmailAndMobile() {
        signIn("9876543210", "asha123");
        MainActivity activity = myClass(startMain(), "Course Members");
        waitFor("the member courses", () -> shows(activity, MPSC));
        tapWhenShown(activity, MPSC);
        waitFor("the members", () -> shows(activity, "Sneha Joshi"));
        tapWhenShown(activity, "Sneha Joshi");
        // The profile must show the member's email and mobile in full.
        waitFor("the profile", () -> shows(activity, "sneha@example.com"));
        assertTrue(topFragment(activity) instanceof OtherUserProfileFragment);
        assertTrue(shows(activity, "9988776655"));
        assertTrue(shows(activity, "Joshi"));
    }

    // ---- helpers ------------------------------------------------------------------------------

    private MainActivity openCatalogue(MainActivity activity) {
        // Opens the drawer's eClass entry and picks Buy a Course from the sheet it shows.
        drawer(activity, "eClass");
        sheet(activity, "Buy a Course");
        // Waiting for the blocked course's title means the rows have been bound before a caller
        // taps any title.
        waitFor("the catalogue", () -> shows(activity, ZP));
        assertTrue(topFragment(activity) instanceof ChildAllCoursesList);
        return activity;
    }

    /**
     * Leaves the activity on course 1's All Subjects list; the account must hold a seat in that
     * course, or the tap on the title opens the details screen instead.
     */
    private MainActivity openSubjects(MainActivity activity) {
        openCatalogue(activity);
        tapWhenShown(activity, MPSC);
        waitFor("the course contents", () -> shows(activity, "All Subjects"));
        tapWhenShown(activity, "All Subjects");
        waitFor("the subjects", () -> shows(activity, "Geography"));
        assertTrue(topFragment(activity) instanceof SubjectListFragments);
        return activity;
    }

    /**
     * Selects My Class and picks an item from the sheet it opens; for an account that bought
     * nothing no sheet opens and sheet() fails.
     */
    private MainActivity myClass(MainActivity activity, String item) {
        MainActivity.loBottomNavigationView.setSelectedItemId(R.id.my_class);
        idle();
        sheet(activity, item);
        return activity;
    }

    /** The course details as a push of type "course" opens them; true when Buy Now shows. */
    private boolean buyNowShown(MainActivity activity, String price) {
        // The price is the caller's marker that the pushed course's details have loaded.
        waitFor("the course details", () -> shows(activity, price));
        Fragment details = topFragment(activity);
        assertTrue(details instanceof CourseDetailsFragments);
        return details.getView().findViewById(R.id.btnBuyNow).getVisibility() == View.VISIBLE;
    }

    /**
     * Builds a new MainActivity whose intent carries push extras of type course, which makes it
     * open the details of courseId; setup() runs create, start and resume.
     */
    private MainActivity pushedCourse(String courseId) {
        Intent push = new Intent(app(), MainActivity.class)
                .putExtra("pushType", "course")
                .putExtra("pushTitle", "New course")
                .putExtra("courseId", courseId);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, push).setup().get();
        idle();
        return activity;
    }

    private static void sheet(MainActivity activity, String item) {
        // The sheet's fragment tag is its class's simple name; the assertion fails with a plain
        // message when no sheet is open.
        Fragment sheet = activity.getSupportFragmentManager().findFragmentByTag(CommonListBottomSheet.class.getSimpleName());
        assertNotNull("the bottom sheet", sheet);
        tapWhenShown(sheet.getView(), item);
    }

    /**
     * Searches only the top fragment's view, so text in a dialog or a sheet needs the View
     * overload.
     */
    private static void tapWhenShown(MainActivity activity, String text) {
        tapWhenShown(topFragment(activity).getView(), text);
    }

    /** Taps the visible text as a user would: the nearest view that listens for clicks. */
    private static void tapWhenShown(View root, String text) {
        // Waiting first covers rows that are bound only after a request returns.
        waitFor("'" + text + "' on screen", () -> findText(root, text) != null);
        // The view is looked up again, because the waited condition keeps no result.
        View view = findText(root, text);
        // A text view inside a row often has no listener of its own, so parents are walked up to
        // the row or button that has one, stopping where the parent is no longer a View.
        while (view != null && !view.hasOnClickListeners()) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        assertNotNull("nothing to tap at '" + text + "'", view);
        // idle() runs whatever the click posted before the caller checks the screen.
        view.performClick();
        idle();
    }

    /**
     * A depth-first search that returns the first visible TextView whose trimmed text equals the
     * target; a hidden or gone view hides its whole subtree, so text in a hidden panel is never
     * found.
     */
    private static View findText(View root, String text) {
        if (root == null || root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString().trim())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * onBackPressed pops the fragment back stack, and idle() lets the pop and any reload it starts
     * run.
     */
    private static void back(MainActivity activity) {
        activity.onBackPressed();
        idle();
    }

    /**
     * A one-slot array lets the lambda keep the intent it polled, since getNextStartedActivity
     * removes it from the queue and a second call would return null.
     */
    private static Intent waitForLecture(MainActivity activity) {
        Intent[] started = new Intent[1];
        waitFor("the lecture screen", () -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(NewVideoLectureDetails.class.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    /**
     * Checks the four string extras the lecture screen is started with, in the order subject,
     * course, lecture, title.
     */
    private static void assertLecture(Intent intent, String subjectId, String courseId, String lectureId, String title) {
        assertEquals(subjectId, intent.getStringExtra("extra_subject_id"));
        assertEquals(courseId, intent.getStringExtra("extra_courses_id"));
        assertEquals(lectureId, intent.getStringExtra("extra_lecture_id"));
        assertEquals(title, intent.getStringExtra("extra_title"));
    }

    /** A tap on a ButterKnife-bound button; idling lets its debouncer take the next tap. */
    private static void click(View root, int id) {
        // idle() after the tap also runs anything the click posted, such as a pushed fragment.
        root.findViewById(id).performClick();
        idle();
    }

    private static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    /**
     * Returns the field's error text, or null when no error is set.
     */
    private static String error(View root, int id) {
        CharSequence error = ((TextView) root.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    /**
     * Scans the server's device registrations for the first one matching both the login id and the
     * course id and returns its stored device id, or null when none matches.
     */
    private String deviceOf(String loginId, String courseId) {
        for (JsonElement e : server.data().getAsJsonArray("devices")) {
            JsonObject d = e.getAsJsonObject();
            if (loginId.equals(d.get("_login_id").getAsString()) && courseId.equals(d.get("_course_id").getAsString())) {
                return d.get("_imei").getAsString();
            }
        }
        return null;
    }

    /**
     * Returns the stored purchase object itself, so an edit made through it changes what the
     * server answers; an unknown id fails the test.
     */
    private JsonObject purchase(String buyId) {
        for (JsonElement e : server.data().getAsJsonArray("purchases")) {
            if (buyId.equals(e.getAsJsonObject().get("_buy_id").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no purchase " + buyId);
    }

    /**
     * Collects the purchases whose _member_of equals buyId; each purchase needs that field, since
     * getAsString on a missing field throws.
     */
    private List<JsonObject> members(String buyId) {
        List<JsonObject> out = new java.util.ArrayList<>();
        for (JsonElement e : server.data().getAsJsonArray("purchases")) {
            if (buyId.equals(e.getAsJsonObject().get("_member_of").getAsString())) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /**
     * Looks up an account by exact email and returns null when none has it, which the validation
     * test relies on.
     */
    private JsonObject user(String email) {
        for (JsonElement e : server.data().getAsJsonArray("users")) {
            if (email.equals(e.getAsJsonObject().get("email_address").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
