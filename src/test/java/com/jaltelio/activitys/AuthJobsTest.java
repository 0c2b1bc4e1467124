/*
 * Drives the sign-in and account screens end to end under Robolectric, against the stub API server
 * held by the test base. Each test builds or follows activities, types into fields and clicks,
 * then checks three things: the screen, the saved user preferences and the server's stored
 * records. Robolectric only records started activities, so next() takes the recorded intent and
 * builds the target from it, which keeps its extras. Replies from the server are awaited with
 * waitFor. Dialogs are located by their visible text. find() reads a server table to prove what
 * was written or left untouched.
 */
package com.jaltelio.activitys;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jaltelio.JobTestBase;
import com.jaltelio.MainActivity;
import com.jaltelio.Model.ApiFactory;
import com.jaltelio.Model.Response.LoginResponse;
import com.jaltelio.Model.Response.UserDetails;
import com.jaltelio.Model.Service.UserServices;
import com.jaltelio.R;
import com.jaltelio.Utils.UserPreference;
import com.jaltelio.fcm.MyFirebaseInstanceIDService;
import com.jaltelio.stub.ApiStubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs A1-A7: log in, register, verify by OTP, reset a password, profile, change password, log out. */
public class AuthJobsTest extends JobTestBase {

    // A1

    @Test
    public void guestLogsInFromTheDrawerAndLandsOnAWelcomedHome() {
        // A fresh start with no one signed in shows the guest name in the drawer header before the
        // login entry is chosen.
        MainActivity main = startMain();
        assertEquals("Guest User", text(main, R.id.tvUserName));
        drawer(main, "login");
        Login login = next(main, Login.class);
        // the host runs the push-token service that the Login screen starts
        Intent tokenService = shadowOf(login).getNextStartedService();
        assertNotNull("the push token is never fetched", tokenService);
        // Robolectric records started services but does not run them, so the token service is run
        // here by hand with the captured intent. Without this step no device token would be stored
        // for the later server check.
        Robolectric.buildIntentService(MyFirebaseInstanceIDService.class, tokenService).create().handleIntent();
        type(login, R.id.textViewLoginEmail, "9876543210");
        type(login, R.id.textViewLoginPassword, "asha123");
        login.findViewById(R.id.btnLogin).performClick();
        // Peek, not get, so the recorded home intent is still queued for getNextStartedActivity
        // further down.
        waitFor("the signed-in home", () -> shadowOf(login).peekNextStartedActivity() != null);
        String token = UserPreference.getInstance(app()).getDeviceToken();
        assertFalse(token.isEmpty());
        // The token fetched above must have reached the server record of the signed-in account,
        // login id 1.
        assertEquals(token, find("users", "login_id", "1").get("_android_token").getAsString());
        assertEquals("Login successfully.", latestToast());
        assertTrue(login.isFinishing());
        assertTrue(UserPreference.getInstance(app()).isUserLogin());
        assertEquals("1", UserPreference.getInstance(app()).getUserDetail().getVsLoginId());
        Intent home = shadowOf(login).getNextStartedActivity();
        // The home intent is built into a new MainActivity, so the greeting in the static toolbar
        // title can be read after idle.
        Robolectric.buildActivity(MainActivity.class, home).setup();
        idle();
        assertEquals("Welcome Asha Patil", MainActivity.txt_title_toolbar.getText().toString());
    }

    @Test
    public void loginRefusesEmptyShortAndWrongDetails() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        // An empty form marks both fields from one click, so validation checks every field instead
        // of stopping at the first fault.
        login.findViewById(R.id.btnLogin).performClick();
        assertEquals(login.getString(R.string.ERROR_LOGIN_ID), error(login, R.id.textViewLoginEmail));
        assertEquals(login.getString(R.string.ERROR_PASSWORD), error(login, R.id.textViewLoginPassword));

        // A 5-digit login id is refused as a phone number locally, with the password left valid so
        // only the length rule fails.
        type(login, R.id.textViewLoginEmail, "98765");
        type(login, R.id.textViewLoginPassword, "asha123");
        login.findViewById(R.id.btnLogin).performClick();
        assertEquals(login.getString(R.string.ERROR_VALID_PHONE), error(login, R.id.textViewLoginEmail));

