/*
 * Robolectric end-to-end tests of buying courses and test series, each signing in, starting
 * MainActivity, reaching screens through the drawer and its bottom sheet, then checking on-screen
 * amounts, toasts and dialogs against the records the local server keeps in its JSON data
 * (purchases, coupons, applied_coupons, users). Every helper reads the activity field, so each
 * test assigns it from startMain after signIn and before any helper runs. settle and await either
 * idle the looper or, when stepFrames is set, run it in 16 ms frame steps. Payments fail unless
 * PayUmoneyFlowManager is told that the next one succeeds.
 */
package com.jaltelio.fragments.home;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jaltelio.CommonClass.ImplCommon;
import com.jaltelio.JobTestBase;
import com.jaltelio.MainActivity;
import com.jaltelio.Model.ModelDrawerLeft;
import com.jaltelio.R;
import com.jaltelio.Utils.UserPreference;
import com.jaltelio.fragments.FragmentsTestList;
import com.jaltelio.fragments.MyCoursesMainFragment;
import com.payumoney.sdkui.ui.utils.PayUmoneyFlowManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Purchase and coupons (P1..P6): checkout through the PayUmoney stand-in (unpaid unless the test
 * sets it to pay), coupon rules, the paid test-series catalogue, receipts and the upsell buttons.
 */
public class PurchaseJobsTest extends JobTestBase {

    /**
     * Login id of the 9123456780 account, matched against _login_id in the server's purchase
     * records and used as the owner of the coupon added in P3.
     */
    private static final String RAHUL = "2";

    /**
     * Set by each test from startMain; every helper that looks up views or fragments goes through
     * it.
     */
    private MainActivity activity;
    /**
     * Only P6 sets it, together with pausing the choreographer; JUnit 4 creates a fresh instance
     * per test, so every other test starts with false and the plain idle path.
     */
    private boolean stepFrames;

    /**
     * P1: an unpaid run shows the failure and buys nothing; a paid one, after a refused code
     * replaced an applied one, is recorded at the full price and opens the course and the paid tests.
     */
    @Test
    public void buyCourseUnpaidRecordsNothingAndPaidOpensTheCourse() {
        signIn("9123456780", "rahul123");
        activity = startMain();
        openCourseCheckout();
        RadioGroup types = (RadioGroup) view(R.id.rgSelectUserType);
        // The Single, Double and Multi options are the only children, so getChildAt(1) below is
        // Double User.
        assertEquals(3, types.getChildCount());
        assertTrue(shows(types, "Single User") && shows(types, "Double User") && shows(types, "Multi User"));
        assertEquals(1000, amount(R.id.tvAmount), 0.01);
        // GST is shown as 180 on a base of 1000, which gives the 1180 total that
        // openCourseCheckout checks.
        assertEquals(180, amount(R.id.tvGSTAmount), 0.01);
        types.getChildAt(1).performClick();
        assertEquals(2000, amount(R.id.tvTotalPayableAmount), 0.01);

        // No success has been set up yet, so this run fails, and the server still records one
        // attempt as pending.
        Dialog failed = clickForDialog(R.id.btnPay);
        assertTrue(shows(failed.getWindow().getDecorView(), "Payment not completed"));
        assertEquals("pending", only(purchases(RAHUL)).get("_status").getAsString());
        button(failed);
        assertTrue(topFragment(activity) instanceof BuyCoursesFragments);
        signIn("9123456780", "rahul123");
        // The buy flag is read after the second sign-in, so it comes from the user detail stored
        // by that latest sign-in.
        assertFalse("an unpaid attempt opens no paid area", UserPreference.getInstance(app()).getUserDetail().getVsIsBuy());
        // a refused code over an applied one leaves the full price, on screen and on the server
        applyCode("VISION10");
        // 10% of the Double total: 2000 - 200 = 1800.
        waitFor("10% off", () -> amount(R.id.tvTotalPayableAmount) == 1800);
        applyCode("NOPE");
        waitFor("a wrong code refused", () -> "Invalid coupon code.".equals(latestToast()));
        // The refused code also drops VISION10, so the price goes back to the undiscounted 2000
        // rather than staying at 1800.
        assertEquals(2000, amount(R.id.tvTotalPayableAmount), 0.01);

        PayUmoneyFlowManager.setNextPaymentSucceeds(true);
        Dialog done = clickForDialog(R.id.btnPay);
        assertTrue(shows(done.getWindow().getDecorView(), "Payment successful, MPSC Complete Course is now in My Courses."));
        // Index 1 because the server keeps the earlier pending record first in Rahul's list.
        JsonObject paid = purchases(RAHUL).get(1);
        assertEquals("paid", paid.get("_status").getAsString());
        // The Double User choice made above is recorded as "2".
        assertEquals("2", paid.get("_course_for").getAsString());
        // The full 2000 is charged, which shows that no coupon survived the refused code.
        assertEquals(2000, paid.get("_amount").getAsDouble(), 0.01);
        button(done);
        assertTrue(topFragment(activity) instanceof MyCoursesMainFragment);
        waitFor("my courses", () -> onTop("MPSC Complete Course"));
        tap("MPSC Complete Course");
        assertTrue(topFragment(activity) instanceof BuyCoursesDetailsFragments);
        waitFor("the course contents", () -> onTop("Maharashtra State Board"));
        drawer("Test Services");
        sheet("Buy a Test Series");
        // No new sign-in has happened yet, so the paid catalogue opens straight after the
        // purchase.
        assertTrue("right after buying, the paid catalogue", topFragment(activity) instanceof PaidExamCoursesList);
        signIn("9123456780", "rahul123");
        assertTrue(UserPreference.getInstance(app()).getUserDetail().getVsIsBuy());
    }

