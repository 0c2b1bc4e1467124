/*
 * Shows the signed-in user's chat list and a live user search, and turns item taps into block,
 * unblock, delete or navigation actions. onResume, pull-to-refresh, clearing the search box and a
 * successful block or unblock all call getChatUserList. Each change to the search text calls
 * getSearchListData, whose results fill a second list that is shown only while the box has text.
 * Every request sends the stored token and login id as multipart parts. Every call stores its
 * subscription in the shared disposable field, which onDestroy disposes.
 */
package com.jaltelio.fragments.ChatModule;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.jaltelio.BaseClasses.BaseFragment;
import com.jaltelio.CustomClass.CustomEditText;
import com.jaltelio.MainActivity;
import com.jaltelio.Model.ApiFactory;
import com.jaltelio.Model.Response.CommnResponse;
import com.jaltelio.Model.Response.VSkatta.ChatListResponse;
import com.jaltelio.Model.Response.VSkatta.ChatUserDetails;
import com.jaltelio.Model.Response.VSkatta.SearchListResponse;
import com.jaltelio.Model.Response.VSkatta.SearchUserDetails;
import com.jaltelio.Model.RxJava2ApiCallHelper;
import com.jaltelio.Model.RxJava2ApiCallback;
import com.jaltelio.Model.Service.UserServices;
import com.jaltelio.R;
import com.jaltelio.Utils.Common;
import com.jaltelio.Utils.Constants;
import com.jaltelio.Utils.LogUtils;
import com.jaltelio.Utils.UserPreference;
import com.jaltelio.activitys.ChatActivity;
import com.jaltelio.adapter.VSKatta.ChatListAdapter;
import com.jaltelio.adapter.VSKatta.SearchChatListAdapter;
import com.jaltelio.fragments.OtherUserProfileFragment;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Acts as the click listener for both adapters: ChatListAdapter routes taps to onClickEvent and
 * SearchChatListAdapter routes them to onSearchClickEvent.
 */
public class VisionKattaFragment extends BaseFragment implements ChatListAdapter.onItemClickLisnear, SearchChatListAdapter.onSearchItemClickLisnear {

    private static String TAG = LogUtils.makeLogTag(VisionKattaFragment.class);

    /**
     * These six views are assigned by VisionKattaFragment_ViewBinding and set back to null when it
     * unbinds.
     */
    @BindView(R.id.recyclerChatList)
    RecyclerView recyclerCommonList;
    @BindView(R.id.swpChatList)
    SwipeRefreshLayout loSwpCommonLayout;
    @BindView(R.id.tvSearch)
    CustomEditText loTvSearch;
    @BindView(R.id.llSearchBox)
    LinearLayout loLlSearchBox;
    @BindView(R.id.rcvSearchList)
    RecyclerView loRecyclerView;
    @BindView(R.id.noItemView)
    LinearLayout loNoItemView;

    /**
     * Holds only the subscription of the latest request; each API call overwrites it, so
     * disposeCall cancels just that one.
     */
    Disposable disposable;
    ChatListAdapter chatListAdapter;
    SearchChatListAdapter searchChatListAdapter;
    LinearLayoutManager layoutManager;
    /**
     * Backing list for search results; it is cleared and refilled on each successful search before
     * being handed to searchChatListAdapter.
     */
    List<SearchUserDetails> searchResults = new ArrayList<>();

    @Override
    public final int getLayoutResource() {
        return R.layout.fragments_vision_katta_layout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        chatListAdapter = new ChatListAdapter(mBaseAppCompatActivity, "");
        layoutManager = new LinearLayoutManager(mBaseAppCompatActivity);
        recyclerCommonList.setLayoutManager(layoutManager);
        // Tells the RecyclerView that its own size does not depend on the adapter's contents.
        recyclerCommonList.setHasFixedSize(true);
        recyclerCommonList.setAdapter(chatListAdapter);
        // Registers this fragment so taps in the chat list arrive at onClickEvent.
        chatListAdapter.setItemOnClickEvent(this);

        loSwpCommonLayout.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_dark, android.R.color.holo_orange_dark, android.R.color.holo_blue_dark);

