/*
 * Exercises the chat feature from the bottom-navigation profile sheet through to ChatActivity,
 * against the inherited test server, whose JSON data the tests read and edit directly. openKatta()
 * walks to the chat list by selecting the profile item, tapping the sheet row labelled KATTA and
 * waiting for a known chat partner; most tests start there after signIn. Messages from the other
 * side are faked by calling the app's own UserServices through ApiFactory with a form built by
 * form(). Time is moved by advancing the main looper so the chat screen's polling fires.
 * Confirmation dialogs are read with dialogMessage() and answered with press(), which expects a
 * support AlertDialog.
 */
package com.jaltelio.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.jaltelio.JobTestBase;
import com.jaltelio.MainActivity;
import com.jaltelio.R;
import com.jaltelio.Model.ApiFactory;
import com.jaltelio.Model.Response.VSkatta.ChatConversationResponse;
import com.jaltelio.Model.Service.UserServices;
import com.jaltelio.Utils.UserPreference;
import com.jaltelio.activitys.ChatActivity;
import com.jaltelio.fragments.ChatModule.VisionKattaFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Chat, "Vision कट्टा" (CH1-CH4): the chat list with its unread count, finding a user, chatting, blocking. */
public class ChatJobsTest extends JobTestBase {

    /**
     * This is the label of the profile-sheet row that opens the chat list, and the row is looked
     * up by its shown text, so the escapes must match it exactly.
     */
    private static final String KATTA = "Vision \u0915\u091f\u094d\u091f\u093e";

    @Test
    public void ch1MyChatsAndTheUnreadCount() {
        signIn("9876543210", "asha123");
        final MainActivity activity = startMain();
        // Selecting the profile item opens the bottom sheet.
        select(activity, R.id.my_profile);
        // The count reaches UserPreference only once its reply has been handled.
        waitFor("the unread count", () -> UserPreference.getInstance(app()).getMessageCounts() == 1);
        // The sheet opened before the count came back; the next tap shows it on the Vision कट्टा row.
        ((DialogFragment) sheet(activity)).dismiss();
        idle();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        select(activity, R.id.my_profile);
        View row = find(sheet(activity).getView(), KATTA);
        // The badge is a sibling of the label, so it is looked up from the row's parent. It must
        // be visible and read 1, the count waited for above.
        View badge = ((View) row.getParent()).findViewById(R.id.rlCountBox);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("1", ((TextView) badge.findViewById(R.id.tvCounts)).getText().toString());

        tap(sheet(activity).getView(), KATTA);
        waitFor("my chats", () -> shows(activity, "Rahul Deshmukh"));
        assertTrue(topFragment(activity) instanceof VisionKattaFragment);
        // The user that ch2 finds is not in this user's chat list.
        assertFalse(shows(activity, "Sneha Joshi"));
    }

