/*
 * Shows a lecture's comments in a list, lets the user post comments, like them and reply to them,
 * and reloads the list from the server after each change. onCreateView binds the views, sets up
 * the adapter and a scroll listener, then starts the first fetch. Scrolling to the bottom raises
 * listLimite by 5 and fetches again from offset 0, so each response holds the whole list loaded so
 * far. Adapter callbacks arrive in onClickEvent and onChildEvent, which route to the like and
 * reply requests. Every request shares one disposable field and uses the mRelativeLayout overlay
 * as its busy indicator.
 */
package com.jaltelio.fragments.PagerTab;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaltelio.BaseClasses.BaseApplication;
import com.jaltelio.CommonClass.PaginationScrollListener;
import com.jaltelio.CustomClass.CustomEditText;
import com.jaltelio.Model.ApiFactory;
import com.jaltelio.Model.RefreshListener;
import com.jaltelio.Model.Response.Comment.ChildCommentDetails;
import com.jaltelio.Model.Response.Comment.CommentDetails;
import com.jaltelio.Model.Response.Comment.CommentsResponse;
import com.jaltelio.Model.Response.LoveLikeCommanResponse;
import com.jaltelio.Model.RxJava2ApiCallHelper;
import com.jaltelio.Model.RxJava2ApiCallback;
import com.jaltelio.Model.Service.UserServices;
import com.jaltelio.R;
import com.jaltelio.Utils.Common;
import com.jaltelio.Utils.Constants;
import com.jaltelio.Utils.LogUtils;
import com.jaltelio.Utils.UserPreference;
import com.jaltelio.activitys.CommentsChildList;
import com.jaltelio.activitys.Login;
import com.jaltelio.activitys.NewVideoLectureDetails;
import com.jaltelio.adapter.Comments.AdapterCommentsList;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Registers itself with the adapter as both the top-level and the reply-row listener; refresh from
 * RefreshListener does nothing here.
 */
public class CommentsTab extends Fragment implements RefreshListener, AdapterCommentsList.onChildItemClickLisnear, AdapterCommentsList.onItemClickLisnear {
    private static final String TAG = LogUtils.makeLogTag(CommentsTab.class);
    /**
     * Request code passed with the login intent; because it differs from
     * ACTIVITY_FINISH_AND_LAUNCH, launchActivity starts Login for a result.
     */
    private static final int REQ_MY_PROFILE = 0;
    /**
     * Marker request code for launchActivity: with it the intent is started plainly instead of for
     * a result, and the host activity can be finished first.
     */
    private static final int ACTIVITY_FINISH_AND_LAUNCH = 100;

    @BindView(R.id.rcvCommentsListing)
    RecyclerView loRcvCommentsListing;
    @BindView(R.id.btnComment)
    ImageView loBtnComment;
    @BindView(R.id.etCommentMsg)
    CustomEditText loEtCommentMsg;
    @BindView(R.id.mRelativeLayout)
    RelativeLayout mRelativeLayout;

    LinearLayoutManager layoutManager;
    AdapterCommentsList adapter;
    /**
     * Holds only the most recent request; each new call overwrites it, so onDestroy can dispose
     * only the latest one.
     */
    Disposable disposable;

    /**
     * Sent as the limit parameter. It starts at 10 and grows by 5 per load-more (10, 15, 20, ...),
     * because every request asks for offset 0.
     */
    private int listLimite = 10;
    /**
     * Set when a load-more is scheduled and cleared in loadNextPage just before the request, so it
     * only blocks repeat scheduling during the one-second delay.
     */
    private boolean isLoading = false;
    /**
     * Runs the delayed loadNextPage; onDestroy clears its queue so no load fires after the
     * fragment is gone.
     */
    private final Handler loadMoreHandler = new Handler();
    /**
     * Becomes true once a fetch returns no rows, an unsuccessful response, or no more rows than
     * before; after that, reaching the bottom schedules nothing.
     */
    private boolean isLastPage = false;

    /**
     * Local copy of the latest full comment list. It is replaced on each successful fetch and
     * compared with the next response to detect the end.
     */
    private List<CommentDetails> temAraa = new ArrayList<>();