    /** P2: a test series, unpaid (reported as canceled) and then paid; the tests open. */
    @Test
    public void buyTestSeriesUnpaidIsCanceledAndPaidOpensTheTests() {
        signIn("9123456780", "rahul123");
        activity = startMain();
        waitFor("the test-series card", () -> onTop("Police Bharti Test Series"));
        drawer("Test Services");
        sheet("Buy a Test Series");
        // Without any purchase, the same sheet entry leads to the free test list instead of the
        // paid catalogue.
        assertTrue("no purchase yet: the free daily tests", topFragment(activity) instanceof FragmentsTestList);
        activity.onBackPressed();
        settle();
        tap("Police Bharti Test Series");
        waitForView(R.id.btnBuyNow);
        click(R.id.btnBuyNow);
        assertTrue(topFragment(activity) instanceof BuyExamCoursesFragments);
        // A test-series checkout has no user-type options, and its single price is 499.
        assertEquals(0, ((RadioGroup) view(R.id.rgSelectUserType)).getChildCount());
        assertEquals(499, amount(R.id.tvTotalPayableAmount), 0.01);
        applyCode("FLAT100");
        // A flat discount: 499 - 100 = 399.
        waitFor("the flat discount", () -> amount(R.id.tvTotalPayableAmount) == 399);

        Dialog failed = clickForDialog(R.id.btnPay);
        assertTrue(shows(failed.getWindow().getDecorView(), "Payment not completed"));
        button(failed);
        // Dismissing the failure dialog leads to a second message dialog; passing the failure
        // dialog makes the wait skip it.
        Dialog canceled = waitForDialog(failed);
        assertTrue(shows(canceled.getWindow().getDecorView(), "Your payment was canceled; the test series was not bought."));
        // Unlike the course checkout, the failed series attempt is stored as canceled, and only()
        // checks that it is the sole record.
        assertEquals("canceled", only(purchases(RAHUL)).get("_status").getAsString());
        button(canceled);
        assertTrue(topFragment(activity) instanceof CourseDetailsFragments);

        click(R.id.btnBuyNow);
        // The reopened checkout shows 499 again, so FLAT100 is not carried over into the new
        // checkout.
        assertEquals(499, amount(R.id.tvTotalPayableAmount), 0.01);
        PayUmoneyFlowManager.setNextPaymentSucceeds(true);
        Dialog done = clickForDialog(R.id.btnPay);
        assertTrue(shows(done.getWindow().getDecorView(), "Payment successful, Police Bharti Test Series is now in My Courses."));
        // The paid record comes second, after the canceled one, and it carries the full 499
        // because no code was applied this time.
        JsonObject paid = purchases(RAHUL).get(1);
        assertEquals("paid", paid.get("_status").getAsString());
        assertEquals(499, paid.get("_amount").getAsDouble(), 0.01);
        button(done);
        assertTrue(topFragment(activity) instanceof FragmentsTestList);
        waitFor("the series' tests", () -> onTop("Police Bharti Mock Test 1"));
        drawer("Test Services");
        sheet("Buy a Test Series");
        assertTrue("a buyer gets the paid catalogue", topFragment(activity) instanceof PaidExamCoursesList);
    }

