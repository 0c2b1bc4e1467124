/*
 * Robolectric tests that drive the app's exam screens against the stub API server that JobTestBase
 * starts, with each test signing in first when it needs a user and then opening MainActivity or
 * StartExamActivity. A flow reaches a test list through the drawer or a bottom sheet, taps into
 * exam details, builds StartExamActivity from the intent the details screen recorded, answers
 * through the question pager's radio buttons and submits through AlertDialogs. Results are checked
 * on screen and in the server's "submissions" table. Tests that tap into exam details first pause
 * Robolectric's frames with calmBounce and from then on advance the clock with frames() and
 * settle() instead of waitFor() and idle(). The pause is process-wide, so the @After method lifts
 * it for the next test.
 */
package com.jaltelio.activitys;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.anychart.AnyChartView;
import com.anychart.chart.common.dataentry.DataEntry;
import com.anychart.charts.Pie;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jaltelio.JobTestBase;
import com.jaltelio.MainActivity;
import com.jaltelio.R;
import com.jaltelio.fragments.FragmentsTestList;
import com.jaltelio.fragments.PerformanceFragments;
import com.jaltelio.fragments.home.FragmentsExamResultDetailsView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The exam jobs E1..E8: free and paid test lists, exam details, taking an exam, results. */
public class ExamJobsTest extends JobTestBase {

    /**
     * Runs without signIn, so the app has no user: each list should show only its own test type,
     * and opening a test should end in the sign-in dialog.
     */
    @Test
    public void guestBrowsesDailyAndWeeklyTestsAndIsAskedToSignInToOpenOne() {
        final MainActivity activity = startMain();
        drawer(activity, "Exams");
        // The list arrives on the io threads, so waitFor keeps running the main looper until the
        // row appears.
        waitFor("the daily tests", () -> shows(activity, "Daily Test: Indian History"));
        assertTrue(topFragment(activity) instanceof FragmentsTestList);
        assertFalse(shows(activity, "Weekly Test: Geography"));

        drawer(activity, "Test Services");
        // "Test Services" opens a bottom sheet rather than a list; its "Weekly Test" row replaces
        // the top fragment with the weekly list.
        tapSheet(activity.getSupportFragmentManager(), "Weekly Test");
        // The search is limited to the top fragment's view, so text in any other fragment on the
        // window does not count.
        waitFor("the weekly tests", () -> shows(topFragment(activity).getView(), "Weekly Test: Geography"));
        assertFalse(shows(topFragment(activity).getView(), "Daily Test: Indian History"));

        tap(topFragment(activity).getView(), "Weekly Test: Geography");
        assertEquals("Please sign in to your account to show exam details.", dialogMessage());
    }

    /**
     * The series card on the home screen belongs to the signed-in buyer; its list should hold that
     * series' tests and none of the daily or other-series tests.
     */
    @Test
    public void buyerBrowsesTheTestsOfHerTestSeries() {
        signIn("9876543210", "asha123");
        final MainActivity activity = startMain();
        openPoliceTestSeries(activity);
        View list = topFragment(activity).getView();
        assertTrue(shows(list, "Police Bharti Mock Test 0 (2020)"));
        assertFalse(shows(list, "Daily Test: Indian History"));
        assertFalse(shows(list, "MPSC Prelims Practice"));
    }