    @Override
    public void refresh(boolean isDoRefresh) {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(getLayoutResource(), container, false);
        // Fills the @BindView fields and hooks the btnComment click to viewAddComments; this must
        // run before any bound view is used below.
        ButterKnife.bind(CommentsTab.this, view);

        adapter = new AdapterCommentsList(getActivity());
        layoutManager = new LinearLayoutManager(getActivity());
        loRcvCommentsListing.setLayoutManager(layoutManager);
        loRcvCommentsListing.setAdapter(adapter);
        // Method references route top-level row actions to onClickEvent and reply-row actions to
        // onChildEvent.
        adapter.setItemOnClickEvent(this::onClickEvent);
        adapter.setChildItemOnClickEvent(this::onChildEvent);
        adapter.setSelected(0);

        loRcvCommentsListing.addOnScrollListener(new PaginationScrollListener(layoutManager) {
            @Override
            public void loadMoreItems(RecyclerView recyclerView) {

                // At the top, where the list cannot scroll up, the overlay is only hidden. A load
                // is triggered only at the bottom, where it cannot scroll down.
                if (!recyclerView.canScrollVertically(-1)) {
                    hideProgressDialog();

                } else if (!recyclerView.canScrollVertically(1)) {

                    // Offline, a toast is shown and no load is scheduled.
                    if (!Common.isInternetAvailable(getActivity())) {
                        hideProgressDialog();
                        showToast(getString(R.string.CONNECTION_ERROR));
                        return;
                    }

                    // Shows the overlay and waits one second before loadNextPage. The isLoading
                    // flag stops further scroll events from queueing more runs during that second.
                    if (!isLastPage && !isLoading) {
                        showProgressDialog(true);
                        isLoading = true;
                        loadMoreHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadNextPage();
                            }
                        }, 1000);
                    }

                }
            }

            // Reports the number of comments held, not a count of pages.
            @Override
            public int getTotalPageCount() {
                return temAraa.size();
            }

            // These overrides always answer false. The gating the fragment relies on is the
            // isLastPage and isLoading fields checked in loadMoreItems.
            @Override
            public boolean isLastPage() {
                return false;
            }