        // Well-formed details with a wrong password pass the local checks, and the server's
        // refusal text is shown on screen. Afterwards nothing is saved, no activity is started and
        // the screen stays open.
        type(login, R.id.textViewLoginEmail, "9876543210");
        type(login, R.id.textViewLoginPassword, "wrong-pass");
        login.findViewById(R.id.btnLogin).performClick();
        waitFor("the refusal", () -> shows(login, "Invalid login details."));
        assertFalse(UserPreference.getInstance(app()).isUserLogin());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    // A2

    @Test
    public void newUserRegistersFromLoginAndGoesOnToTheMobileCheck() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        login.findViewById(R.id.tvCreateAccount).performClick();
        Register register = next(login, Register.class);
        // fillRegister builds the email from the mobile number, so each registration gets an
        // address of its own.
        fillRegister(register, "9000000001", "neha123", "neha123");
        register.findViewById(R.id.btnRegister).performClick();
        // Success is seen once the next screen is recorded. Register finishes itself and hands the
        // number on, and the mobile screen shows it in its field.
        waitFor("the mobile number screen", () -> shadowOf(register).peekNextStartedActivity() != null);
        assertTrue(register.isFinishing());
        MobileNumberActivity mobile = next(register, MobileNumberActivity.class);
        assertEquals("9000000001", text(mobile, R.id.textViewMobileNumber));