    /**
     * Walks two exams of one series: the expired one refuses to start with a toast, the other
     * starts StartExamActivity with its id and type in the extras.
     */
    @Test
    public void examDetailsShowTheInstructionsAndAnExpiredPaidExamSaysSo() {
        signIn("9876543210", "asha123");
        final MainActivity activity = startMain();
        openPoliceTestSeries(activity);
        tap(topFragment(activity).getView(), "Police Bharti Mock Test 0 (2020)");
        waitFor("the expired exam's details", () -> shows(activity, "Last year's mock test; expired."));
        View details = topFragment(activity).getView();
        assertTrue(shows(details, "Paid"));
        assertTrue(shows(details, "60 Min"));
        assertTrue(shows(details, "Each question has one correct answer."));
        assertEquals("1", ((TextView) details.findViewById(R.id.tvTestTotalQuestionsValue)).getText().toString());
        tap(details, "Start Exam");
        assertEquals("Your course of exam currently expiry please buy exam course and give exam.", latestToast());
        // getNextStartedActivity consumes recorded intents, so null here proves the expired exam
        // started nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Back returns to the series list, which the next tap needs.
        activity.onBackPressed();
        idle();
        tap(topFragment(activity).getView(), "Police Bharti Mock Test 1");
        waitFor("the exam's details", () -> shows(activity, "Full length mock test."));
        details = topFragment(activity).getView();
        assertEquals("2", ((TextView) details.findViewById(R.id.tvTestTotalQuestionsValue)).getText().toString());
        tap(details, "Start Exam");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(StartExamActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("3", started.getStringExtra(StartExamActivity.EXAM_ID));
        assertEquals("1", started.getStringExtra(StartExamActivity.EXAM_TYPE));
    }

    /**
     * Keeps the ActivityController so the test can later pause and resume MainActivity.
     */
    @Test
    public void takeTheDailyExamPagingThroughTheQuestionsAndSubmit() {
        signIn("9123456780", "rahul123");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        final MainActivity activity = main.get();
        drawer(activity, "Exams");
        waitFor("the daily tests", () -> shows(activity, "Daily Test: Indian History"));
        // Must come before tapping into the details, whose bouncing button would otherwise keep
        // one idle busy without end.
        calmBounce();
        tap(topFragment(activity).getView(), "Daily Test: Indian History");
        // With frames paused, only moving the clock lets pending frames run, so frames() is used
        // from here on instead of waitFor().
        frames("the exam's details", () -> shows(activity, "Five minutes of history every day."));
        assertTrue(shows(topFragment(activity).getView(), "Daily"));
        assertTrue(shows(topFragment(activity).getView(), "10 Min"));
        tap(topFragment(activity).getView(), "Start Exam");
        // The started intent is only recorded; building the activity from it hands
        // StartExamActivity the extras the details screen put in.
        final StartExamActivity exam = Robolectric.buildActivity(StartExamActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        frames("the first question", () -> shows(exam, "Who founded the Maratha empire?"));
        assertTrue(shows(exam, "Daily Test: Indian History"));
        // The details showed "10 Min", so a countdown beginning "9:5" means the timer is running
        // and a few seconds have passed.
        frames("the countdown", () -> ((TextView) exam.findViewById(R.id.tvCountDown)).getText().toString().startsWith("9:5"));
        View previous = exam.findViewById(R.id.btnPrevious);
        View next = exam.findViewById(R.id.btnNext);
        // Previous starts disabled on the first question.
        assertFalse(previous.isEnabled());

        // Answering question 1 should paint grid cell 0 as selected while cell 1 keeps the
        // unselected drawable.
        choose(exam, 1, "Shivaji Maharaj");
        assertEquals(R.drawable.selected_question, gridBackground(exam, 0));
        assertEquals(R.drawable.unselected_question, gridBackground(exam, 1));
        // From page 0, two Next clicks reach page 2; the third click leaves it there with Next
        // disabled, so page 2 is the last of three.
        next.performClick();
        settle();
        assertTrue(previous.isEnabled());
        choose(exam, 2, "1757");
        next.performClick();
        settle();
        next.performClick();
        settle();
        assertFalse(next.isEnabled());
        assertEquals(2, pager(exam).getCurrentItem());

        // Tapping "Q. 1" in the question grid jumps the pager back to page 0 and must bring Next
        // back.
        tap(exam.findViewById(R.id.rycQuestionList), "Q. 1");
        settle();
        assertEquals(0, pager(exam).getCurrentItem());
        assertTrue("Next after a jump back from the last question", next.isEnabled());
        previous.performClick();
        settle();
        assertFalse(previous.isEnabled());

        // Submit asks for confirmation first; the positive button sends the answers.
        exam.findViewById(R.id.btnSubmit).performClick();
        settle();
        assertEquals("Are you sure you wish to submit?", dialogMessage());
        press(DialogInterface.BUTTON_POSITIVE);
        frames("the success dialog", () -> dialogSays("You have Submitted"));
        assertEquals("You have Submitted Successfully,you got 1 Marks.", dialogMessage());
        // Two answers were chosen and the third question was left blank, so the test expects two
        // entries in the stored submission.
        JsonArray answers = lastSubmission().getAsJsonArray("_answers");
        assertEquals("[\"1_1\",\"2_1\"]", answers.toString());
        assertEquals("2", lastSubmission().get("_login_id").getAsString());

        // Back on the exam's details, they are fetched again and show the result.
        press(DialogInterface.BUTTON_NEGATIVE);
        // Dismissing the success dialog with its negative button starts the result screen.
        assertEquals(ExamResultActivity.class.getName(), shadowOf(exam).getNextStartedActivity().getComponent().getClassName());
        // Driving onPause and onResume on MainActivity is what the test relies on to fetch the
        // details again.
        main.pause().resume();
        frames("the details with the result", () -> shows(activity, "Sorry, You have already appeared"));
        // text() collapses whitespace, so a line break in the instruction compares as a single
        // space.
        assertEquals("Your score is 1 & your current rank is 1", text(topFragment(activity).getView(), R.id.tvTestInstructionValue));
    }

    /**
     * Starts the exam straight from an intent, without MainActivity, then checks the result screen
     * built from the intent the exam starts.
     */
    @Test
    public void theResultRightAfterSubmittingShowsTheChartAndTheAnalysis() {
        signIn("9876543210", "asha123");
        final StartExamActivity exam = Robolectric.buildActivity(StartExamActivity.class, new Intent(app(), StartExamActivity.class)
                .putExtra(StartExamActivity.EXAM_ID, "3").putExtra(StartExamActivity.EXAM_TYPE, "1")).setup().get();
        waitFor("the first question", () -> shows(exam, "What is the emergency number of the police in India?"));
        choose(exam, 1, "100");
        exam.findViewById(R.id.btnNext).performClick();
        settle();
        choose(exam, 2, "Indian Police Code");
        // Back on the exam asks the same submit question as the Submit button.
        exam.onBackPressed();
        idle();
        assertEquals("Are you sure you wish to submit?", dialogMessage());
        press(DialogInterface.BUTTON_POSITIVE);
        waitFor("the success dialog", () -> dialogSays("You have Submitted"));
        // Marks 2 a right answer, minus 0.5 a wrong one.
        assertEquals("You have Submitted Successfully,you got 1.5 Marks.", dialogMessage());
        press(DialogInterface.BUTTON_NEGATIVE);
        // The negative button both records the result intent and finishes the exam.
        Intent started = shadowOf(exam).getNextStartedActivity();
        assertTrue(exam.isFinishing());

        // Building ExamResultActivity from the recorded intent carries over whatever the exam put
        // in its extras.
        final ExamResultActivity result = Robolectric.buildActivity(ExamResultActivity.class, started).setup().get();
        idle();
        assertTrue(shows(result, "Result Details"));
        ViewPager pager = result.findViewById(R.id.pagerPerformance);
        View chartTab = page(pager, 0);
        // One right and one wrong answer give Correct=1 Wrong=1, and with two questions answered
        // nothing is left out: Not Attempted=0.
        assertEquals("Score 1.5 | Correct=1 Wrong=1 Not Attempted=0", chart(chartTab));
        tap(chartTab, "Download answer sheet");
        Intent pdf = shadowOf(result).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, pdf.getAction());
        assertEquals("application/pdf", pdf.getType());
        assertTrue(pdf.getDataString(), pdf.getDataString().endsWith("-answers-2p.pdf"));

        // The second tab lists each question with its answer, the chosen answer and the
        // explanation.
        View analysis = page(pager, 1);
        assertTrue(shows(analysis, "IPC stands for?"));
        assertTrue(shows(analysis, "Answer : Indian Penal Code"));
        assertTrue(shows(analysis, "Attended Answer : Indian Police Code"));
        assertTrue(shows(analysis, "Explanation : Indian Penal Code."));
        assertTrue(shows(analysis, "Attended Answer : 100"));
    }

    /**
     * Daily exam "1" with type "0": the countdown is run forward on the looper clock until the
     * exam submits itself.
     */
    @Test
    public void theExamSubmitsItselfWhenTheTimeRunsOut() {
        signIn("9123456780", "rahul123");
        final StartExamActivity exam = Robolectric.buildActivity(StartExamActivity.class, new Intent(app(), StartExamActivity.class)
                .putExtra(StartExamActivity.EXAM_ID, "1").putExtra(StartExamActivity.EXAM_TYPE, "0")).setup().get();
        waitFor("the first question", () -> shows(exam, "Who founded the Maratha empire?"));
        // Back, then No: the exam and its countdown go on.
        exam.onBackPressed();
        idle();
        press(DialogInterface.BUTTON_NEGATIVE);
        choose(exam, 1, "Bajirao I");
        // Nine of the ten minutes pass in one step, so about a minute should be left on the
        // countdown.
        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(9));
        String left = ((TextView) exam.findViewById(R.id.tvCountDown)).getText().toString();
        assertTrue(left, left.matches("1:0|0:5\\d"));
        // The table still holds the three rows the test expects before any submit, so nothing was
        // sent before time ran out.
        assertEquals(3, server.data().getAsJsonArray("submissions").size());
        // The last minute runs out and the exam submits the one chosen answer without any dialog
        // press.
        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(1));
        waitFor("the success dialog", () -> dialogSays("You have Submitted"));
        assertEquals("You have Submitted Successfully,you got 0 Marks.", dialogMessage());
        assertEquals("[\"1_2\"]", lastSubmission().getAsJsonArray("_answers").toString());
    }

    /**
     * Stops the server so the submit and the question fetch both fail, then checks that destroying
     * an exam unregisters its broadcast receiver.
     */
    @Test
    public void failedRequestsAreToldSubmitComesBackAndALeftExamLetsGoOfItsReceiver() {
        signIn("9123456780", "rahul123");
        ActivityController<StartExamActivity> first = Robolectric.buildActivity(StartExamActivity.class,
                new Intent(app(), StartExamActivity.class).putExtra(StartExamActivity.EXAM_ID, "1")).setup();
        final StartExamActivity exam = first.get();
        waitFor("the first question", () -> shows(exam, "Who founded the Maratha empire?"));
        choose(exam, 1, "Bajirao I");
        server.stop();
        // Clearing old toasts lets the following waitFor see only a toast raised by the failed
        // submit.
        ShadowToast.reset();
        exam.findViewById(R.id.btnSubmit).performClick();
        settle();
        press(DialogInterface.BUTTON_POSITIVE);
        waitFor("the failed submit told", () -> ShadowToast.getLatestToast() != null);
        // After the failure the exam is still open with its Submit button, so the user can try
        // again.
        assertTrue(exam.findViewById(R.id.btnSubmit).isShown());

        ShadowToast.reset();
        // A second exam with the server down should report that its questions failed to load.
        Robolectric.buildActivity(StartExamActivity.class,
                new Intent(app(), StartExamActivity.class).putExtra(StartExamActivity.EXAM_ID, "2")).setup();
        waitFor("the failed questions told", () -> ShadowToast.getLatestToast() != null);

        Intent selection = new Intent("com.jaltelio.selection");
        // Counts the receivers matching the selection action while both exams are alive;
        // destroying the first must remove exactly one.
        int receivers = shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(selection).size();
        first.destroy();
        assertEquals(receivers - 1, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(selection).size());
    }

    /**
     * Weekly test already taken by this user: details should show score, rank, the chart and a
     * question paper link, and no Start button.
     */
    @Test
    public void anExamAlreadyTakenShowsItsScoreRankAndSheets() {
        signIn("9876543210", "asha123");
        final MainActivity activity = startMain();
        drawer(activity, "Test Services");
        tapSheet(activity.getSupportFragmentManager(), "Weekly Test");
        waitFor("the weekly tests", () -> shows(topFragment(activity).getView(), "Weekly Test: Geography"));
        // Pause frames before opening the details, as in the daily exam test.
        calmBounce();
        tap(topFragment(activity).getView(), "Weekly Test: Geography");
        frames("the result", () -> shows(topFragment(activity).getView(), "Sorry, You have already appeared for the test, attend our upcoming test."));
        View details = topFragment(activity).getView();
        // 4 questions: two right, one wrong (-0.25), one left out; Sneha scored 4, Rahul -0.25.
        assertEquals("Your score is 1.75 & your current rank is 2", text(details, R.id.tvTestInstructionValue));
        assertEquals("Weekly", text(details, R.id.tvTestTypeValue));
        assertEquals("Score 1.75 | Correct=2 Wrong=1 Not Attempted=1", chart(details));
        assertEquals(View.GONE, details.findViewById(R.id.btnStartExam).getVisibility());
        tap(details, "Download question paper");
        Intent pdf = shadowOf(activity).getNextStartedActivity();
        assertEquals("application/pdf", pdf.getType());
        // The question paper opens as a PDF view intent whose data ends with the exam's file path.
        assertTrue(pdf.getDataString(), pdf.getDataString().endsWith("/files/exam/exam-2-questions-4p.pdf"));
    }

    /**
     * Reaches the progress card through the bottom navigation and its sheet, then checks the
     * weekly tab, the result details and the leaderboard.
     */
    @Test
    public void progressCardListsMyResultsByTestTypeAndOpensTheLeaderboard() {
        signIn("9876543210", "asha123");
        final MainActivity activity = startMain();
        BottomNavigationView nav = activity.findViewById(R.id.navigation);
        // setSelectedItemId needs the item id, so menuItem looks it up by title.
        nav.setSelectedItemId(menuItem(nav, "My Class"));
        idle();
        tapSheet(activity.getSupportFragmentManager(), "Progress Card");
        assertTrue(topFragment(activity) instanceof PerformanceFragments);
        final ViewPager tabs = topFragment(activity).getView().findViewById(R.id.pagerPerformance);
        assertEquals("Paid Test", tabs.getAdapter().getPageTitle(0));
        tabs.setCurrentItem(2);
        // Tab 2 holds weekly results; tabs 0 and 1 must not list the weekly test.
        waitFor("the weekly results", () -> shows(page(tabs, 2), "Weekly Test: Geography"));
        View weekly = page(tabs, 2);
        assertTrue(shows(weekly, "Total Question: 4"));
        assertTrue(shows(weekly, "Score : 1.75"));
        // The percentage is score over questions: 1.75 / 4 = 0.4375, shown as 43.75%.
        assertTrue(shows(weekly, "Percentages : 43.75%"));
        assertFalse(shows(page(tabs, 0), "Weekly Test: Geography"));
        assertFalse(shows(page(tabs, 1), "Weekly Test: Geography"));

        tap(weekly, "Weekly Test: Geography");
        waitFor("the result details", () -> topFragment(activity) instanceof FragmentsExamResultDetailsView
                && ((ViewPager) topFragment(activity).getView().findViewById(R.id.pagerPerformance)).getAdapter() != null);
        final ViewPager result = topFragment(activity).getView().findViewById(R.id.pagerPerformance);
        // The analysis tab's fragment may have no view yet, so page() is checked for null before
        // searching it.
        waitFor("the result tabs", () -> page(result, 1) != null && shows(page(result, 1), "Attended Answer : Godavari"));
        assertEquals("Score 1.75 | Correct=2 Wrong=1 Not Attempted=1", chart(page(result, 0)));
        assertEquals(4, ((RecyclerView) page(result, 1).findViewById(R.id.recyclerCommonList)).getAdapter().getItemCount());
        result.setCurrentItem(2);
        // The leaderboard is ready once its table has more than its first row.
        waitFor("the leaderboard", () -> page(result, 2) != null
                && ((TableLayout) page(result, 2).findViewById(R.id.table_main)).getChildCount() > 1);
        View board = page(result, 2);
        assertEquals("Your score is 1.75 & your current rank is 2.0", text(board, R.id.tvLeadershipTitle));
        TableLayout table = board.findViewById(R.id.table_main);
        assertEquals(4, table.getChildCount());
        // Rows 1 to 3 are the three users in falling score order; in each the score over the 4
        // questions gives the percentage, e.g. -0.25 / 4 = -6.25%.
        assertEquals("Sneha Joshi|4|4|0|4|100%", row(table, 1));
        assertEquals("Asha Patil|4|2|1|1.75|43.75%", row(table, 2));
        assertEquals("Rahul Deshmukh|4|0|1|-0.25|-6.25%", row(table, 3));

        // A result without analysis, opened next, shows none of the one before.
        JsonObject exam = server.data().getAsJsonArray("exams").get(4).getAsJsonObject().deepCopy();
        // Copies an existing exam under id "9" and gives login "1" a submission with no answers,
        // so this result has nothing to analyse.
        exam.addProperty("exam_id", "9");
        server.data().getAsJsonArray("exams").add(exam);
        JsonObject sub = new JsonObject();
        sub.addProperty("result_id", "9");
        sub.addProperty("_exam_id", "9");
        sub.addProperty("_login_id", "1");
        sub.add("_answers", new JsonArray());
        server.data().getAsJsonArray("submissions").add(sub);
        // Adds the result fragment directly instead of tapping, since the new exam is in no list
        // on screen.
        activity.addFragment(FragmentsExamResultDetailsView.getInstance("9", "1", "MPSC Prelims Practice"), true, "");
        waitFor("the other result", () -> topFragment(activity).getView() != null
                && ((ViewPager) topFragment(activity).getView().findViewById(R.id.pagerPerformance)).getAdapter() != null);
        final ViewPager other = topFragment(activity).getView().findViewById(R.id.pagerPerformance);
        waitFor("its analysis tab", () -> page(other, 1) != null);
        // An empty analysis list proves the adapter did not keep rows from the result opened
        // before.
        assertEquals(0, ((RecyclerView) page(other, 1).findViewById(R.id.recyclerCommonList)).getAdapter().getItemCount());
    }

    // ---- helpers ----

    @After
    public void framesRunAgain() {
        // ShadowChoreographer's pause is static, so it is lifted after every test to keep it from
        // leaking into the next one.
        ShadowChoreographer.setPaused(false);
    }


    /**
     * Waits for the home screen's series card, taps it and waits until the top fragment is the
     * series' test list.
     */
    private void openPoliceTestSeries(final MainActivity activity) {
        waitFor("the test series card", () -> shows(activity, "Police Bharti Test Series"));
        tap(topFragment(activity).getView(), "Police Bharti Test Series");
        waitFor("the test series' tests", () -> topFragment(activity) instanceof FragmentsTestList
                && shows(topFragment(activity).getView(), "Police Bharti Mock Test 1"));
    }

    /**
     * The newest submission is the last element; an empty table would make the index -1 and the
     * get fail.
     */
    private JsonObject lastSubmission() {
        JsonArray subs = server.data().getAsJsonArray("submissions");
        return subs.get(subs.size() - 1).getAsJsonObject();
    }

    private static ViewPager pager(StartExamActivity exam) {
        return exam.findViewById(R.id.viewPager);
    }

    /** Picks the option on the question card "Q. n". */
    private static void choose(StartExamActivity exam, int question, String option) {
        // Only pages the pager has attached as children are searched, so the question must be on
        // or near the current page.
        ViewPager pager = pager(exam);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View card = pager.getChildAt(i);
            TextView title = card.findViewById(R.id.tvExamCardQuestion);
            // The trailing space keeps "Q. 1" from matching a card titled "Q. 10".
            if (title.getText().toString().startsWith("Q. " + question + " ")) {
                RadioGroup group = card.findViewById(R.id.rgExamCardOptions);
                for (int j = 0; j < group.getChildCount(); j++) {
                    RadioButton button = (RadioButton) group.getChildAt(j);
                    if (button.getText().toString().equals(option)) {
                        button.performClick();
                        settle();
                        return;
                    }
                }
            }
        }
        // Fails when no attached card has the question, or its group lacks the option.
        throw new AssertionError("no option " + option + " on question " + question);
    }

    private static int gridBackground(StartExamActivity exam, int position) {
        RecyclerView grid = exam.findViewById(R.id.rycQuestionList);
        // findViewHolderForAdapterPosition gives null for a position RecyclerView has not bound,
        // so the cell must be on screen.
        View cell = grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvQuestionNumber);
        // Reads the resource id the cell's background drawable was created from, which the test
        // compares with the app's drawables.
        return shadowOf(cell.getBackground()).getCreatedFromResId();
    }


    /**
     * The exam details' e-class button bounces for as long as the view lives (each run restarts
     * itself), which Robolectric's animation runner would play through endlessly within one idle;
     * with the frames paused, they advance only with the clock (see frames()).
     */
    private static void calmBounce() {
        // Process-wide until framesRunAgain lifts it after the test.
        ShadowChoreographer.setPaused(true);
    }

    /** Lets ten frames pass. */
    private static void settle() {
        // Each step moves the looper clock by one frame delay, so ten frames of animation and
        // timers run.
        for (int i = 0; i < 10; i++) {
            shadowOf(getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
        }
    }

    /** As waitFor, but moving the clock on by one frame at a time. */
    private static void frames(String what, Callable<Boolean> condition) {
        // Gives up after 15 seconds of wall time, as waitFor does.
        long end = System.currentTimeMillis() + 15000;
        try {
            while (System.currentTimeMillis() < end) {
                // Unlike waitFor's idle, this advances the clock one frame, so paused frames and
                // clock-driven timers progress.
                shadowOf(getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                // A short sleep leaves the io threads time to post their replies.
                Thread.sleep(5);
            }
        } catch (Exception e) {
            throw new AssertionError(what, e);
        }
        throw new AssertionError("timed out waiting for " + what);
    }


    private static View page(ViewPager pager, int position) {
        // Returns the view of the fragment that the adapter's getItem gives; null when that
        // fragment has none yet, which callers wait out.
        return ((Fragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(position)).getView();
    }

    /**
     * Matches menu items by their title text and returns the first match's id.
     */
    private static int menuItem(BottomNavigationView nav, String title) {
        for (int i = 0; i < nav.getMenu().size(); i++) {
            if (nav.getMenu().getItem(i).getTitle().toString().equals(title)) {
                return nav.getMenu().getItem(i).getItemId();
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    private static String text(View root, int id) {
        // Runs of whitespace, line breaks included, become one space and the ends are trimmed.
        return ((TextView) root.findViewById(id)).getText().toString().replaceAll("\\s+", " ").trim();
    }

    /** The chart stand-in's title and slices. */
    private static String chart(View root) {
        // Builds the title, " |", then " x=value" for each slice, e.g. "Score 1.5 | Correct=1
        // Wrong=1 Not Attempted=0".
        Pie pie = ((AnyChartView) root.findViewById(R.id.any_chart_view)).getChart();
        StringBuilder out = new StringBuilder(pie.getTitle()).append(" |");
        for (DataEntry entry : pie.getData()) {
            out.append(" ").append(entry.getValue("x")).append("=").append(entry.getValue("value"));
        }
        return out.toString();
    }

    private static String row(TableLayout table, int index) {
        // Joins every cell's text with "|", e.g. "Sneha Joshi|4|4|0|4|100%"; each cell must be a
        // TextView.
        TableRow row = (TableRow) table.getChildAt(index);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < row.getChildCount(); i++) {
            out.append(i == 0 ? "" : "|").append(((TextView) row.getChildAt(i)).getText());
        }
        return out.toString();
    }

    /** Taps a row of the bottom sheet that the fragment manager shows. */
    private static void tapSheet(FragmentManager fm, String item) {
        // Idling first lets the sheet's fragment transaction run, so the tag lookup can find it.
        idle();
        Fragment sheet = fm.findFragmentByTag("CommonListBottomSheet");
        assertNotNull("the sheet", sheet);
        tap(sheet.getView(), item);
    }

    /**
     * Fails unless the latest dialog exists and is still showing, then returns its message text.
     */
    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("a dialog", dialog);
        assertTrue(dialog.isShowing());
        TextView message = dialog.findViewById(android.R.id.message);
        return message.getText().toString();
    }

    /**
     * Returns false instead of failing, so it can serve as a waitFor or frames condition while no
     * dialog is showing yet.
     */
    private static boolean dialogSays(String start) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog == null || !dialog.isShowing() ? null : (TextView) dialog.findViewById(android.R.id.message);
        return message != null && message.getText().toString().startsWith(start);
    }

    /**
     * Clicks the given button of the latest AlertDialog and lets ten frames pass so its handler
     * and any new dialog can run.
     */
    private static void press(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        settle();
    }
}
