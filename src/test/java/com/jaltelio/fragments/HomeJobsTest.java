/*
 * Covers the home dashboard, the first-login popup, search from home and the in-app notification
 * list. Each test starts MainActivity through start() or startHome() and moves the paused main
 * looper with settle() and await(). Screens are reached by finding a card or row by its shown text
 * inside a known container with child() and tap(), clicking it, and reading the new top fragment
 * and its arguments; back() then returns to where the test was. Started activities are read from
 * the activity's shadow and dialogs from ShadowDialog's list of shown dialogs. Server content is
 * changed through the inherited server's JSON data. Tests that need a signed-in user call signIn
 * before startHome().
 */
package com.jaltelio.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jaltelio.BaseClasses.BaseApplication;
import com.jaltelio.CommonClass.ImplCommon;
import com.jaltelio.JobTestBase;
import com.jaltelio.MainActivity;
import com.jaltelio.Model.ModelDrawerLeft;
import com.jaltelio.R;
import com.jaltelio.Utils.Constants;
import com.jaltelio.Utils.UserPreference;
import com.jaltelio.activitys.CommonViewActivity;
import com.jaltelio.activitys.Login;
import com.jaltelio.activitys.NewVideoLectureDetails;
import com.jaltelio.activitys.OfflinVideoActivity;
import com.jaltelio.activitys.TemVideoShow;
import com.jaltelio.fragments.home.BuyCoursesDetailsFragments;
import com.jaltelio.fragments.home.ChildAllCoursesList;
import com.jaltelio.fragments.home.ChildBlogDetailsFragment;
import com.jaltelio.fragments.home.ChildCurrentAffairsDetailsFrgments;
import com.jaltelio.fragments.home.CourseDetailsFragments;
import com.jaltelio.fragments.home.ExamDetailsFragments;
import com.jaltelio.fragments.home.NotificationListFragments;
import com.jaltelio.fragments.home.PaidExamCoursesList;
import com.jaltelio.fragments.home.PdfListFragments;
import com.jaltelio.fragments.home.SubjectListFragments;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** H1 the home dashboard, H2 the welcome popup and tour, S1 search from home, N2 in-app notifications. */
public class HomeJobsTest extends JobTestBase {

    @Before
    public void pauseFrames() {
        // the detail screens bounce their e-class button for ever: frames run only as settle() moves the clock
        ShadowChoreographer.setPaused(true);
    }