    /**
     * P3: the coupon rules at a course checkout (empty, nothing to remove, another course's code,
     * the user's own code, a wrong code), a percentage re-applied on a user-type change, a removed
     * code that stays removed, and a payment with another user's code, which credits its owner.
     * Coupons are handed to buyers for courses they own, so the own-code case gets a code here.
     */
    @Test
    public void couponRulesAtCheckout() {
        // A flat coupon of 100 for course "1", owned by RAHUL; it is added before sign-in so that
        // the server already knows it when the checkout asks.
        JsonObject own = new JsonObject();
        own.addProperty("coupon_name", "RAHUL100");
        own.addProperty("course_id", "1");
        own.addProperty("coupon_value", "100");
        own.addProperty("is_percentage", 0);
        own.addProperty("_login_id", RAHUL);
        own.addProperty("is_redeem", "0");
        server.data().getAsJsonArray("coupons").add(own);
        signIn("9123456780", "rahul123");
        activity = startMain();
        openCourseCheckout();
        RadioGroup types = (RadioGroup) view(R.id.rgSelectUserType);

        // An empty code is refused with a toast at once, with no server round trip to wait for.
        applyCode("");
        assertEquals("Please enter coupon code.", latestToast());
        click(R.id.tvRemoveCode);
        assertEquals("Do not have any apply code, please first apply code.", latestToast());
        // FLAT100 is the test-series code that P2 accepts, so here it is refused as belonging to
        // another course.
        applyCode("FLAT100");
        waitFor("another course's code refused", () -> "This coupon code is not valid for this course.".equals(latestToast()));
        assertEquals(View.VISIBLE, view(R.id.llApplyPromoCode).getVisibility());
        applyCode("RAHUL100");
        waitFor("own code refused", () -> "You can not use your own coupon code; share it with your friends.".equals(latestToast()));
        // None of the refused codes changed the Single total of 1180.
        assertEquals(1180, amount(R.id.tvTotalPayableAmount), 0.01);

        applyCode("VISION10");
        // 10% of 1180 is 118, so the total becomes 1062 and the code amount shows 118.
        waitFor("10% off", () -> amount(R.id.tvTotalPayableAmount) == 1062);
        assertEquals(118, amount(R.id.tvCodeAmount), 0.01);
        assertEquals("Coupon code applied: VISION10", text(R.id.tvCouponCodeTitle));
        types.getChildAt(1).performClick();
        // Switching to Double applies the percentage again to the new base: 2000 - 200 = 1800.
        assertEquals(1800, amount(R.id.tvTotalPayableAmount), 0.01);
        click(R.id.tvRemoveCode);
        waitFor("the code removed", () -> amount(R.id.tvTotalPayableAmount) == 2000);
        assertEquals("Have a coupon code?", text(R.id.tvCouponCodeTitle));
        // The server's applied_coupons list is empty, so the removal also reached the server and
        // not just the screen.
        assertEquals(0, server.data().getAsJsonArray("applied_coupons").size());
        applyCode("NOPE");
        waitFor("a wrong code refused", () -> "Invalid coupon code.".equals(latestToast()));
        types.getChildAt(0).performClick();
        // Going back to Single after the removal and a wrong code gives the undiscounted 1180, so
        // VISION10 is not restored.
        assertEquals("a removed code stays removed", 1180, amount(R.id.tvTotalPayableAmount), 0.01);
        assertEquals("Have a coupon code?", text(R.id.tvCouponCodeTitle));

        applyCode("ASHA150");
        // A flat 150 off the Single price: 1180 - 150 = 1030.
        waitFor("Asha's code", () -> amount(R.id.tvTotalPayableAmount) == 1030);
        PayUmoneyFlowManager.setNextPaymentSucceeds(true);
        // The success dialog is not checked here; only the stored purchase and the wallet credit
        // are.
        clickForDialog(R.id.btnPay);
        JsonObject paid = only(purchases(RAHUL));
        assertEquals("paid", paid.get("_status").getAsString());
        assertEquals(1030, paid.get("_amount").getAsDouble(), 0.01);
        assertEquals("ASHA150", paid.get("_coupon").getAsString());
        // The first user in the server data, with login_id "1", owns ASHA150, and its wallet shows
        // the credit from this purchase.
        JsonObject asha = server.data().getAsJsonArray("users").get(0).getAsJsonObject();
        assertEquals("1", asha.get("login_id").getAsString());
        assertEquals(300.5, asha.get("_wallet").getAsDouble(), 0.01);
    }