    @Test
    public void ch2FindAUserAndStartAChat() {
        signIn("9876543210", "asha123");
        final MainActivity activity = openKatta();
        // The dashboard below has a search box of the same id.
        ((EditText) topFragment(activity).getView().findViewById(R.id.tvSearch)).setText("sne");
        waitFor("the user found", () -> shows(activity, "Sneha Joshi"));
        tap(activity, "Sneha Joshi");
        // The profile masks the phone and email with asterisks. The wait is on the masked phone,
        // and the plain email must not appear anywhere.
        waitFor("the user's profile", () -> shows(activity, "*********55"));
        assertTrue(topFragment(activity) instanceof OtherUserProfileFragment);
        assertTrue(shows(activity, "Joshi"));
        assertTrue(shows(activity, "********example.com"));
        assertFalse(shows(activity, "sneha@example.com"));

        activity.findViewById(R.id.btnStartChat).performClick();
        assertEquals("Are you sure want to create chat with Sneha Joshi?", dialogMessage());
        // Confirming creates the chat on the server, and the screen then starts ChatActivity.
        press(DialogInterface.BUTTON_POSITIVE);
        waitFor("the chat screen", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("create_chat", chat.getStringExtra("extra_screen_name"));
        // The new chat is the server's second, index 1 in its chats array, with id "2". Its
        // members hold both user ids: "1" for the signed-in user and "3" for the other.
        assertEquals("2", chat.getStringExtra("extra_chat_id"));
        assertEquals("Sneha Joshi", chat.getStringExtra("extra_other_name"));
        JsonArray members = server.data().getAsJsonArray("chats").get(1).getAsJsonObject().getAsJsonArray("_members");
        assertTrue(members.contains(new JsonPrimitive("1")) && members.contains(new JsonPrimitive("3")));
        // Once the chat exists, the start button is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.btnStartChat).getVisibility());
    }

    @Test
    public void ch3ChatWithAnotherUser() {
        signIn("9876543210", "asha123");
        final MainActivity main = openKatta();
        tap(main, "Rahul Deshmukh");
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals("chat_fragment", intent.getStringExtra("extra_screen_name"));
        // The started intent is replayed into a real ChatActivity so its screen can be driven.
        ActivityController<ChatActivity> screen = Robolectric.buildActivity(ChatActivity.class, intent).setup();
        final ChatActivity chat = screen.get();
        idle();
        assertEquals("Rahul Deshmukh", ((TextView) chat.findViewById(R.id.tvTitleToolbar)).getText().toString());
        final ListView messages = chat.findViewById(R.id.messages_view);
        // The seeded conversation holds three messages.
        assertEquals(3, messages.getAdapter().getCount());
        assertTrue(shows(chat, "Thanks! Will the weekly test cover rivers?"));

        // Sending with the field empty adds nothing, so the count stays at 3.
        chat.findViewById(R.id.ibSend).performClick();
        idle();
        assertEquals(3, messages.getAdapter().getCount());

        ((EditText) chat.findViewById(R.id.editText)).setText("Yes, rivers and dams.");
        chat.findViewById(R.id.ibSend).performClick();
        waitFor("my message", () -> shows(chat, "Yes, rivers and dams."));
        // After a successful send the field is cleared, and the server stores the message under
        // the sender's login_id "1".
        assertEquals("", ((EditText) chat.findViewById(R.id.editText)).getText().toString());
        JsonObject sent = last(server.data().getAsJsonArray("messages"));
        assertEquals("1", sent.get("login_id").getAsString());
        assertEquals("Yes, rivers and dams.", sent.get("message").getAsString());

        // Rahul answers from his own phone.
        ChatConversationResponse reply = services().sendMessage(form("token", "token-rahul-0002", "login_id", "2", "chat_id", "1", "receiver_id", "1",
                        "message", "Great, thank you!", "message_id", "")).blockingFirst();
        assertTrue(reply.getStatus());
        // The reply is not shown until the screen's next poll, which the five seconds of looper
        // time below bring about.
        assertFalse(shows(chat, "Great, thank you!"));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        waitFor("Rahul's reply on the next poll", () -> shows(chat, "Great, thank you!"));
        // The list now holds 5 rows: 3 seeded, 1 sent and 1 reply.
        assertEquals(5, messages.getAdapter().getCount());
        // Once the reply has been fetched on the poll, the server has it marked _read.
        assertTrue(last(server.data().getAsJsonArray("messages")).get("_read").getAsBoolean());

        // Asha leaves the app for a while; back in the chat, the polling goes on.
        screen.pause().stop();
        services().sendMessage(form("token", "token-rahul-0002", "login_id", "2", "chat_id", "1", "receiver_id", "1",
                "message", "See you at the test.", "message_id", "")).blockingFirst();
        screen.restart().resume();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        waitFor("the reply sent meanwhile", () -> shows(chat, "See you at the test."));

        // A message the server never gets stays in the field, with a word why.
        server.stop();
        final EditText field = chat.findViewById(R.id.editText);
        field.setText("Can we meet?");
        chat.findViewById(R.id.ibSend).performClick();
        waitFor("the message back in the field", () -> "Can we meet?".equals(field.getText().toString()));
        assertEquals(chat.getString(R.string.CONNECTION_ERROR), latestToast());
    }

    @Test
    public void ch3AnEndedSessionLogsOutOnTheNextPoll() {
        signIn("9876543210", "asha123");
        MainActivity main = openKatta();
        tap(main, "Rahul Deshmukh");
        Robolectric.buildActivity(ChatActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        idle();
        // Asha signs in on another phone: this one's token is no longer good.
        server.data().getAsJsonArray("users").get(0).getAsJsonObject().addProperty("token", "token-asha-0009");
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        // A progress dialog can be the latest one, so the wait looks for a showing dialog of
        // another kind.
        waitFor("the logout", () -> ShadowDialog.getLatestDialog().isShowing()
                && !(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog));
        assertEquals("Invalid token", dialogMessage());
        // The rejected poll also clears the signed-in flag.
        assertFalse(UserPreference.getInstance(app()).isUserLogin());
    }

    @Test
    public void ch4BlockUnblockAndDeleteAChatContact() {
        signIn("9876543210", "asha123");
        final MainActivity activity = openKatta();
        // This is the server-side record of the first chat, read after each action to check the
        // stored status.
        JsonObject chat = server.data().getAsJsonArray("chats").get(0).getAsJsonObject();

        row(activity).findViewById(R.id.ivBlockIcon).performClick();
        assertEquals("Are you sure want to block this user?", dialogMessage());
        press(DialogInterface.BUTTON_POSITIVE);
        // A blocked row hides its delete and view icons, so the delete icon turning GONE marks the
        // block as done.
        waitFor("the row blocked", () -> row(activity).findViewById(R.id.ivDeleteIcon).getVisibility() == View.GONE);
        assertEquals("User blocked.", latestToast());
        assertEquals("Deactive", chat.get("_status").getAsString());
        assertEquals(View.GONE, row(activity).findViewById(R.id.ivViewIcon).getVisibility());
        // Tapping a blocked row only shows a toast, and no activity is started.
        row(activity).performClick();
        assertEquals("This user currently blocked.", latestToast());
        assertTrue(shadowOf(activity).peekNextStartedActivity() == null);

        row(activity).findViewById(R.id.ivBlockIcon).performClick();
        assertEquals("Are you sure want to unblock?", dialogMessage());
        press(DialogInterface.BUTTON_POSITIVE);
        waitFor("the row unblocked", () -> row(activity).findViewById(R.id.ivDeleteIcon).getVisibility() == View.VISIBLE);
        assertEquals("User unblocked.", latestToast());
        assertEquals("Active", chat.get("_status").getAsString());

        // Deleting marks the chat as deleted by user "1" on the server. The list then empties,
        // since this was its only row.
        row(activity).findViewById(R.id.ivDeleteIcon).performClick();
        assertEquals("Are you sure want to delete?", dialogMessage());
        press(DialogInterface.BUTTON_POSITIVE);
        waitFor("the row removed", () -> ((RecyclerView) activity.findViewById(R.id.recyclerChatList)).getAdapter().getItemCount() == 0);
        assertTrue(chat.getAsJsonArray("_deleted_by").contains(new JsonPrimitive("1")));
        assertFalse(shows(activity, "Rahul Deshmukh"));
    }

    // ---- helpers ---------------------------------------------------------------------------------

    /** Bottom nav "My Profile" → sheet "Vision कट्टा": the chat list. */
    private MainActivity openKatta() {
        final MainActivity activity = startMain();
        select(activity, R.id.my_profile);
        tap(sheet(activity).getView(), KATTA);
        // The list is ready once a known chat partner's name is shown.
        waitFor("my chats", () -> shows(activity, "Rahul Deshmukh"));
        return activity;
    }

    private static void select(MainActivity activity, int item) {
        ((BottomNavigationView) activity.findViewById(R.id.navigation)).setSelectedItemId(item);
        idle();
    }

    private static Fragment sheet(MainActivity activity) {
        // The sheet is found by its fragment tag, and the assert fails at once when it is not
        // there.
        Fragment sheet = activity.getSupportFragmentManager().findFragmentByTag("CommonListBottomSheet");
        assertNotNull(sheet);
        return sheet;
    }

    /** The first row of the chat list. */
    private static View row(MainActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerChatList);
        // Only laid-out children are counted, so the list must have drawn at least one row.
        assertTrue(list.getChildCount() > 0);
        return list.getChildAt(0);
    }

    private static UserServices services() {
        // Calls made through this service go to the same server the app uses, under whatever token
        // the form carries.
        return ApiFactory.getInstance(app()).provideService(UserServices.class);
    }

    private static Map<String, RequestBody> form(String... pairs) {
        Map<String, RequestBody> form = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            // Each value is sent as a multipart/form-data text part. The LinkedHashMap keeps the
            // pairs in call order, and an odd count throws at pairs[i + 1].
            form.put(pairs[i], RequestBody.create(MediaType.parse("multipart/form-data"), pairs[i + 1]));
        }
        return form;
    }

    private static JsonObject last(JsonArray array) {
        // An empty array throws, since the index is -1.
        return array.get(array.size() - 1).getAsJsonObject();
    }

    private static void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails unless the latest dialog is still showing. The message is read from the platform's
        // message view.
        assertTrue(dialog != null && dialog.isShowing());
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static void press(int which) {
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        idle();
    }
}