        // Pull-to-refresh reloads the chat list; getChatUserList stops the spinner through
        // hideSwipe on success, on failure and when offline.
        loSwpCommonLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getChatUserList();
            }
        });

        /* Listener for search event (on change listener)*/
        loTvSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Non-empty text hides the empty view, shows the search panel and searches with
                // showLoader false. Each change sends its own request; for example, typing "ab"
                // sends one for "a" and then one for "ab".
                if (s.toString().length() != 0) {
                    loNoItemView.setVisibility(View.GONE);
                    loLlSearchBox.setVisibility(View.VISIBLE);
                    getSearchListData(false, s.toString());
                } else {
                    // Cleared text shows the empty view, hides the search panel, sends one search
                    // with an empty string and reloads the chat list.
                    loNoItemView.setVisibility(View.VISIBLE);
                    loLlSearchBox.setVisibility(View.GONE);
                    getSearchListData(false, "");
                    if (s.toString().length() == 0) {
                        getChatUserList();
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //search adapter initialise
        searchChatListAdapter = new SearchChatListAdapter(mBaseAppCompatActivity, "");

        // Taps on search results reach onSearchClickEvent.
        if (searchChatListAdapter != null)
            searchChatListAdapter.setSearchItemOnClickEvent(this);
    }

    /* Search List Action*/
    private void getSearchListData(boolean showLoader, String searchText) {

        // Without a connection only a toast is shown; no loader and no request start.
        if (!Common.isInternetAvailable(mBaseAppCompatActivity)) {
            showToast(getString(R.string.CONNECTION_ERROR));
            return;
        }
        // showLoader is passed straight to showProgressDialog; the text watcher always passes
        // false.
        showProgressDialog(showLoader);

        //create request parameters
        LinkedHashMap<String, RequestBody> map = new LinkedHashMap<>();
        // Parts go in insertion order: login_id, token, search_user. The search text is sent
        // unchanged, even when it is empty.
        map.put("login_id", RequestBody.create(MediaType.parse("multipart/form-data"), UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail().getVsLoginId()));
        map.put("token", RequestBody.create(MediaType.parse("multipart/form-data"), UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail().getToken()));
        map.put("search_user", RequestBody.create(MediaType.parse("multipart/form-data"), searchText));

        // The new subscription replaces disposable, so only the search started by the latest
        // keystroke can be disposed later.
        disposable = RxJava2ApiCallHelper.call(ApiFactory.getInstance(mBaseAppCompatActivity).provideService(UserServices.class).getSearchList(map), new RxJava2ApiCallback<SearchListResponse>() {
            @Override
            public void onSuccess(SearchListResponse searchListResponse) {
                hideProgressDialog();
                hideSwipe();
                LogUtils.LOGD(TAG, "onSuccess() called with: response = [" + searchListResponse.toString() + "]");

                if (searchListResponse.getSuccess()) {

                    // Clearing first keeps results from an earlier search from piling up with the
                    // new ones.
                    if (searchResults != null) {
                        searchResults.clear();
                    }
                    searchResults.addAll(searchListResponse.getData());

                    // The layout manager, animator and adapter are set again on every successful
                    // search, and then the adapter receives the fresh results.
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mBaseAppCompatActivity);
                    loRecyclerView.setLayoutManager(linearLayoutManager);
                    loRecyclerView.setItemAnimator(new DefaultItemAnimator());
                    loRecyclerView.setAdapter(searchChatListAdapter);
                    searchChatListAdapter.addAll(searchResults);
                } else {
                    // An unsuccessful response empties the search adapter. If its text matches
                    // INVALID_TOKEN_KEY, ignoring case, the cache is also deleted and the logout
                    // dialog is shown.
                    searchChatListAdapter.clear();
                    if (Constants.INVALID_TOKEN_KEY.equalsIgnoreCase(searchListResponse.getText())) {
                        deleteCache(mBaseAppCompatActivity);
                        Common.showLogoutDialog(mBaseAppCompatActivity, searchListResponse.getText());
                    }
                }
            }

            @Override
            public void onFailed(Throwable throwable) {
                // A transport failure only dismisses the progress dialog and the refresh spinner;
                // the last results stay on screen.
                hideProgressDialog();
                hideSwipe();
            }
        });
    }

    /**
     * Stops the refresh spinner only when it is running, so every response path can call it.
     */
    public void hideSwipe() {
        if (loSwpCommonLayout.isRefreshing()) {
            loSwpCommonLayout.setRefreshing(false);
        }
    }

    /* Action to getUser Chat List */
    private void getChatUserList() {
        if (!Common.isInternetAvailable(mBaseAppCompatActivity)) {
            // The spinner is stopped here too, because a swipe may have started this call.
            hideSwipe();
            showToast(getString(R.string.CONNECTION_ERROR));
            return;
        }
        // Unlike search, this load always shows the progress dialog.
        showProgressDialog(true);

        LinkedHashMap<String, RequestBody> params = new LinkedHashMap<>();
        params.put("token", RequestBody.create(MediaType.parse("multipart/form-data"), UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail().getToken()));
        params.put("login_id", RequestBody.create(MediaType.parse("multipart/form-data"), UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail().getVsLoginId()));

        disposable = RxJava2ApiCallHelper.call(ApiFactory.getInstance(mBaseAppCompatActivity).provideService(UserServices.class).getUserChatList(params), new RxJava2ApiCallback<ChatListResponse>() {
            @Override
            public void onSuccess(ChatListResponse chatListResponse) {
                hideSwipe();
                hideProgressDialog();
                LogUtils.LOGD(TAG, "onSuccess() called with: response = [" + chatListResponse.toString() + "]");
                // A successful response shows the list even when no rows come back. Null or empty
                // data returns early and hands nothing to the adapter.
                if (chatListResponse.getSuccess()) {
                    loNoItemView.setVisibility(View.GONE);
                    recyclerCommonList.setVisibility(View.VISIBLE);
                    if (chatListResponse.getData() == null || chatListResponse.getData().size() == 0)
                        return;

                    chatListAdapter.addAll(chatListResponse.getData());
                } else {
                    // An unsuccessful response swaps the list for the empty view and checks the
                    // text for INVALID_TOKEN_KEY, as search does.
                    loNoItemView.setVisibility(View.VISIBLE);
                    recyclerCommonList.setVisibility(View.GONE);
                    if (Constants.INVALID_TOKEN_KEY.equalsIgnoreCase(chatListResponse.getText())) {
                        deleteCache(mBaseAppCompatActivity);
                        Common.showLogoutDialog(mBaseAppCompatActivity, chatListResponse.getText());
                    }
                }
            }

            @Override
            public void onFailed(Throwable throwable) {
                // A transport failure also shows the empty view in place of the list.
                loNoItemView.setVisibility(View.VISIBLE);
                recyclerCommonList.setVisibility(View.GONE);
                hideSwipe();
                hideProgressDialog();
            }
        });
    }

    @Override
    public void onDestroy() {
        // Disposing before super.onDestroy keeps the latest pending callback from running against
        // this destroyed fragment.
        disposeCall();
        super.onDestroy();
    }

    private void disposeCall() {
        // Skips the dispose when no request was started or the subscription is already disposed.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /* Handle chat action event (start chat activity and delete or block chat user) */
    @Override
    public void onClickEvent(int position, ChatUserDetails chatUserDetails, String action) {
        // action comes from ChatListAdapter; any value other than these three cases does nothing.
        switch (action) {
            case "action_block":
                // A status of "Active", compared ignoring case, offers blocking; any other status
                // offers unblocking.
                if (chatUserDetails.getStatus().equalsIgnoreCase("Active")) {
                    showAlertDialog(position, "Are you sure want to block this user?", chatUserDetails.getChatId(), "blocked");
                } else {
                    showAlertDialog(position, "Are you sure want to unblock?", chatUserDetails.getChatId(), "unblocked");
                }
                break;
            case "action_delete":
                showAlertDialog(position, "Are you sure want to delete?", chatUserDetails.getChatId(), "deleted");
                break;
            // The chat_delete action opens ChatActivity for an active user, passing the other
            // user's login id, full name, the chat id and the whole ChatUserDetails; a non-active
            // user gets a toast instead.
            case "chat_delete":
                if (chatUserDetails.getStatus().equalsIgnoreCase("Active")) {
                    // Joins first and last name with one space, so "X" and "Y" give "X Y".
                    String otherUserName = chatUserDetails.getFirstName() + " " + chatUserDetails.getLastName();
                    startActivity(new Intent(mBaseAppCompatActivity, ChatActivity.class).putExtra("extra_other_id", chatUserDetails.getLoginId()).putExtra("extra_other_name", otherUserName).putExtra("extra_screen_name", "chat_fragment").putExtra("extra_chat_id", chatUserDetails.getChatId()).putExtra("extra_data", chatUserDetails));
                } else {
                    showToast("This user currently blocked.");
                }
                break;
        }
    }

    /**
     * The dialog cannot be cancelled by back press or outside tap. Only OK runs the action:
     * "blocked" sends is_block "0", "unblocked" sends "1", and "deleted" calls memberDelete.
     * CANCEL only closes the dialog.
     */
    public void showAlertDialog(int position, String title, String chatId, String action) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mBaseAppCompatActivity);
        builder.setMessage(title).setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                if (action.equalsIgnoreCase("blocked")) {
                    memberBlocked(position, chatId, "0");
                } else if (action.equalsIgnoreCase("deleted")) {
                    memberDelete(position, chatId);
                } else if (action.equalsIgnoreCase("unblocked")) {
                    memberBlocked(position, chatId, "1");
                }
            }
        }).setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        });
        builder.show();
    }

    /* Member blocked action to block or unblock member */
    private void memberBlocked(int position, String otherLoginId, String status) {
        // Offline, only a toast is shown and nothing is sent.
        if (!Common.isInternetAvailable(mBaseAppCompatActivity)) {
            showToast(getResources().getString(R.string.CONNECTION_ERROR));
            return;
        }
        showProgressDialog(true);
        LinkedHashMap<String, RequestBody> loLinkedHashMap = new LinkedHashMap<>();
        loLinkedHashMap.put("token", RequestBody.create(MediaType.parse("multipart/form-data"), UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail().getToken()));
        loLinkedHashMap.put("login_id", RequestBody.create(MediaType.parse("multipart/form-data"), UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail().getVsLoginId()));
        // otherLoginId carries the chat id passed from showAlertDialog and is sent as chat_id.
        loLinkedHashMap.put("chat_id", RequestBody.create(MediaType.parse("multipart/form-data"), otherLoginId));
        // status is "0" to block and "1" to unblock, as chosen in showAlertDialog.
        loLinkedHashMap.put("is_block", RequestBody.create(MediaType.parse("multipart/form-data"), status));

        disposable = RxJava2ApiCallHelper.call(ApiFactory.getInstance(mBaseAppCompatActivity).provideService(UserServices.class).userBlock(loLinkedHashMap), new RxJava2ApiCallback<CommnResponse>() {
            @Override
            public void onSuccess(CommnResponse commnResponse) {
                hideProgressDialog();
                LogUtils.LOGD(TAG, "onSuccess() called with: response = [" + commnResponse.toString() + "]");

                // Success shows the server's text and reloads the whole chat list, so the row
                // appears with its new status.
                if (commnResponse.getSuccess()) {
                    showToast(commnResponse.getText());
                    getChatUserList();
                } else {
                    if (Constants.INVALID_TOKEN_KEY.equalsIgnoreCase(commnResponse.getText())) {
                        deleteCache(mBaseAppCompatActivity);
                        Common.showLogoutDialog(mBaseAppCompatActivity, commnResponse.getText());
                    }
                }
            }

            @Override
            public void onFailed(Throwable throwable) {
                // A failure only closes the progress dialog; the list is left as it was.
                hideProgressDialog();
            }
        });
    }

    /* Member delete action to remove user from list */
    private void memberDelete(final int position, String otherLoginId) {
        // Offline, only a toast is shown and the row stays.
        if (!Common.isInternetAvailable(mBaseAppCompatActivity)) {
            showToast(getResources().getString(R.string.CONNECTION_ERROR));
            return;
        }
        showProgressDialog(true);
        LinkedHashMap<String, RequestBody> loLinkedHashMap = new LinkedHashMap<>();
        loLinkedHashMap.put("token", RequestBody.create(MediaType.parse("multipart/form-data"), UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail().getToken()));
        loLinkedHashMap.put("login_id", RequestBody.create(MediaType.parse("multipart/form-data"), UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail().getVsLoginId()));
        loLinkedHashMap.put("chat_id", RequestBody.create(MediaType.parse("multipart/form-data"), otherLoginId));

        disposable = RxJava2ApiCallHelper.call(ApiFactory.getInstance(mBaseAppCompatActivity).provideService(UserServices.class).userDelete(loLinkedHashMap), new RxJava2ApiCallback<CommnResponse>() {
            @Override
            public void onSuccess(CommnResponse commnResponse) {
                hideProgressDialog();
                LogUtils.LOGD(TAG, "onSuccess() called with: response = [" + commnResponse.toString() + "]");

                if (commnResponse.getSuccess()) {
                    // Success removes the row at the position captured when the dialog opened,
                    // without reloading the list.
                    chatListAdapter.deleteItem(position);
                } else {
                    if (Constants.INVALID_TOKEN_KEY.equalsIgnoreCase(commnResponse.getText())) {
                        deleteCache(mBaseAppCompatActivity);
                        Common.showLogoutDialog(mBaseAppCompatActivity, commnResponse.getText());
                    }
                }
            }

            @Override
            public void onFailed(Throwable throwable) {
                hideProgressDialog();
            }
        });
    }

    @Override
    public void onSearchClickEvent(int position, SearchUserDetails searchUserDetails, String action) {
        // The keyboard is hidden before the switch runs, even for action values it does not
        // handle.
        hideKeyboard();
        switch (action) {
            case "chat_delete":
                // Reads the current toolbar title from MainActivity's static text view and passes
                // it to addFragment with the new fragment.
                String title = MainActivity.txt_title_toolbar.getText().toString();
                Fragment fragment = new OtherUserProfileFragment();
                Bundle bundle = new Bundle();
                // The arguments use the same keys as the ChatActivity extras, with screen name
                // "vission_katta" and the name taken from getName.
                bundle.putString("extra_other_id", searchUserDetails.getLoginId());
                bundle.putString("extra_other_name", searchUserDetails.getName());
                bundle.putString("extra_screen_name", "vission_katta");
                fragment.setArguments(bundle);
                mBaseAppCompatActivity.addFragment(fragment, true, title);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, which also gives the first load after onViewCreated and a reload
        // when returning from ChatActivity.
        getChatUserList();
    }

}