    /** P4: a buyer opens the paid test-series catalogue; a bought series opens its tests. */
    @Test
    public void buyerBrowsesThePaidTestSeriesCatalogue() {
        // The 9876543210 account already owns purchases, so the sheet leads straight to the paid
        // catalogue.
        signIn("9876543210", "asha123");
        activity = startMain();
        drawer("Test Services");
        sheet("Buy a Test Series");
        assertTrue(topFragment(activity) instanceof PaidExamCoursesList);
        waitFor("the paid catalogue", () -> onTop("Police Bharti Test Series"));
        // The paid catalogue lists test series only, so the owned course does not appear in it.
        assertFalse(onTop("MPSC Complete Course"));
        tap("Police Bharti Test Series");
        assertTrue(topFragment(activity) instanceof FragmentsTestList);
        waitFor("the series' tests", () -> onTop("Police Bharti Mock Test 1"));
    }

    /** P5: a purchased course's receipt opens as a PDF that the server serves. */
    @Test
    public void purchasedCourseReceiptOpensAsPdf() throws Exception {
        signIn("9876543210", "asha123");
        activity = startMain();
        drawer("My Courses");
        waitFor("my courses", () -> onTop("MPSC Complete Course"));
        // row climbs to the RecyclerView item so that the receipt link is looked up inside that
        // course's own row.
        View receipt = row("MPSC Complete Course").findViewById(R.id.tvDownloadReceipt);
        assertEquals(View.VISIBLE, receipt.getVisibility());
        receipt.performClick();
        // Robolectric records the started intent instead of launching a viewer, so its action,
        // type and URL can be inspected.
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("application/pdf", viewer.getType());
        String url = viewer.getData().toString();
        // The receipt is served by the test server on its local port under files/receipts.
        assertTrue(url, url.startsWith("http://127.0.0.1:" + server.port() + "/files/receipts/receipt-1-"));
        try (InputStream in = new URL(url).openStream()) {
            byte[] head = new byte[4];
            // Reads the first four bytes and expects the PDF magic header "%PDF"; a short read
            // fails the count check.
            assertEquals(4, in.read(head));
            assertEquals("%PDF", new String(head, "US-ASCII"));
        }
    }