            @Override
            public boolean isLoading() {
                return false;
            }
        });

        // The first fetch shows the overlay; later refreshes pass false.
        getLectureCommentsListApi(true);

        return view;
    }

    /**
     * Raises the limit by 5 and refetches from offset 0, e.g. a list of 10 becomes a request for
     * 15. Passing false hides the overlay that loadMoreItems showed before the request is sent.
     */
    private void loadNextPage() {
        listLimite = listLimite + 5;
        isLoading = false;
        getLectureCommentsListApi(false);
    }

    /**
     * Fetches the first listLimite comments for the lecture whose id is in
     * NewVideoLectureDetails.lId. With isDialog false, showProgressDialog hides the overlay rather
     * than leaving it as it is. Offline, it only shows a toast.
     */
    private void getLectureCommentsListApi(boolean isDialog) {
        if (!Common.isInternetAvailable(getActivity())) {
            showToast(getString(R.string.CONNECTION_ERROR));
            return;
        }

        showProgressDialog(isDialog);

        // Each field is sent as a multipart form-data part; the user's token and login id come
        // from the stored user details.
        LinkedHashMap<String, RequestBody> requestParamMap = new LinkedHashMap<>();
        requestParamMap.put("token", RequestBody.create(MediaType.parse("multipart/form-data"), UserPreference.getInstance(getActivity()).getUserDetail().getToken()));
        requestParamMap.put("login_id", RequestBody.create(MediaType.parse("multipart/form-data"), UserPreference.getInstance(getActivity()).getUserDetail().getVsLoginId()));
        requestParamMap.put("lecture_id", RequestBody.create(MediaType.parse("multipart/form-data"), NewVideoLectureDetails.lId));
        // The offset is fixed at 0, so paging works by asking for a larger limit each time, not
        // for the next slice.
        requestParamMap.put("offset", RequestBody.create(MediaType.parse("multipart/form-data"), "0"));
        requestParamMap.put("limit", RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(listLimite)));

        disposable = RxJava2ApiCallHelper.call(
                ApiFactory.getInstance(getActivity()).provideService(UserServices.class)
                        .getLecturesCommentsList(requestParamMap), new RxJava2ApiCallback<CommentsResponse>() {
            @Override
            public void onSuccess(CommentsResponse commentsResponse) {
                hideProgressDialog();

                LogUtils.LOGD(TAG, "onSuccess() called with: response = [" + commentsResponse.toString() + "]");

                // Any unsuccessful or empty response marks the list as finished.
                if (commentsResponse.getSuccess()) {
                    if (commentsResponse.getCommentDetails() != null && commentsResponse.getCommentDetails().size() != 0) {

                        if (temAraa != null) {
                            // End detection compares the new size with the previous one. With 12
                            // comments held and a limit of 15, a response of 12 rows sets
                            // isLastPage, while a response of 15 rows would not.
                            if (temAraa.size() == commentsResponse.getCommentDetails().size()
                                    && commentsResponse.getCommentDetails().size() < listLimite)
                                isLastPage = true;

                            // The held list is cleared and refilled because each response already
                            // contains every comment from offset 0.
                            temAraa.clear();
                        }

                        temAraa.addAll(commentsResponse.getCommentDetails());
                        // Hands the whole refreshed list to the adapter.
                        adapter.addAll(temAraa);


                    } else {
                        isLastPage = true;
                    }
                } else {
                    isLastPage = true;
                }
            }

            @Override
            public void onFailed(Throwable throwable) {
                // A failure only hides the overlay; no message is shown and isLastPage stays
                // unchanged.
                hideProgressDialog();
            }
        });
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Bound to btnComment. Hides the keyboard, then sends the typed text as a new comment, and
     * empty text only shows a toast. The field is cleared before the request is made.
     */
    @OnClick(R.id.btnComment)
    void viewAddComments() {
        hideKeyboard();
        String commentETxt = loEtCommentMsg.getText().toString();
        if (commentETxt != null && !commentETxt.equalsIgnoreCase("")) {
            loEtCommentMsg.setText("");
            addLectureCommentsApi(commentETxt);
        } else {
            showToast("please add comment..");
        }
    }

    /**
     * Posts a top-level comment for the current lecture. On success it shows the server text and
     * reloads the list without the overlay.
     */
    private void addLectureCommentsApi(String comment) {
        if (!Common.isInternetAvailable(getActivity())) {
            showToast(getString(R.string.CONNECTION_ERROR));
            return;
        }

        showProgressDialog(true);

        LinkedHashMap<String, RequestBody> requestParamMap = new LinkedHashMap<>();
        requestParamMap.put("token", RequestBody.create(MediaType.parse("multipart/form-data"), UserPreference.getInstance(getActivity()).getUserDetail().getToken()));
        requestParamMap.put("login_id", RequestBody.create(MediaType.parse("multipart/form-data"), UserPreference.getInstance(getActivity()).getUserDetail().getVsLoginId()));
        requestParamMap.put("lecture_id", RequestBody.create(MediaType.parse("multipart/form-data"), NewVideoLectureDetails.lId));
        requestParamMap.put("comment", RequestBody.create(MediaType.parse("multipart/form-data"), comment));

        disposable = RxJava2ApiCallHelper.call(
                ApiFactory.getInstance(getActivity()).provideService(UserServices.class)
                        .addCommentsLecture(requestParamMap), new RxJava2ApiCallback<LoveLikeCommanResponse>() {
            @Override
            public void onSuccess(LoveLikeCommanResponse model) {
                hideProgressDialog();

                LogUtils.LOGD(TAG, "onSuccess() called with: response = [" + model.toString() + "]");

                // When the server rejects the call, only a text equal to
                // Constants.INVALID_TOKEN_KEY (ignoring case) leads to the logout dialog; other
                // rejections show nothing.
                if (model.getSuccess()) {
                    showToast(model.getText());
                    getLectureCommentsListApi(false);
                } else {
                    if (Constants.INVALID_TOKEN_KEY.equalsIgnoreCase(model.getText())) {
                        Common.showLogoutDialog(getActivity(), model.getText());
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
    public void onDestroy() {
        // Removing pending posts before disposing stops a scheduled loadNextPage from starting a
        // new request after destroy.
        loadMoreHandler.removeCallbacksAndMessages(null);
        disposeCall();
        super.onDestroy();

    }

    private void disposeCall() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * Handles actions from a top-level comment row. Reply and like go straight to the server with
     * the row's lecture comment id. The reply list opens CommentsChildList only when getIsReplay()
     * is non-zero. Unknown action strings are ignored.
     */
    @Override
    public void onClickEvent(int position, CommentDetails modelItem, String actionType) {
        switch (actionType) {
            case "action_comments_reply":
                addLectureCommentsReplayApi(modelItem.getLectureCommentId());
                break;
            case "action_likes":
                getLectureCommentsLikeApi(modelItem.getLectureCommentId());
                break;
            case "action_reply_comments_list":
                if (modelItem.getIsReplay() != 0)
                    startActivity(CommentsChildList.createIntent(getActivity(), modelItem.getLectureCommentId(), "screen_lecture_comments"));
                break;
            default:
                break;
        }
    }

    /**
     * Sends a like for one comment id; getChildCommentsLikeApi uses the same endpoint. A success
     * reloads the list so the new state appears.
     */
    private void getLectureCommentsLikeApi(String lectureCommentId) {
        if (!Common.isInternetAvailable(getActivity())) {
            showToast(getString(R.string.CONNECTION_ERROR));
            return;
        }

        showProgressDialog(true);

        LinkedHashMap<String, RequestBody> requestParamMap = new LinkedHashMap<>();
        requestParamMap.put("token", RequestBody.create(MediaType.parse("multipart/form-data"), UserPreference.getInstance(getActivity()).getUserDetail().getToken()));
        requestParamMap.put("login_id", RequestBody.create(MediaType.parse("multipart/form-data"), UserPreference.getInstance(getActivity()).getUserDetail().getVsLoginId()));
        requestParamMap.put("lecture_comment_id", RequestBody.create(MediaType.parse("multipart/form-data"), lectureCommentId));

        disposable = RxJava2ApiCallHelper.call(
                ApiFactory.getInstance(getActivity()).provideService(UserServices.class)
                        .commentsLikes(requestParamMap), new RxJava2ApiCallback<LoveLikeCommanResponse>() {
            @Override
            public void onSuccess(LoveLikeCommanResponse model) {
                hideProgressDialog();

                LogUtils.LOGD(TAG, "onSuccess() called with: response = [" + model.toString() + "]");

                if (model.getSuccess()) {
                    showToast(model.getText());
                    getLectureCommentsListApi(false);
                } else {
                    if (Constants.INVALID_TOKEN_KEY.equalsIgnoreCase(model.getText())) {
                        Common.showLogoutDialog(getActivity(), model.getText());
                    }
                }
            }

            @Override
            public void onFailed(Throwable throwable) {
                hideProgressDialog();
            }
        });
    }

    /**
     * Posts a reply to a top-level comment. The reply text is read from the adapter through
     * getCommentsReplay, not from loEtCommentMsg.
     */
    private void addLectureCommentsReplayApi(String lectureCommentId) {
        if (!Common.isInternetAvailable(getActivity())) {
            showToast(getString(R.string.CONNECTION_ERROR));
            return;
        }

        showProgressDialog(true);

        LinkedHashMap<String, RequestBody> requestParamMap = new LinkedHashMap<>();
        requestParamMap.put("token", RequestBody.create(MediaType.parse("multipart/form-data"), UserPreference.getInstance(getActivity()).getUserDetail().getToken()));
        requestParamMap.put("login_id", RequestBody.create(MediaType.parse("multipart/form-data"), UserPreference.getInstance(getActivity()).getUserDetail().getVsLoginId()));
        requestParamMap.put("lecture_comment_id", RequestBody.create(MediaType.parse("multipart/form-data"), lectureCommentId));
        requestParamMap.put("comment", RequestBody.create(MediaType.parse("multipart/form-data"), adapter.getCommentsReplay()));

        disposable = RxJava2ApiCallHelper.call(
                ApiFactory.getInstance(getActivity()).provideService(UserServices.class)
                        .commentsReplay(requestParamMap), new RxJava2ApiCallback<LoveLikeCommanResponse>() {
            @Override
            public void onSuccess(LoveLikeCommanResponse model) {
                hideProgressDialog();

                LogUtils.LOGD(TAG, "onSuccess() called with: response = [" + model.toString() + "]");

                if (model.getSuccess()) {
                    showToast(model.getText());
                    getLectureCommentsListApi(false);
                } else {
                    if (Constants.INVALID_TOKEN_KEY.equalsIgnoreCase(model.getText())) {
                        Common.showLogoutDialog(getActivity(), model.getText());
                    }
                }
            }

            @Override
            public void onFailed(Throwable throwable) {
                hideProgressDialog();
            }
        });
    }

    /**
     * Handles actions from a reply row. Reply and like first check BaseApplication's login state;
     * when the user is not logged in, a dialog offers to open Login with REQ_MY_PROFILE. The child
     * list opens only when getReplayIsLike() is non-zero, and the screen_my_blog_comments tag is
     * passed with it.
     */
    @Override
    public void onChildEvent(int position, ChildCommentDetails childCommentDetails, String actionType) {
        // The keyboard is hidden first, for every action string.
        hideKeyboard();

        String lectureCommentId = childCommentDetails.getLectureCommentId();

        switch (actionType) {
            case "action_comments_reply":
                if (BaseApplication.getInstance().checkedLogin())
                    addCommentsReplyApi(lectureCommentId);
                else
                    launchActivityDialog(getActivity(), new Intent(getActivity(), Login.class), REQ_MY_PROFILE, false, "Login required for comment.");

                break;
            case "action_likes":
                if (BaseApplication.getInstance().checkedLogin())
                    getChildCommentsLikeApi(lectureCommentId);
                else
                    launchActivityDialog(getActivity(), new Intent(getActivity(), Login.class), REQ_MY_PROFILE, false, "Login required for like.");
                break;
            case "action_reply_comments_list":
                if (childCommentDetails.getReplayIsLike() != 0)
                    startActivity(CommentsChildList.createIntent(getActivity(), lectureCommentId, "screen_my_blog_comments"));
                break;
            default:
                break;
        }
    }

    /**
     * Sends the same request as getLectureCommentsLikeApi; onChildEvent reaches it only after its
     * login check.
     */
    private void getChildCommentsLikeApi(String lectureCommentId) {
        if (!Common.isInternetAvailable(getActivity())) {
            showToast(getString(R.string.CONNECTION_ERROR));
            return;
        }

        showProgressDialog(true);

        LinkedHashMap<String, RequestBody> requestParamMap = new LinkedHashMap<>();
        requestParamMap.put("token", RequestBody.create(MediaType.parse("multipart/form-data"), UserPreference.getInstance(getActivity()).getUserDetail().getToken()));
        requestParamMap.put("login_id", RequestBody.create(MediaType.parse("multipart/form-data"), UserPreference.getInstance(getActivity()).getUserDetail().getVsLoginId()));
        requestParamMap.put("lecture_comment_id", RequestBody.create(MediaType.parse("multipart/form-data"), lectureCommentId));

        disposable = RxJava2ApiCallHelper.call(
                ApiFactory.getInstance(getActivity()).provideService(UserServices.class)
                        .commentsLikes(requestParamMap), new RxJava2ApiCallback<LoveLikeCommanResponse>() {
            @Override
            public void onSuccess(LoveLikeCommanResponse model) {
                hideProgressDialog();

                LogUtils.LOGD(TAG, "onSuccess() called with: response = [" + model.toString() + "]");

                if (model.getSuccess()) {
                    showToast(model.getText());
                    getLectureCommentsListApi(false);
                } else {
                    if (Constants.INVALID_TOKEN_KEY.equalsIgnoreCase(model.getText())) {
                        Common.showLogoutDialog(getActivity(), model.getText());
                    }
                }
            }

            @Override
            public void onFailed(Throwable throwable) {
                hideProgressDialog();
            }
        });
    }

    /**
     * Sends the same request as addLectureCommentsReplayApi, again taking the reply text from the
     * adapter; onChildEvent reaches it only after its login check.
     */
    private void addCommentsReplyApi(String lectureCommentId) {
        if (!Common.isInternetAvailable(getActivity())) {
            showToast(getString(R.string.CONNECTION_ERROR));
            return;
        }

        showProgressDialog(true);

        LinkedHashMap<String, RequestBody> requestParamMap = new LinkedHashMap<>();
        requestParamMap.put("token", RequestBody.create(MediaType.parse("multipart/form-data"), UserPreference.getInstance(getActivity()).getUserDetail().getToken()));
        requestParamMap.put("login_id", RequestBody.create(MediaType.parse("multipart/form-data"), UserPreference.getInstance(getActivity()).getUserDetail().getVsLoginId()));
        requestParamMap.put("comment", RequestBody.create(MediaType.parse("multipart/form-data"), adapter.getCommentsReplay()));
        requestParamMap.put("lecture_comment_id", RequestBody.create(MediaType.parse("multipart/form-data"), lectureCommentId));

        disposable = RxJava2ApiCallHelper.call(
                ApiFactory.getInstance(getActivity()).provideService(UserServices.class)
                        .commentsReplay(requestParamMap), new RxJava2ApiCallback<LoveLikeCommanResponse>() {
            @Override
            public void onSuccess(LoveLikeCommanResponse model) {
                hideProgressDialog();

                LogUtils.LOGD(TAG, "onSuccess() called with: response = [" + model.toString() + "]");

                if (model.getSuccess()) {
                    showToast(model.getText());
                    getLectureCommentsListApi(false);
                } else {
                    if (Constants.INVALID_TOKEN_KEY.equalsIgnoreCase(model.getText())) {
                        Common.showLogoutDialog(getActivity(), model.getText());
                    }
                }
            }

            @Override
            public void onFailed(Throwable throwable) {
                hideProgressDialog();
            }
        });
    }

    /**
     * Toggles the mRelativeLayout overlay used as the busy indicator; false hides it. The null
     * check skips the change when the view field is not bound.
     */
    public void showProgressDialog(boolean isShow) {
        if (mRelativeLayout != null) {
            if (isShow) {
                mRelativeLayout.setVisibility(View.VISIBLE);
            } else
                mRelativeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Used by every response callback; the null check covers callbacks that arrive when the
     * overlay field is not bound.
     */
    public void hideProgressDialog() {
        if (mRelativeLayout != null) {
            mRelativeLayout.setVisibility(View.GONE);
            mRelativeLayout.setVisibility(View.GONE);
        }
    }

    public void showToast(String message) {
        // Skips the toast when the fragment has no activity, as when a callback arrives after
        // detach, or when the message is null or empty.
        if (getActivity() != null && !TextUtils.isEmpty(message)) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }

    private static int getLayoutResource() {
        return R.layout.tab_comments_layouts;
    }

    private void hideKeyboard() {
        // Only a focused view has a window token to close the keyboard from; with no focus,
        // nothing happens.
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Asks before opening another screen. The dialog cannot be dismissed by back or an outside
     * touch, so the user must choose Ok, which calls launchActivity, or Cancel.
     */
    private void launchActivityDialog(final Context context, final Intent intent, final int requestCode,
                                      final boolean finish, final String message) {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
        builder1.setTitle("");
        builder1.setMessage(message);

        builder1.setCancelable(false);

        builder1.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        launchActivity(intent, requestCode, finish);
                    }
                });

        builder1.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog dialog = builder1.create();
        dialog.show();
    }

    /**
     * Any request code other than ACTIVITY_FINISH_AND_LAUNCH starts the intent for a result; the
     * login prompt passes 0 and so reaches startActivityForResult. With 100, the host activity is
     * finished first when shouldFinish is true, and then the intent is started.
     */
    public void launchActivity(Intent intent, int requestCode, boolean shouldFinish) {
        if (requestCode != CommentsTab.ACTIVITY_FINISH_AND_LAUNCH) {
            startActivityForResult(intent, requestCode);
        } else {
            if (shouldFinish) {
                getActivity().finish();
            }
            startActivity(intent);
        }
    }
}
