/*
 * Drives the info, settings, share and coupon screens for guests and signed-in users under
 * Robolectric, against the stub server data held by the test base. Tests open screens from the
 * drawer or the toolbar's right image, follow recorded intents with next(), and wait for
 * server-fed text to appear. Share and link actions are checked by reading the recorded intent,
 * since nothing is really launched. The contact form is checked against the server's
 * contact_messages table. The view-search helpers find rows and dialogs by their exact visible
 * text.
 */
package com.jaltelio.activitys;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jaltelio.JobTestBase;
import com.jaltelio.MainActivity;
import com.jaltelio.R;
import com.jaltelio.Utils.Constants;
import com.jaltelio.fragments.EarnAndLearnFragments;
import com.jaltelio.fragments.SettingMainFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs I1-I4 (info pages, FAQs, contact, share) and W1-W3 (coupons, Earn & Learn, wallet). */
public class InfoJobsTest extends JobTestBase {

    // I1

    @Test
    public void guestReadsAboutUsPrivacyAndRefundPoliciesFromSettings() {
        MainActivity main = startMain();
        drawer(main, "Settings");
        assertTrue(topFragment(main) instanceof SettingMainFragment);
        String[][] pages = {
                {"btnAboutUs", "app_about_us", "prepares students for the MPSC, Police Bharti"},
                {"btnPrivacyPolicy", "app_privacy_policy", "We do not sell your data."},
                {"btnRefundPolicy", "app_refund_policy", "refunded within 7 days of purchase"}};
        for (String[] page : pages) {
            // The pages table holds view ids by name, so getIdentifier turns each one into an id
            // at run time. A misspelt name gives 0, so no view is found.
            int id = main.getResources().getIdentifier(page[0], "id", main.getPackageName());
            topFragment(main).getView().findViewById(id).performClick();
            // Peek leaves the intent queued, so its screen-name extra can be checked before next()
            // takes it.
            Intent intent = shadowOf(main).peekNextStartedActivity();
            assertEquals(page[1], intent.getStringExtra(Constants.SCREEN_NAME));
            CommonViewActivity screen = next(main, CommonViewActivity.class);
            // Each page's text comes from the server, so the test waits for a phrase of its own on
            // each page.
            waitFor(page[0], () -> shows(screen, page[2]));
        }
    }

    // I2

    @Test
    public void guestReadsTheFaqs() {
        MainActivity main = startMain();
        drawer(main, "Quick Links");
        topFragment(main).getView().findViewById(R.id.btnFaqs).performClick();
        FaqsActivity faqs = next(main, FaqsActivity.class);
        // Both a question and an answer must appear, so the rows carry both parts.
        waitFor("the FAQ rows", () -> shows(faqs, "How do I buy a course?")
                && shows(faqs, "On one device per course: the first device you watch on."));
    }

    // I3

    @Test
    public void guestSeesTheContactDetailsAndSendsAMessage() {
        MainActivity main = startMain();
        drawer(main, "Settings");
        topFragment(main).getView().findViewById(R.id.btnContactUsDetails).performClick();
        ContactUsActivity contact = next(main, ContactUsActivity.class);
        // The address and email come from the server and are awaited before the form is used.
        waitFor("the contact details", () -> shows(contact, "Shivaji Nagar, Pune 411005") && shows(contact, "help@example.com"));
        type(contact, R.id.etContactUsName, "Kiran More");
        type(contact, R.id.etContactUsEmail, "kiran@example.com");
        type(contact, R.id.etContactUsMobile, "9000000010");
        type(contact, R.id.etContactUsMessage, "When does the next Police Bharti batch start?");
        contact.findViewById(R.id.btnContactUsSubmit).performClick();
        waitFor("the thanks", () -> "Thank you for contacting us, we will get back to you soon.".equals(latestToast()));
        JsonArray messages = server.data().getAsJsonArray("contact_messages");
        // The newest message is the table's last element.
        JsonObject sent = messages.get(messages.size() - 1).getAsJsonObject();
        assertEquals("Kiran More", sent.get("_name").getAsString());
        assertEquals("When does the next Police Bharti batch start?", sent.get("_message").getAsString());
        // A successful send clears the message field.
        assertEquals("", ((EditText) contact.findViewById(R.id.etContactUsMessage)).getText().toString());
    }

    @Test
    public void contactFormRefusesEmptyAndShortFields() {
        ContactUsActivity contact = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        // The table's size before any click lets the test prove at the end that no message was
        // stored.
        int before = server.data().getAsJsonArray("contact_messages").size();
        contact.findViewById(R.id.btnContactUsSubmit).performClick();
        assertEquals(contact.getString(R.string.ERROR_NAME), error(contact, R.id.etContactUsName));
        assertEquals(contact.getString(R.string.ERROR_EMAIL), error(contact, R.id.etContactUsEmail));
        assertEquals(contact.getString(R.string.ERROR_PHONE), error(contact, R.id.etContactUsMobile));
        assertEquals(contact.getString(R.string.ERROR_MESSAGE), error(contact, R.id.etContactUsMessage));

        type(contact, R.id.etContactUsName, "Kiran More");
        type(contact, R.id.etContactUsEmail, "kiran@example.com");
        type(contact, R.id.etContactUsMobile, "90000");
        // A message of spaces only gets the same error as a blank one.
        type(contact, R.id.etContactUsMessage, "   ");
        contact.findViewById(R.id.btnContactUsSubmit).performClick();
        idle();
        assertEquals(contact.getString(R.string.ERROR_VALID_PHONE), error(contact, R.id.etContactUsMobile));
        assertEquals(contact.getString(R.string.ERROR_MESSAGE), error(contact, R.id.etContactUsMessage));
        assertEquals(before, server.data().getAsJsonArray("contact_messages").size());
    }