    /**
     * P6: the bouncing upsell buttons of an article and of a blog open the course and test-series
     * catalogues. The bounce loops for ever, so here frames run one 16 ms step at a time.
     */
    @Test
    public void upsellButtonsOpenTheCatalogues() {
        // With the choreographer paused, frames run only when the looper is advanced, so the
        // endless bounce animation cannot keep idle from returning.
        ShadowChoreographer.setPaused(true);
        stepFrames = true;
        signIn("9123456780", "rahul123");
        activity = startMain();
        drawer("Current Affairs");
        // await, not waitFor, because only await advances frames while the choreographer is
        // paused.
        await("the articles", () -> onTop("State budget 2024 highlights"));
        click(R.id.rlCurrentAffairBox);
        assertTrue(topFragment(activity) instanceof ChildCurrentAffairsDetailsFrgments);
        // The same btnEClass id is used on both pages, labelled Buy E-Class on an article and Buy
        // Test Series on a blog.
        TextView eClass = (TextView) waitForView(R.id.btnEClass);
        assertEquals("Buy E-Class", eClass.getText().toString());
        click(R.id.btnEClass);
        assertTrue(topFragment(activity) instanceof ChildAllCoursesList);
        await("the course catalogue", () -> onTop("MPSC Complete Course"));
        tap("MPSC Complete Course");
        waitForView(R.id.btnBuyNow);
        click(R.id.btnBuyNow);
        assertTrue(topFragment(activity) instanceof BuyCoursesFragments);

        drawer("Create Blog");
        await("the blogs", () -> onTop("How I cleared MPSC prelims"));
        tap("How I cleared MPSC prelims");
        TextView testSeries = (TextView) waitForView(R.id.btnEClass);
        assertEquals("Buy Test Series", testSeries.getText().toString());
        click(R.id.btnEClass);
        assertTrue(topFragment(activity) instanceof PaidExamCoursesList);
        await("the test-series catalogue", () -> onTop("Police Bharti Test Series"));
        tap("Police Bharti Test Series");
        waitForView(R.id.btnBuyNow);
        click(R.id.btnBuyNow);
        assertTrue(topFragment(activity) instanceof BuyExamCoursesFragments);
    }

    // ---- helpers --------------------------------------------------------------------------

    /** DR eClass → sheet "Buy a Course" → the catalogue → MPSC → "Buy Now". */
    private void openCourseCheckout() {
        // Ends on the course checkout with the Single user type and a total of 1180, matching the
        // 1180 price shown on the details screen.
        drawer("eClass");
        sheet("Buy a Course");
        assertTrue(topFragment(activity) instanceof ChildAllCoursesList);
        waitFor("the catalogue", () -> onTop("MPSC Complete Course"));
        tap("MPSC Complete Course");
        assertTrue(topFragment(activity) instanceof CourseDetailsFragments);
        waitForView(R.id.btnBuyNow);
        assertTrue(onTop("Price: 1180/-"));
        click(R.id.btnBuyNow);
        assertTrue(topFragment(activity) instanceof BuyCoursesFragments);
        assertEquals(1180, amount(R.id.tvTotalPayableAmount), 0.01);
    }

    /**
     * An empty string is allowed and drives the empty-code case in P3.
     */
    private void applyCode(String code) {
        ((EditText) view(R.id.etApplyPromoCode)).setText(code);
        click(R.id.btnApplyPromoCode);
    }

    private void drawer(String tag) {
        // Builds the same item list the drawer shows, so the index of the matching title tag is
        // the position onDrawerItemSelected expects; no view is passed.
        List<ModelDrawerLeft> items = new ImplCommon().abstract_drawerleft(activity);
        for (int i = 0; i < items.size(); i++) {
            if (tag.equals(items.get(i).getTvTitleTag())) {
                activity.onDrawerItemSelected(null, i, tag);
                settle();
                return;
            }
        }
        // Reached only when no item carries the tag.
        throw new AssertionError("no drawer item " + tag);
    }

    private void sheet(String item) {
        // The drawer entries used here open a bottom sheet fragment under this tag, and its row is
        // chosen by its text.
        Fragment sheet = activity.getSupportFragmentManager().findFragmentByTag("CommonListBottomSheet");
        assertNotNull("sheet", sheet);
        TextView row = findText(sheet.getView(), item);
        assertNotNull(item, row);
        row.performClick();
        settle();
    }

    /** Taps the clickable view (row, card) that shows the text on the top screen. */
    private void tap(String text) {
        View v = findText(topFragment(activity).getView(), text);
        assertNotNull(text, v);
        // Climbs from the text to the nearest ancestor with a click listener, such as a card or
        // list row, because the TextView itself often has none.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        settle();
    }