    /**
     * Does the same looper pumping as await() without a condition: 25 rounds of 40 ms of looper
     * time and 20 ms of real sleep, one virtual second in all.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 25; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(40));
            Thread.sleep(20);
        }
    }

    /**
     * Runs up to 400 rounds (16 s of looper time, about 8 s of real sleep) until the condition is
     * TRUE. The assert then calls the condition once more and names what was awaited if it timed
     * out.
     */
    private static void await(String what, Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 400 && !Boolean.TRUE.equals(condition.call()); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(40));
            Thread.sleep(20);
        }
        assertTrue("timed out waiting for " + what, condition.call());
    }

    private static MainActivity start(Intent intent) throws InterruptedException {
        // Builds and sets up MainActivity with the given intent (startHome() passes null), then
        // lets one virtual second pass so the first replies can land.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    private static MainActivity startHome() throws Exception {
        final MainActivity activity = start(null);
        // The dashboard counts as loaded once two seeded cards are on screen, one from the course
        // section and one from the test-series section.
        await("the dashboard sections", () -> shows(activity, "MPSC Complete Course") && shows(activity, "Police Bharti Test Series"));
        return activity;
    }

    /** The child of the container (a card or row) that shows the text. */
    private static View child(View root, int containerId, String text) {
        // Only direct children of the container are checked, and for a RecyclerView only the rows
        // laid out. The first match wins, and no match fails the test.
        ViewGroup group = root.findViewById(containerId);
        for (int i = 0; i < group.getChildCount(); i++) {
            if (shows(group.getChildAt(i), text)) {
                return group.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** Taps the card or row that shows the text and returns the screen that it opened. */
    private static Fragment tap(MainActivity activity, int containerId, String text) throws InterruptedException {
        // findViewById searches from the decor view, so if several views share the container id,
        // the first one found is used.
        child(activity.getWindow().getDecorView(), containerId, text).performClick();
        settle();
        return topFragment(activity);
    }

    private static void back(MainActivity activity) throws InterruptedException {
        activity.onBackPressed();
        settle();
    }

    private static Dashboard dashboard(MainActivity activity) {
        // The dashboard fragment is found by the tag equal to its simple class name.
        return (Dashboard) activity.getSupportFragmentManager().findFragmentByTag(Dashboard.class.getSimpleName());
    }

    private static void search(final MainActivity activity, String text, final String expected) throws Exception {
        ((TextView) activity.findViewById(R.id.tvSearch)).setText(text);
        // Typing into the box is enough to run the search. The wait is on the result list showing
        // the expected text, which can differ from the typed query.
        await("results for " + text, () -> shows(activity.findViewById(R.id.rcvSearchList), expected));
    }

    /** The dialog on screen that shows the text, or null. */
    private static Dialog dialogShowing(String text) {
        // Scans every dialog shown so far, skips those already dismissed, and returns the first
        // one still showing that has the text somewhere in its window.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && shows(dialog.getWindow().getDecorView(), text)) {
                return dialog;
            }
        }
        return null;
    }

    private static String startedClass(MainActivity activity) {
        // Consumes the next started intent, so a second call sees the one after it; the result is
        // null when nothing was started.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void guestBrowsesTheDashboardSectionsAndPullsToRefresh() throws Exception {
        final MainActivity activity = startHome();
        // The latest-videos section is complete at three entries.
        await("every section", () -> shows(activity, "State budget 2024 highlights") && shows(activity, "Priya, Pune")
                && ((ViewGroup) activity.findViewById(R.id.llLatestVideosData)).getChildCount() == 3);
        assertTrue(shows(activity, "Our E-CLASS Courses"));
        assertTrue(shows(activity, "\u20B9 499 Only"));
        assertTrue(shows(activity, "Clear lectures and good notes."));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llBanner).getVisibility());

        // a banner tap opens the course catalogue
        View slide = clickable(activity.findViewById(R.id.viewPagers));
        slide.performClick();
        settle();
        assertTrue(topFragment(activity) instanceof ChildAllCoursesList);
        back(activity);

        // not bought: the course and the test series open their details with Buy
        Fragment course = tap(activity, R.id.llOurcourseData, "MPSC Complete Course");
        assertTrue(course instanceof CourseDetailsFragments);
        // An item that was not bought opens its details with a screen name that marks it for
        // purchase: app_course_buy for a course, app_exam_course_buy for a test series.
        assertEquals("app_course_buy", course.getArguments().getString("extra_screen_name"));
        back(activity);
        Fragment series = tap(activity, R.id.llOurTestSeriesData, "Police Bharti Test Series");
        assertEquals("app_exam_course_buy", series.getArguments().getString("extra_screen_name"));
        back(activity);

        // a blocked course only shows the block message
        Fragment before = topFragment(activity);
        tap(activity, R.id.llOurcourseData, "ZP Bharti Course (old batch)");
        dialogShowing("Please contact the support team").dismiss();
        assertEquals(before, topFragment(activity));

        final Fragment news = tap(activity, R.id.llLatestCurrentAffairData, "New districts proposed");
        assertTrue(news instanceof ChildCurrentAffairsDetailsFrgments);
        await("the news", () -> shows(news.getView(), "A committee has proposed new districts."));
        back(activity);

        ((ViewGroup) activity.findViewById(R.id.llLatestVideosData)).getChildAt(1).performClick();
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(TemVideoShow.class.getName(), video.getComponent().getClassName());
        assertEquals("ScMzIvxBSi4", video.getStringExtra("video_id"));

        // a guest's "view all" test series are the free daily tests
        activity.findViewById(R.id.tvViewAllTestSeries).performClick();
        settle();
        // For a guest, the view-all link opens the test list with VIEW_TYPE set to Daily Test.
        assertEquals("Daily Test", topFragment(activity).getArguments().getString(FragmentsTestList.VIEW_TYPE));
        back(activity);

        // pull to refresh shows what the server holds now
        JsonObject testimonial = new JsonObject();
        testimonial.addProperty("title", "Neha, Satara");
        testimonial.addProperty("description", "<p>The mock tests felt like the real exam.</p>");
        testimonial.addProperty("image", "");
        server.data().getAsJsonArray("testimonials").add(testimonial);
        dashboard(activity).onRefresh();
        await("the new testimonial", () -> shows(activity, "Neha, Satara"));
        assertEquals(3, ((ViewGroup) activity.findViewById(R.id.llTestMonialBox)).getChildCount());
    }

    private static View clickable(View view) {
        // Searches depth-first, parent before children, returning the first view that is visible
        // and has a click listener. It returns null when the subtree has none.
        if (view.hasOnClickListeners() && view.getVisibility() == View.VISIBLE) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = clickable(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void signedInBuyerOpensWhatSheBought() throws Exception {
        signIn("9876543210", "asha123");
        MainActivity activity = startHome();
        // For a buyer, BuyCoursesDetailsFragments opens instead of the purchase details.
        Fragment course = tap(activity, R.id.llOurcourseData, "MPSC Complete Course");
        assertTrue(course instanceof BuyCoursesDetailsFragments);
        back(activity);
        Fragment series = tap(activity, R.id.llOurTestSeriesData, "Police Bharti Test Series");
        // The bought test series opens the test list with VIEW_TYPE set to Buy a Test Series and
        // COURSE_ID set to 2.
        assertEquals("Buy a Test Series", series.getArguments().getString(FragmentsTestList.VIEW_TYPE));
        assertEquals("2", series.getArguments().getString(FragmentsTestList.COURSE_ID));
        back(activity);
        activity.findViewById(R.id.tvViewAllTestSeries).performClick();
        settle();
        // For a signed-in user, view-all shows the paid exam courses rather than the daily tests.
        assertTrue(topFragment(activity) instanceof PaidExamCoursesList);
    }

    @Test
    public void offlineDashboardOffersRetryToTheOfflineVideos() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the dashboard sections never load and a snackbar offers Retry,
        // which starts the offline videos screen.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        final MainActivity activity = start(null);
        await("the Retry snackbar", () -> shows(activity, "No internet connection") && shows(activity, "Retry"));
        assertFalse(shows(activity, "MPSC Complete Course"));
        clickableText(activity.getWindow().getDecorView(), "Retry").performClick();
        assertEquals(OfflinVideoActivity.class.getName(), startedClass(activity));
    }

    private static View clickableText(View root, String text) {
        // Returns the first TextView, depth-first, whose whole text equals the given text. A
        // Button is a TextView, so a snackbar action qualifies; clickability is not checked.
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = clickableText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void firstSignInShowsTheWelcomePopupAndTheTourOnce() throws Exception {
        MainActivity guest = startHome();
        // The drawer model is rebuilt to find the index of the item tagged login. That index is
        // handed to onDrawerItemSelected as a drawer tap would.
        List<ModelDrawerLeft> items = new ImplCommon().abstract_drawerleft(guest);
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getTvTitleTag().equals("login")) {
                guest.onDrawerItemSelected(null, i, "login");
            }
        }
        Intent toLogin = shadowOf(guest).getNextStartedActivity();
        assertEquals(Login.class.getName(), toLogin.getComponent().getClassName());
        // The login screen is driven with the intent MainActivity started, and filled with the
        // seeded credentials.
        final Login login = Robolectric.buildActivity(Login.class, toLogin).setup().get();
        ((TextView) login.findViewById(R.id.textViewLoginEmail)).setText("9876543210");
        ((TextView) login.findViewById(R.id.textViewLoginPassword)).setText("asha123");
        login.findViewById(R.id.btnLogin).performClick();
        // A successful login starts the next screen. peek leaves that intent in place for the next
        // line to take.
        await("the signed-in home", () -> shadowOf(login).peekNextStartedActivity() != null);

        start(shadowOf(login).getNextStartedActivity());
        // The popup is found by its greeting.
        Dialog popup = dialogShowing("Hi Asha Patil Welcome back");
        View content = popup.getWindow().getDecorView();
        assertTrue(shows(content, "Your MPSC course and Police Bharti test series are ready."));
        UserPreference preference = UserPreference.getInstance(app());
        // While the popup is up, both flags read false. Pressing okay closes it and sets
        // isShowHome, and the next start of the app then shows no popup.
        assertFalse(preference.isShowPopup());
        assertFalse(preference.isShowHome());

        content.findViewById(R.id.btnOkay).performClick();
        settle();
        assertFalse(popup.isShowing());
        assertTrue(preference.isShowHome());

        // the next start of the app shows no popup
        startHome();
        assertEquals(null, dialogShowing("Hi Asha Patil"));
    }

    @Test
    public void guestSearchesFromHomeAndOpensEachKindOfResult() throws Exception {
        MainActivity activity = startHome();
        // The search box stays hidden until something is typed.
        assertEquals(View.GONE, activity.findViewById(R.id.llSearchBox).getVisibility());

        search(activity, "Police", "Police Bharti 2019");
        // While results are shown, the dashboard's swipe layout is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.swLayoutDashboard).getVisibility());
        // A test-series result opens CourseDetailsFragments with app_exam_course_buy, as the
        // dashboard card does.
        Fragment exam = tap(activity, R.id.rcvSearchList, "Police Bharti Test Series");
        assertTrue(exam instanceof CourseDetailsFragments);
        assertEquals("app_exam_course_buy", exam.getArguments().getString("extra_screen_name"));
        back(activity);

        // One query can return several kinds; here a course and a download category both match.
        search(activity, "MPSC", "MPSC Prelims 2019");
        Fragment course = tap(activity, R.id.rcvSearchList, "MPSC Complete Course");
        assertTrue(course instanceof CourseDetailsFragments);
        assertEquals("app_course_buy", course.getArguments().getString("extra_screen_name"));
        back(activity);
        // A download-category result opens the PDF list of that category.
        final Fragment download = tap(activity, R.id.rcvSearchList, "MPSC Prelims 2019");
        assertTrue(download instanceof PdfListFragments);
        await("the papers of the category", () -> shows(download.getView(), "MPSC Prelims 2018"));
        back(activity);

        search(activity, "Geography", "Geography");
        // A subject result opens the subject list of its course.
        final Fragment subject = tap(activity, R.id.rcvSearchList, "Geography");
        assertTrue(subject instanceof SubjectListFragments);
        await("the course's subjects", () -> shows(subject.getView(), "Polity"));
        back(activity);

        search(activity, "budget", "State budget 2024 highlights");
        final Fragment news = tap(activity, R.id.rcvSearchList, "State budget 2024 highlights");
        assertTrue(news instanceof ChildCurrentAffairsDetailsFrgments);
        await("the news", () -> shows(news.getView(), "The state budget focuses on irrigation"));
    }

    @Test
    public void searchRoutesBoughtAndBlockedCoursesAndHidesAnEmptyList() throws Exception {
        signIn("9876543210", "asha123");
        final MainActivity activity = startHome();
        search(activity, "MPSC Complete", "MPSC Complete Course");
        // For a buyer, a bought course found by search opens BuyCoursesDetailsFragments, as it
        // does from the dashboard.
        assertTrue(tap(activity, R.id.rcvSearchList, "MPSC Complete Course") instanceof BuyCoursesDetailsFragments);
        back(activity);

        search(activity, "ZP Bharti", "ZP Bharti Course (old batch)");
        Fragment before = topFragment(activity);
        // A blocked course found by search shows the same support dialog and leaves the top
        // fragment unchanged.
        tap(activity, R.id.rcvSearchList, "ZP Bharti Course (old batch)");
        dialogShowing("Please contact the support team").dismiss();
        assertEquals(before, topFragment(activity));

        // nothing found: the list is hidden
        ((TextView) activity.findViewById(R.id.tvSearch)).setText("no such thing");
        // A query with no matches hides the result box.
        await("the hidden list", () -> activity.findViewById(R.id.llSearchBox).getVisibility() == View.GONE);

        // the cancel icon clears the search and shows the dashboard again
        search(activity, "MPSC", "MPSC Prelims 2019");
        // The search icon clears the field and brings the dashboard back.
        activity.findViewById(R.id.ivSearch).performClick();
        await("the dashboard again", () -> activity.findViewById(R.id.llSearchBox).getVisibility() == View.GONE);
        assertEquals("", ((TextView) activity.findViewById(R.id.tvSearch)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.swLayoutDashboard).getVisibility());
    }

    @Test
    public void bellOpensTheNotificationsAndEachKindOpensItsScreen() throws Exception {
        MainActivity guest = startHome();
        // For a guest, the bell starts CommonViewActivity with the screen name app_kamava_sakati
        // instead of opening the list.
        guest.findViewById(R.id.imageRightOfJV).performClick();
        Intent kamava = shadowOf(guest).getNextStartedActivity();
        assertEquals(CommonViewActivity.class.getName(), kamava.getComponent().getClassName());
        assertEquals("app_kamava_sakati", kamava.getStringExtra(Constants.SCREEN_NAME));

        signIn("9876543210", "asha123");
        // The application counter is set to three before start, so the count box is shown.
        BaseApplication.getInstance().setCountsNotification(3);
        final MainActivity activity = startHome();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rlNotificationCountBox).getVisibility());
        activity.findViewById(R.id.imageRightOfJV).performClick();
        settle();
        assertTrue(topFragment(activity) instanceof NotificationListFragments);
        // Opening the list resets the counter to 0 and hides the box.
        assertEquals(0, BaseApplication.getInstance().getNotification());
        assertEquals(View.GONE, activity.findViewById(R.id.rlNotificationCountBox).getVisibility());
        final RecyclerView list = activity.findViewById(R.id.rcvNotificationList);
        // The seeded list has eight entries. The wait is on the adapter's count, not on laid-out
        // rows.
        await("the notifications", () -> list.getAdapter().getItemCount() == 8);

        // The lecture entry carries the action label CLICK HERE TO WATCH, and its tap starts
        // NewVideoLectureDetails rather than a fragment.
        assertTrue(row(activity, list, "New lecture: Rivers of Maharashtra", "CLICK HERE TO WATCH"));
        Intent lecture = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewVideoLectureDetails.class.getName(), lecture.getComponent().getClassName());
        assertEquals("4", lecture.getStringExtra("extra_lecture_id"));
        assertEquals("2", lecture.getStringExtra("extra_subject_id"));

        // Every other entry opens a fragment, and back() returns to the list before the next one
        // is tapped.
        opens(activity, list, "Daily Test is live", ExamDetailsFragments.class, "Five minutes of history every day.");
        back(activity);
        opens(activity, list, "Your purchase of Police Bharti Test Series is confirmed", CourseDetailsFragments.class, "Price: 499/-");
        back(activity);
        opens(activity, list, "Current affairs: State budget 2024", ChildCurrentAffairsDetailsFrgments.class, "The state budget focuses on irrigation");
        back(activity);
        opens(activity, list, "New question papers to download", PdfListFragments.class, "MPSC Prelims 2018");
        back(activity);
        opens(activity, list, "New free videos: Daily Current Affairs", VideoListFragments.class, "Current affairs: 2 March");
        back(activity);
        // last: leaving the blog screen under Robolectric would still step its detached button's bounce
        opens(activity, list, "New blog: How I cleared MPSC", ChildBlogDetailsFragment.class, "Read the NCERTs first");
    }

    /** Taps the notification row with the title; true when the row shows the action text. */
    private static boolean row(MainActivity activity, RecyclerView list, String title, String action) throws InterruptedException {
        // Visits positions in order, scrolling to each one and giving it a second of looper time
        // so its holder is bound. A position that is not laid out gives a null holder and is
        // skipped.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            settle();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && shows(holder.itemView, title)) {
                // The label is read before the click, since the click opens another screen.
                boolean labelled = shows(holder.itemView, action);
                holder.itemView.performClick();
                settle();
                return labelled;
            }
        }
        // If no row has that title, the test fails.
        throw new AssertionError("no notification " + title);
    }

    private static void opens(MainActivity activity, RecyclerView list, String title, Class<? extends Fragment> screen, final String text)
            throws Exception {
        row(activity, list, title, "CLICK HERE");
        // The top fragment is captured once after the tap, so the await watches that screen's own
        // view.
        final Fragment top = topFragment(activity);
        assertTrue(title + " opened " + top, screen.isInstance(top));
        await(title + " shows " + text, () -> shows(top.getView(), text));
    }
}