    // I4

    @Test
    public void guestSharesTheAppFromTheDrawer() {
        MainActivity main = startMain();
        drawer(main, "Share App");
        // The share entry records a chooser titled "choose one" that wraps an ACTION_SEND
        // plain-text intent, read out below.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("choose one", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("Vision Study", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("\nLet me recommend you this application\n\nhttps://play.google.com/store/apps/details?id=com.jaltelio\n\n",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    // W1

    @Test
    public void signedInUserSeesAndSharesTheReferralCoupons() {
        signIn("9876543210", "asha123");
        MainActivity main = startMain();
        // When signed in, the toolbar's right image swaps in the Earn & Learn fragment. For a
        // guest, as tested below, it starts a text page instead.
        MainActivity.imageRightItemList.performClick();
        idle();
        assertTrue(topFragment(main) instanceof EarnAndLearnFragments);
        // Course names, coupon codes and amounts all arrive from the server, so they are awaited
        // together.
        waitFor("the coupons", () -> shows(main, "MPSC Complete Course") && shows(main, "ASHA150") && shows(main, "₹200"));
        assertTrue(shows(main, "Police Bharti Test Series"));
        assertTrue(shows(main, "₹50"));
        assertTrue(shows(main, "Share your coupon codes with friends."));

        // Tapping an unlocked coupon row shares a text carrying its code and amount.
        rowOf(main, "ASHA150").performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Use my coupon code ASHA150 and get 150 off on Vision Study.", share.getStringExtra(Intent.EXTRA_TEXT));

        // The TextView showing the second coupon's amount is found, and its parent is taken as the
        // row. This relies on the amount being a direct child of the row.
        ViewGroup secondRow = (ViewGroup) findText(main.getWindow().getDecorView(), "₹200").getParent();
        // The info icon on that row opens a dialog saying the code unlocks once the earlier one is
        // used.
        secondRow.findViewById(R.id.ivInfoCoupon).performClick();
        idle();
        assertNotNull(dialogWith("After successful use of previous code, this code will be Unlocked"));

        // Asha's only Police Bharti code is redeemed: it is shown but not shared.
        rowOf(main, "ASHA50").performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    // W2

    @Test
    public void userWithoutCouponsReadsEarnAndLearnAndOpensTheDonationPage() {
        signIn("9123456780", "rahul123");
        MainActivity main = startMain();
        drawer(main, "Shakti");
        assertTrue(topFragment(main) instanceof EarnAndLearnFragments);
        waitFor("the Earn & Learn text", () -> shows(main, "When a friend buys a course with your code"));
        // For a user with no coupons, the course list holds no child views.
        View courses = topFragment(main).getView().findViewById(R.id.llCouponCourseList);
        assertEquals(0, ((ViewGroup) courses).getChildCount());
        // The donation button records an ACTION_VIEW intent on a web link rather than opening a
        // screen of the app.
        topFragment(main).getView().findViewById(R.id.btnDonationlink).performClick();
        Intent donate = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, donate.getAction());
        assertEquals("https://learning-app.example/donate", donate.getDataString());

        // Rahul's wallet is empty: the zero branch.
        ((ViewPager) topFragment(main).getView().findViewById(R.id.pager)).setCurrentItem(1);
        waitFor("the empty wallet", () -> shows(main, "₹0.00"));
    }

    @Test
    public void guestEarnAndLearnOpensTheTextPage() {
        MainActivity main = startMain();
        MainActivity.imageRightItemList.performClick();
        // Peek first to read the screen name, then next() takes the same intent.
        Intent intent = shadowOf(main).peekNextStartedActivity();
        assertEquals("app_kamava_sakati", intent.getStringExtra(Constants.SCREEN_NAME));
        CommonViewActivity page = next(main, CommonViewActivity.class);
        waitFor("the Earn & Learn text", () -> shows(page, "Share your coupon codes with friends."));
    }

    // W3

    @Test
    public void signedInUserChecksTheWalletBalance() {
        signIn("9876543210", "asha123");
        MainActivity main = startMain();
        MainActivity.imageRightItemList.performClick();
        idle();
        Fragment earn = topFragment(main);
        ((ViewPager) earn.getView().findViewById(R.id.pager)).setCurrentItem(1);
        waitFor("the wallet", () -> shows(main, "₹150.5"));
    }

    // helpers

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // Takes the next recorded start intent, removing it, and checks that it names the expected
        // class. The target is built from it so its extras arrive, then pending work runs before
        // it is returned.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * setText replaces the field's whole content.
     */
    private static void type(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    private static String error(Activity activity, int id) {
        // The error comes back as a String, or null when none is set, so it compares directly with
        // a resource string.
        CharSequence error = ((EditText) activity.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    private static TextView findText(View root, String text) {
        // Depth-first search of the view tree for a TextView whose whole text equals the given
        // string. Returns the first match, or null.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The coupon row (the adapter's item view) that shows the coupon name. */
    private static View rowOf(Activity activity, String couponName) {
        // The name's parent is taken as the row, so the click goes to the row view itself rather
        // than to the text.
        TextView name = findText(activity.getWindow().getDecorView(), couponName);
        assertNotNull(couponName, name);
        return (View) name.getParent();
    }

    private static Dialog dialogWith(String text) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Walks the shown dialogs from newest to oldest and returns the first still showing that
        // has the text anywhere in its window, or null.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Dialog dialog = dialogs.get(i);
            if (dialog.isShowing() && shows(dialog.getWindow().getDecorView(), text)) {
                return dialog;
            }
        }
        return null;
    }
}