        JsonObject stored = find("users", "mobile_number", "9000000001");
        assertNotNull(stored);
        assertEquals("Neha Kale", stored.get("full_name").getAsString());
        // The new account is stored with _verified "0", and no one is signed in until the OTP
        // step.
        assertEquals("0", stored.get("_verified").getAsString());
        assertFalse(UserPreference.getInstance(app()).isUserLogin());
    }

    @Test
    public void registerRefusesShortMobileAndUnmatchedPasswords() {
        Register register = Robolectric.buildActivity(Register.class).setup().get();
        // Both faults are entered together to show that one click reports both. The assertNull
        // below then proves the 5-digit number was never stored.
        fillRegister(register, "90000", "neha123", "neha124");
        register.findViewById(R.id.btnRegister).performClick();
        idle();
        assertEquals(register.getString(R.string.ERROR_VALID_PHONE), error(register, R.id.textViewLoginMobilNo));
        assertEquals(register.getString(R.string.ERROR_NO_PASSWORD_MATCH), error(register, R.id.textViewLoginConfirmPassword));
        assertNull(find("users", "mobile_number", "90000"));
    }

    // A3

    @Test
    public void registeredUserVerifiesTheNumberWithTheOtpAndIsSignedIn() {
        // Registered, but left before entering the OTP: Login refuses and offers the mobile check.
        registerThroughService("9000000002");
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        type(login, R.id.textViewLoginEmail, "9000000002");
        type(login, R.id.textViewLoginPassword, "neha123");
        login.findViewById(R.id.btnLogin).performClick();
        waitFor("the refusal", () -> shows(login, "Please verify your mobile number with the OTP sent to it."));
        // The refusal screen offers a verify link that opens the mobile check, where the number is
        // typed again.
        login.findViewById(R.id.tvVerifyMobile).performClick();
        MobileNumberActivity mobile = next(login, MobileNumberActivity.class);
        type(mobile, R.id.textViewMobileNumber, "9000000002");
        mobile.findViewById(R.id.btnSendOtp).performClick();
        waitFor("the OTP screen", () -> shadowOf(mobile).peekNextStartedActivity() != null);
        OtpVerificationActivity otp = next(mobile, OtpVerificationActivity.class);
        assertTrue(shows(otp, "Enter the OTP sent to 9000000002"));
        // lastOtp reads the code the stub server issued for this number, so the right OTP is typed
        // without any SMS.
        type(otp, R.id.textViewOtp, ApiStubServer.lastOtp("9000000002"));
        otp.findViewById(R.id.btnVerifyOtp).performClick();
        waitFor("the signed-in home", () -> shadowOf(otp).peekNextStartedActivity() != null);
        assertEquals("Mobile number verified successfully.", latestToast());
        assertEquals(MainActivity.class.getName(), shadowOf(otp).getNextStartedActivity().getComponent().getClassName());
        // Verifying signs the user in with that number and flips the stored flag from "0" to "1".
        assertEquals("9000000002", UserPreference.getInstance(app()).getUserDetail().getVsMobileNumber());
        assertEquals("1", find("users", "mobile_number", "9000000002").get("_verified").getAsString());
    }

    @Test
    public void mobileCheckRefusesEmptyShortUnknownNumbersAndAWrongOtp() {
        // Three refusals on one screen, in order. An empty field and a 5-digit number are caught
        // locally. A well-formed number with no account is refused by the server with a toast, and
        // no screen is started.
        MobileNumberActivity mobile = Robolectric.buildActivity(MobileNumberActivity.class).setup().get();
        mobile.findViewById(R.id.btnSendOtp).performClick();
        assertEquals(mobile.getString(R.string.ERROR_PHONE), error(mobile, R.id.textViewMobileNumber));
        type(mobile, R.id.textViewMobileNumber, "98765");
        mobile.findViewById(R.id.btnSendOtp).performClick();
        assertEquals(mobile.getString(R.string.ERROR_VALID_PHONE), error(mobile, R.id.textViewMobileNumber));
        type(mobile, R.id.textViewMobileNumber, "9000000099");
        mobile.findViewById(R.id.btnSendOtp).performClick();
        waitFor("the refusal", () -> "This mobile number is not registered.".equals(latestToast()));
        assertNull(shadowOf(mobile).getNextStartedActivity());

        registerThroughService("9000000003");
        // The OTP screen is built straight from an intent carrying the mobile_number extra, for an
        // account just made unverified.
        OtpVerificationActivity otp = Robolectric.buildActivity(OtpVerificationActivity.class,
                new Intent(app(), OtpVerificationActivity.class).putExtra("mobile_number", "9000000003")).setup().get();
        otp.findViewById(R.id.btnVerifyOtp).performClick();
        assertEquals(otp.getString(R.string.ERROR_OTP), error(otp, R.id.textViewOtp));
        String right = ApiStubServer.lastOtp("9000000003");
        // The wrong code is sure to differ from the issued one: if the stub issued 000000 the test
        // types 111111, otherwise it types 000000.
        type(otp, R.id.textViewOtp, right.equals("000000") ? "111111" : "000000");
        otp.findViewById(R.id.btnVerifyOtp).performClick();
        waitFor("the refusal", () -> "Invalid OTP.".equals(latestToast()));
        assertNull(shadowOf(otp).getNextStartedActivity());
        // A resend is accepted, but neither the failed attempt nor the resend signs anyone in or
        // marks the number verified.
        otp.findViewById(R.id.tvResendOtp).performClick();
        waitFor("a new OTP", () -> "OTP sent again to 9000000003.".equals(latestToast()));
        assertFalse(UserPreference.getInstance(app()).isUserLogin());
        assertEquals("0", find("users", "mobile_number", "9000000003").get("_verified").getAsString());
    }

    // A4

    @Test
    public void forgottenPasswordIsResetBySmsAndTheNewOneSignsIn() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        login.findViewById(R.id.tvForgotPassword).performClick();
        // Pressing the positive button with the field empty gives the login-id error as a toast,
        // not as a field error.
        press(dialogWith("Forgot password?"), DialogInterface.BUTTON_POSITIVE);
        assertEquals(login.getString(R.string.ERROR_LOGIN_ID), latestToast());

        login.findViewById(R.id.tvForgotPassword).performClick();
        // The same dialog is opened again and this time filled with an email address as the lookup
        // key.
        AlertDialog ask = (AlertDialog) dialogWith("Forgot password?");
        ((EditText) ask.findViewById(R.id.textViewForgotUser)).setText("rahul@example.com");
        press(ask, DialogInterface.BUTTON_POSITIVE);
        waitFor("the answer", () -> dialogWith("A new password has been sent to your mobile number ending 80.") != null);
        String sms = ApiStubServer.lastSms("9123456780");
        // The new password is the text after the SMS's last space. For an SMS ending "is k7m2" it
        // would be "k7m2". It must match what the server stored for login id 2.
        String password = sms.substring(sms.lastIndexOf(' ') + 1);
        assertEquals(password, find("users", "login_id", "2").get("_password").getAsString());

        press(dialogWith("A new password has been sent"), DialogInterface.BUTTON_POSITIVE);
        type(login, R.id.textViewLoginEmail, "9123456780");
        type(login, R.id.textViewLoginPassword, password);
        login.findViewById(R.id.btnLogin).performClick();
        // Signing in with the reset password proves it works. The wait ends once the preferences
        // report a logged-in user.
        waitFor("the sign-in", () -> UserPreference.getInstance(app()).isUserLogin());
        assertEquals("2", UserPreference.getInstance(app()).getUserDetail().getVsLoginId());
    }

    // A5

    @Test
    public void signedInUserEditsTheProfileWithAPhotoFromTheGallery() throws Exception {
        signIn("9876543210", "asha123");
        // The camera and storage permissions are granted before the profile screen starts, because
        // the photo steps below rely on them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = startMain();
        drawer(main, "Profile");
        UserProfile profile = next(main, UserProfile.class);
        // The form opens prefilled from the saved user details.
        assertEquals("Asha", text(profile, R.id.etFirstName));
        assertEquals("Patil", text(profile, R.id.etLastName));
        assertEquals("asha@example.com", text(profile, R.id.etEmailAddress));
        assertEquals("9876543210", text(profile, R.id.etMobileNumber));

        profile.findViewById(R.id.ivUserImage).performClick();
        idle();
        // Tapping the picture adds a bottom sheet fragment under the tag CommonListBottomSheet.
        // Its option is then found by visible text.
        Fragment sheet = profile.getSupportFragmentManager().findFragmentByTag("CommonListBottomSheet");
        // clickText returns performClick's result, which is true only when a click listener
        // handled it. So the assertion also proves the option is wired.
        assertTrue(clickText(sheet.getView(), "Take From Gallery"));
        idle();
        ShadowActivity.IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
        // The gallery chooser is expected under request code 802. receiveResult below is matched
        // to this request through pick.intent.
        assertEquals(802, pick.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, pick.intent.getAction());
        // A small file with a .png name is written to the cache dir as the picked image. Its name
        // reappears in the stored paths checked at the end.
        File photo = new File(profile.getCacheDir(), "gallery-photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3, 4});
        }
        // A plain path (FileUtils.getFile reads it as a file): a file: or content: uri makes
        // ImageView decode through a FileDescriptor that this JDK does not open to Robolectric.
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse(photo.getAbsolutePath())));

        type(profile, R.id.etLastName, "Pawar");
        profile.findViewById(R.id.btnUpdateProfile).performClick();
        waitFor("the confirmation", () -> dialogWith("Profile updated successfully.") != null);
        // Saving also updates the static toolbar greeting in MainActivity, read here while the
        // confirmation is still showing.
        assertEquals("Welcome Asha Pawar", MainActivity.txt_title_toolbar.getText().toString());
        // Confirming the dialog titled Update Profile closes the profile screen.
        press(dialogWith("Update Profile"), DialogInterface.BUTTON_POSITIVE);
        assertTrue(profile.isFinishing());

        JsonObject stored = find("users", "login_id", "1");
        assertEquals("Asha Pawar", stored.get("full_name").getAsString());
        // The stored path is /files/uploads/, then a run of digits, a dash and the file name, for
        // example /files/uploads/12-gallery-photo.png.
        assertTrue(stored.get("profile_image").getAsString().matches("/files/uploads/\\d+-gallery-photo\\.png"));
        UserDetails saved = UserPreference.getInstance(app()).getUserDetail();
        assertEquals("Asha Pawar", saved.getVsFullName());
        assertTrue(saved.getVsProfilePic().endsWith("-gallery-photo.png"));
    }

    @Test
    public void userWithNoPictureSavesTheProfileWithoutChoosingOne() {
        // profile_image is removed from this record before sign-in, so the saved user has no
        // picture. The save then runs with neither an old nor a new image.
        find("users", "login_id", "3").remove("profile_image");
        signIn("9988776655", "sneha123");
        UserProfile profile = Robolectric.buildActivity(UserProfile.class).setup().get();
        type(profile, R.id.etLastName, "Kale");
        profile.findViewById(R.id.btnUpdateProfile).performClick();
        waitFor("the confirmation", () -> dialogWith("Profile updated successfully.") != null);
        assertEquals("Sneha Kale", find("users", "login_id", "3").get("full_name").getAsString());
    }

    @Test
    public void profileRefusesBadFieldsAndANumberAnotherAccountHolds() {
        signIn("9876543210", "asha123");
        UserProfile profile = Robolectric.buildActivity(UserProfile.class).setup().get();
        type(profile, R.id.etEmailAddress, "asha-at-example");
        type(profile, R.id.etMobileNumber, "98765");
        type(profile, R.id.etFirstName, "");
        // Three bad fields go in at once: an email without @, a 5-digit number and an empty first
        // name. Each is flagged on its own field, and the server record keeps the old email.
        profile.findViewById(R.id.btnUpdateProfile).performClick();
        idle();
        assertEquals(profile.getString(R.string.ERROR_VALID_EMAIL), error(profile, R.id.etEmailAddress));
        assertEquals(profile.getString(R.string.ERROR_VALID_PHONE), error(profile, R.id.etMobileNumber));
        assertEquals(profile.getString(R.string.ERROR_FIRSTNAME), error(profile, R.id.etFirstName));
        assertEquals("asha@example.com", find("users", "login_id", "1").get("email_address").getAsString());

        // A number that another account holds: the server refuses, shown in the red bar.
        type(profile, R.id.etFirstName, "Asha");
        type(profile, R.id.etEmailAddress, "asha@example.com");
        type(profile, R.id.etMobileNumber, "9123456780");
        // With the fields valid again, a number held by login id 2 is refused by the server. No
        // success dialog appears, the screen stays open, and neither the server record nor the
        // saved details change.
        profile.findViewById(R.id.btnUpdateProfile).performClick();
        waitFor("the refusal", () -> shows(profile, "This mobile number is already registered."));
        assertNull(dialogWith("Update Profile"));
        assertFalse(profile.isFinishing());
        assertEquals("9876543210", find("users", "login_id", "1").get("mobile_number").getAsString());
        assertEquals("9876543210", UserPreference.getInstance(app()).getUserDetail().getVsMobileNumber());
    }

    // A6

    @Test
    public void signedInUserChangesThePasswordFromTheDrawer() {
        signIn("9876543210", "asha123");
        MainActivity main = startMain();
        drawer(main, "Change Password");
        ChangePassword change = next(main, ChangePassword.class);
        type(change, R.id.textViewOldPassword, "asha123");
        type(change, R.id.textViewNewPassword, "asha456");
        type(change, R.id.textViewConfirmPassword, "asha456");
        // Old, new and a matching confirm value; afterwards the server record's _password must
        // hold the new value.
        change.findViewById(R.id.btnChangePassword).performClick();
        waitFor("the confirmation", () -> dialogWith("Password changed successfully.") != null);
        press(dialogWith("Update Password"), DialogInterface.BUTTON_POSITIVE);
        assertTrue(change.isFinishing());
        assertEquals("asha456", find("users", "login_id", "1").get("_password").getAsString());
    }

    @Test
    public void changePasswordRefusesEmptyUnmatchedAndWrongOldPasswords() {
        signIn("9876543210", "asha123");
        ChangePassword change = Robolectric.buildActivity(ChangePassword.class).setup().get();
        // An empty form flags all three fields from one click.
        change.findViewById(R.id.btnChangePassword).performClick();
        assertEquals(change.getString(R.string.ERROR_OLD_CONFIRM_PASSWORD), error(change, R.id.textViewOldPassword));
        assertEquals(change.getString(R.string.ERROR_NEW_CONFIRM_PASSWORD), error(change, R.id.textViewNewPassword));
        assertEquals(change.getString(R.string.ERROR_CONFIRM_PASSWORD), error(change, R.id.textViewConfirmPassword));

        type(change, R.id.textViewOldPassword, "asha123");
        type(change, R.id.textViewNewPassword, "asha456");
        type(change, R.id.textViewConfirmPassword, "asha457");
        // A confirm value that differs from the new password is caught locally, before any
        // request.
        change.findViewById(R.id.btnChangePassword).performClick();
        assertEquals(change.getString(R.string.ERROR_NO_PASSWORD_MATCH), error(change, R.id.textViewConfirmPassword));

        type(change, R.id.textViewOldPassword, "not-mine");
        type(change, R.id.textViewConfirmPassword, "asha456");
        // Now only the old password is wrong, with the confirm value matching again, so the
        // refusal must come from the server. The stored password stays unchanged.
        change.findViewById(R.id.btnChangePassword).performClick();
        waitFor("the refusal", () -> shows(change, "Old password is wrong."));
        assertNull(dialogWith("Update Password"));
        assertEquals("asha123", find("users", "login_id", "1").get("_password").getAsString());
    }

    // A7

    @Test
    public void signedInUserLogsOutAfterConfirming() {
        signIn("9876543210", "asha123");
        MainActivity main = startMain();
        drawer(main, "logout");
        // The logout entry first asks for confirmation with the string_logout_msge text, and its
        // positive button goes on.
        press(dialogWith(main.getString(R.string.string_logout_msge)), DialogInterface.BUTTON_POSITIVE);
        waitFor("the login screen", () -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(Login.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertFalse(UserPreference.getInstance(app()).isUserLogin());
        // Logout resets the current user id to "-1" locally and sets the server record's token to
        // JSON null.
        assertEquals("-1", UserPreference.getInstance(app()).getCurrentUserId());
        assertTrue(find("users", "login_id", "1").get("token").isJsonNull());
    }

    // helpers

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // Takes the next recorded start intent, which removes it from the queue, and checks that
        // it names the expected class. The target is built from that same intent so its extras
        // arrive. idle lets work posted during startup run before the caller uses the activity.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    private static Dialog dialogWith(String text) {
        // Walks the shown dialogs from newest to oldest. Returns the first still showing that has
        // the text anywhere in its window, or null; callers assert null to prove a dialog never
        // appeared.
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Dialog dialog = dialogs.get(i);
            if (dialog.isShowing() && shows(dialog.getWindow().getDecorView(), text)) {
                return dialog;
            }
        }
        return null;
    }

    /** Dialog clicks are posted to the looper. */
    private static void press(Dialog dialog, int which) {
        assertNotNull("no such dialog", dialog);
        // Platform and support-library AlertDialogs both expose getButton. Any other Dialog type
        // fails the cast.
        View button = dialog instanceof AlertDialog ? ((AlertDialog) dialog).getButton(which)
                : ((android.support.v7.app.AlertDialog) dialog).getButton(which);
        button.performClick();
        idle();
    }

    /**
     * setText replaces the whole field, so an empty string clears it, as the profile test does
     * with the first name.
     */
    private static void type(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Returns the field's error as a String, or null when none is set, so it compares directly
     * with a resource string.
     */
    private static String error(Activity activity, int id) {
        CharSequence error = ((EditText) activity.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    private static boolean clickText(View root, String text) {
        // Depth-first search: the first TextView whose whole text equals the given string is
        // clicked; a partial match does not count.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root.performClick();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (clickText(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void fillRegister(Register register, String mobile, String password, String confirm) {
        type(register, R.id.textViewLoginFirstName, "Neha");
        type(register, R.id.textViewLoginLastName, "Kale");
        type(register, R.id.textViewLoginEmail, "neha" + mobile + "@example.com");
        type(register, R.id.textViewLoginMobilNo, mobile);
        type(register, R.id.textViewLoginPassword, password);
        type(register, R.id.textViewLoginConfirmPassword, confirm);
    }

    /** A new, unverified account, made through the same call the Register screen sends. */
    private void registerThroughService(String mobile) {
        // LinkedHashMap keeps the fields in the order listed. Each value becomes a
        // multipart/form-data part.
        Map<String, RequestBody> form = new LinkedHashMap<>();
        String[][] fields = {{"first_name", "Neha"}, {"last_name", "Kale"}, {"email_address", "neha" + mobile + "@example.com"},
                {"mobile_number", mobile}, {"password", "neha123"}};
        for (String[] f : fields) {
            form.put(f[0], RequestBody.create(MediaType.parse("multipart/form-data"), f[1]));
        }
        // blockingFirst waits for the first reply, so the account exists before the test goes on.
        // The server's text serves as the failure message.
        LoginResponse response = ApiFactory.getInstance(app()).provideService(UserServices.class).userRegister(form).blockingFirst();
        assertTrue(response.getText(), response.getSuccess());
    }

    private JsonObject find(String table, String key, String value) {
        // Linear scan of one table in the stub server's data. Records without the key, or with
        // JSON null for it, are skipped. The first whose value as a string equals the given one is
        // returned, else null.
        for (com.google.gson.JsonElement e : server.data().getAsJsonArray(table)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && !o.get(key).isJsonNull() && value.equals(o.get(key).getAsString())) {
                return o;
            }
        }
        return null;
    }
}