    /** The list row that shows the text on the top screen. */
    private View row(String text) {
        View v = findText(topFragment(activity).getView(), text);
        assertNotNull(text, v);
        // Stops at the direct child of the RecyclerView, which is the item view holding all of the
        // row's widgets.
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Clicks a view and lets the reply land (ButterKnife clicks are debounced until the looper runs). */
    private void click(int id) {
        view(id).performClick();
        settle();
    }

    /** True when the top screen shows the text. */
    private boolean onTop(String text) {
        // Returns false while no fragment is on top; a fragment without a view is handled by
        // findText, which returns null.
        return topFragment(activity) != null && shows(topFragment(activity).getView(), text);
    }

    private View view(int id) {
        // Returns null when the top screen has no view with the id, which waitForView tolerates
        // while it polls.
        return topFragment(activity).getView().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** The rupee amount a view shows ("₹1000.0", "-₹118"). */
    private double amount(int id) {
        // Strips the rupee sign and any minus sign before parsing, so "-₹118" reads as 118 and
        // "₹1000.0" as 1000.0.
        return Double.parseDouble(text(id).replace("₹", "").replace("-", ""));
    }

    /** idle; with stepFrames (paused choreographer) frames run in 16 ms steps, which also lift the traversal barrier. */
    private void settle() {
        if (!stepFrames) {
            idle();
            return;
        }
        // 25 steps of 16 ms advance the looper by 400 ms; the 20 ms real sleep after each step
        // gives server replies on other threads time to post back.
        for (int i = 0; i < 25; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the stepping early and leaves the remaining frames unrun.
                return;
            }
        }
    }

    /** waitFor; with stepFrames (paused choreographer) each round also runs one 16 ms frame. */
    private void await(String what, Callable<Boolean> condition) {
        if (!stepFrames) {
            waitFor(what, condition);
            return;
        }
        // Allows 15 seconds of real time, with each round running one frame and sleeping 20 ms
        // before checking the condition again.
        long end = System.currentTimeMillis() + 15000;
        try {
            while (!Boolean.TRUE.equals(condition.call())) {
                // This AssertionError is an Error, so the catch below lets it through unchanged;
                // only exceptions thrown by the condition are wrapped.
                assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
                shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16));
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(what, e);
        }
    }

    private View waitForView(int id) {
        // Looks the view up again on each round, because it may appear, or the top fragment may
        // change, only after a reply or a frame.
        await("view " + id, () -> view(id) != null && view(id).getVisibility() == View.VISIBLE);
        return view(id);
    }

    /** Clicks the view and waits for the dialog that follows. */
    private Dialog clickForDialog(int id) {
        // Recording the latest dialog before the click keeps an older dialog that is still showing
        // from satisfying the wait.
        Dialog before = ShadowDialog.getLatestDialog();
        view(id).performClick();
        return waitForDialog(before);
    }

    /** Waits for a new message dialog (not the progress dialog). */
    private static Dialog waitForDialog(Dialog before) {
        // Requiring an AlertDialog that is showing skips the progress dialog shown while the
        // request runs.
        waitFor("a message dialog", () -> ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** Presses the dialog's positive button. */
    private void button(Dialog dialog) {
        // android.R.id.button1 is the positive button of an AlertDialog; settle then lets the
        // navigation that follows finish.
        dialog.getWindow().getDecorView().findViewById(android.R.id.button1).performClick();
        settle();
    }

    private List<JsonObject> purchases(String loginId) {
        List<JsonObject> out = new ArrayList<>();
        // Keeps the order of the server's purchases array, which the get(1) calls in P1 and P2
        // rely on; each record must carry _login_id.
        for (JsonElement e : server.data().getAsJsonArray("purchases")) {
            if (loginId.equals(e.getAsJsonObject().get("_login_id").getAsString())) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private static JsonObject only(List<JsonObject> list) {
        // Fails unless exactly one record is present, so no earlier or extra purchase can go
        // unnoticed.
        assertEquals(1, list.size());
        return list.get(0);
    }

    private static TextView findText(View root, String text) {
        // Skips views that are not VISIBLE together with all their children, so text on hidden or
        // gone parts of the screen is never found.
        if (root == null || root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Matches on a substring, depth-first in child order, and returns the first TextView
        // found, so "Price: 1180/-" also matches its full line.
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView found = findText(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
