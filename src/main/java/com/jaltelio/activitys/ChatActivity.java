/*
 * Shows a one-to-one chat: the title is the other user's name, the list starts with any messages
 * passed in the launching intent, and new messages come from polling the server. A
 * self-rescheduling Runnable on refreshHandler calls getChatConversation(false) every 5000 ms.
 * onCreate and onStart start it, and onStop and onDestroy remove it. Sending clears the input at
 * once and puts the text back if the request cannot be made or fails. Poll and send both use the
 * stored token and login id, and a reply carrying the invalid-token text clears the cache and
 * shows the logout dialog.
 */
package com.jaltelio.activitys;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;

import com.jaltelio.BaseClasses.BaseActivity;
import com.jaltelio.CustomClass.CustomTextView;
import com.jaltelio.Model.ApiFactory;
import com.jaltelio.Model.Response.VSkatta.ChatConversationResponse;
import com.jaltelio.Model.Response.VSkatta.ChatUserDetails;
import com.jaltelio.Model.Response.VSkatta.ConversationData;
import com.jaltelio.Model.RxJava2ApiCallHelper;
import com.jaltelio.Model.RxJava2ApiCallback;
import com.jaltelio.Model.Service.UserServices;
import com.jaltelio.R;
import com.jaltelio.Utils.Common;
import com.jaltelio.Utils.Constants;
import com.jaltelio.Utils.LogUtils;
import com.jaltelio.Utils.UserPreference;
import com.jaltelio.adapter.VSKatta.MessageAdapter;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ChatActivity extends BaseActivity {

    private static String TAG = LogUtils.makeLogTag(ChatActivity.class);
    private CustomTextView loTvTitleToolbar;
    private ImageView loImageBackIcon;
    private EditText editText;
    /**
     * messageIs holds the last text taken from the input; sendMessage(boolean) posts it and
     * restoreUnsentMessage puts it back.
     */
    private String screenName, messageIs = "",otherUserId, chatId, otherUserName;
    private MessageAdapter messageAdapter;
    private ListView messagesView;
    private ImageButton loIbSend;
    private ChatUserDetails oldData;
    /**
     * Working copy of the messages passed in extra_data, sorted before it is added to the adapter.
     */
    private List<ConversationData> mConversationData = new ArrayList<>();

    /**
     * Shared by poll and send requests; each new call replaces it, so disposeCall cancels only the
     * most recent request.
     */
    Disposable requestDisposable;

    // Refresh handler
    Handler refreshHandler = new Handler();
    /**
     * Polls once and posts itself again 5000 ms later, so it keeps running until its callbacks are
     * removed.
     */
    Runnable refreshRunnable;

    @Override
    public final int getLayoutResource() {
        return R.layout.fragments_chat_ui;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reads who the chat is with, the chat id and which screen opened it; earlier history is
        // read from extra_data only when the screen is not create_chat.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            otherUserId = bundle.getString("extra_other_id");
            otherUserName = bundle.getString("extra_other_name");
            screenName = bundle.getString("extra_screen_name");
            chatId = bundle.getString("extra_chat_id");
            if(!screenName.equalsIgnoreCase("create_chat")) {
                oldData = (ChatUserDetails) bundle.getSerializable("extra_data");
            }

            editText = (EditText) findViewById(R.id.editText);
            loIbSend = (ImageButton) findViewById(R.id.ibSend);
            loImageBackIcon = (ImageView) findViewById(R.id.imageBackIcon);
            loTvTitleToolbar = (CustomTextView) findViewById(R.id.tvTitleToolbar);
            loTvTitleToolbar.setText(otherUserName);


            messageAdapter = new MessageAdapter(this.mBaseAppCompatActivity);
            messagesView = (ListView) findViewById(R.id.messages_view);
            messagesView.setAdapter(messageAdapter);

            // History is shown only when extra_data held at least one message. It is copied into
            // mConversationData, so the sort reorders this list, not the list inside oldData.
            if(oldData != null && !oldData.equals("") && oldData.getConversationData() != null && oldData.getConversationData().size() != 0){
                if(mConversationData != null)
                    mConversationData.clear();
                mConversationData.addAll(oldData.getConversationData());
                // Messages are put in order by numeric message id: shorter ids come first, and ids
                // of equal length are compared as strings, so for example "9" sorts before "10".
                Collections.sort(mConversationData, new Comparator<ConversationData>() {
                    @Override
                    public int compare(ConversationData o1, ConversationData o2) {
                        String id1 = o1.getMessageId();
                        String id2 = o2.getMessageId();
                        if (id1.length() != id2.length()) {
                            return id1.length() - id2.length();
                        }
                        // Equal-length ids compare character by character, so "12" comes before
                        // "15"; an id with a leading zero counts as longer, so "07" sorts after
                        // "9".
                        return id1.compareTo(id2);
                    }
                });
                messageAdapter.addAll(mConversationData);
                scrollRecyclerview();
            }

            loImageBackIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish(true);
                }
            });
        }

        refreshHandler = new Handler();
        refreshRunnable = new Runnable() {
            @Override
            public void run() {
                // Polls without the progress dialog. When offline, each run shows the connection
                // toast, so it repeats every five seconds, since the repost below happens either
                // way.
                getChatConversation(false);

                // Re-run it after the update interval
                refreshHandler.postDelayed(refreshRunnable, 5000);
            }
        };

        // Start polling the conversation
        refreshHandler.post(refreshRunnable);

        loIbSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMessage(v);
            }
        });
    }

    /**
     * Empty input sends nothing. The text is saved in messageIs before the field is cleared so a
     * failed send can restore it, and the request then runs without a progress dialog.
     */
    public void sendMessage(View view) {
        if (editText.getText().toString().length() > 0) {
            messageIs = editText.getText().toString();
            editText.getText().clear();
            sendMessage(false);
        }
    }

    /**
     * Fetches the latest state of chatId; isShowing decides whether the progress dialog appears,
     * and polling passes false.
     */
    private void getChatConversation(final boolean isShowing) {
        if (!Common.isInternetAvailable(mBaseAppCompatActivity)) {
            showToast(getString(R.string.CONNECTION_ERROR));
            return;
        }
        showProgressDialog(isShowing);
        LinkedHashMap<String, RequestBody> params = new LinkedHashMap<>();
        params.put("token", RequestBody.create(MediaType.parse("multipart/form-data"),
                UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail().getToken()));
        params.put("login_id", RequestBody.create(MediaType.parse("multipart/form-data"),
                UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail().getVsLoginId()));
        params.put("chat_id", RequestBody.create(MediaType.parse("multipart/form-data"),
                chatId));

        requestDisposable = RxJava2ApiCallHelper.call(ApiFactory.getInstance(mBaseAppCompatActivity).provideService(UserServices.class)
                .loadChatMessage(params), new RxJava2ApiCallback<ChatConversationResponse>() {

            @Override
            public void onSuccess(ChatConversationResponse response) {
                hideProgressDialog();
                LogUtils.LOGD(TAG, "onSuccess() called with: response = [" + response.toString() + "]");
                if (response.getStatus()) {
                    if(response.getData() == null || response.getData().equals(""))
                        showToast(response.getText());
                    else {
                        // checkLast runs first, so the comparison below uses the adapter's id
                        // after it has seen the reply. The list scrolls only when the reply's
                        // message id differs, ignoring case, from that id.
                        messageAdapter.checkLast(response.getData());
                        if (!response.getData().getMessageId().equalsIgnoreCase(messageAdapter.getMessageId())) {
                            scrollRecyclerview();
                        }
                    }
                } else {
                    // A refused reply is ignored unless its text matches
                    // Constants.INVALID_TOKEN_KEY, ignoring case, which ends the session.
                    if(Constants.INVALID_TOKEN_KEY.equalsIgnoreCase(response.getText())){
                        deleteCache(mBaseAppCompatActivity);
                        Common.showLogoutDialog(mBaseAppCompatActivity, response.getText());
                    }
                }
            }

            @Override
            public void onFailed(Throwable e) {
                hideProgressDialog();
            }
        });
    }

    /**
     * Posts messageIs to chatId for otherUserId with an empty message_id. When offline, the text
     * is restored at once and nothing is sent.
     */
    private void sendMessage(final boolean isShowing) {
        if (!Common.isInternetAvailable(mBaseAppCompatActivity)) {
            restoreUnsentMessage();
            showToast(getString(R.string.CONNECTION_ERROR));
            return;
        }
        showProgressDialog(isShowing);
        LinkedHashMap<String, RequestBody> params = new LinkedHashMap<>();
        params.put("token", RequestBody.create(MediaType.parse("multipart/form-data"),
                UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail().getToken()));
        params.put("login_id", RequestBody.create(MediaType.parse("multipart/form-data"),
                UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail().getVsLoginId()));
        params.put("chat_id", RequestBody.create(MediaType.parse("multipart/form-data"),
                chatId));
        params.put("receiver_id", RequestBody.create(MediaType.parse("multipart/form-data"),
                otherUserId));
        params.put("message", RequestBody.create(MediaType.parse("multipart/form-data"),
                messageIs));
        params.put("message_id", RequestBody.create(MediaType.parse("multipart/form-data"),
                ""));

        requestDisposable = RxJava2ApiCallHelper.call(ApiFactory.getInstance(mBaseAppCompatActivity).provideService(UserServices.class)
                .sendMessage(params), new RxJava2ApiCallback<ChatConversationResponse>() {

            @Override
            public void onSuccess(ChatConversationResponse response) {
                hideProgressDialog();
                LogUtils.LOGD(TAG, "onSuccess() called with: response = [" + response.toString() + "]");
                if (response.getStatus()) {
                    if(response.getData() == null || response.getData().equals("")) {
                        showToast(response.getText());
                    } else {
                        // The message returned by the server is appended to the adapter, and the
                        // list scrolls to it.
                        messageAdapter.adds(response.getData());
                        scrollRecyclerview();
                    }
                } else {
                    if(Constants.INVALID_TOKEN_KEY.equalsIgnoreCase(response.getText())){
                        deleteCache(mBaseAppCompatActivity);
                        Common.showLogoutDialog(mBaseAppCompatActivity, response.getText());
                    }
                }
            }

            @Override
            public void onFailed(Throwable e) {
                hideProgressDialog();
                // A failed send restores the text and shows the connection toast, while a failed
                // poll only hides the dialog.
                restoreUnsentMessage();
                showToast(getString(R.string.CONNECTION_ERROR));
            }
        });
    }

    /** Puts a message that was not sent back into the input field, unless a new one was typed. */
    private void restoreUnsentMessage() {
        if (editText.getText().length() == 0) {
            editText.setText(messageIs);
            // Puts the cursor after the restored text so typing continues from its end.
            editText.setSelection(editText.getText().length());
        }
    }

    private void scrollRecyclerview() {
        // Targets the last row, index count minus one; with 10 messages that is row 9.
        messagesView.smoothScrollToPosition(messageAdapter.getCount() - 1);
    }

    @Override
    public void onDestroy() {
        // Stops polling before teardown; disposeCall then cancels the latest request.
        refreshHandler.removeCallbacks(refreshRunnable);
        super.onDestroy();
        disposeCall();
    }

    private void disposeCall() {
        if (requestDisposable != null && !requestDisposable.isDisposed()) {
            requestDisposable.dispose();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Polling starts again when the screen is visible again.
        refreshHandler.removeCallbacks(refreshRunnable);
        // Removing first means the post queued by onCreate is replaced, not doubled, so only one
        // poll chain runs.
        refreshHandler.post(refreshRunnable);
    }

    @Override
    public void onStop() {
        // Polling pauses while the screen is hidden, and onStart resumes it.
        refreshHandler.removeCallbacks(refreshRunnable);
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
