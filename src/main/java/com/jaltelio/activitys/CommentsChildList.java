/*
 * Shows the replies under one comment in a swipe-refreshable list, and lets a logged-in user like
 * a reply, post a reply, or open a reply's own replies in a new instance of this screen. The
 * comment id and a screen-type string arrive as intent extras, and that type picks the request
 * field name and the UserServices endpoint for every call (lecture, download, news or blog).
 * Paging never advances an offset: each scroll to the bottom grows listLimite by 5 and refetches
 * from offset 0, replacing the held list. A successful like or reply triggers a refetch at the
 * current limit. The latest request's Disposable and any pending delayed load are released in
 * onDestroy.
 */
package com.jaltelio.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaltelio.BaseClasses.BaseActivity;
import com.jaltelio.BaseClasses.BaseApplication;
import com.jaltelio.CommonClass.PaginationScrollListener;
import com.jaltelio.Model.ApiFactory;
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
import com.jaltelio.adapter.Comments.AdapterChildCommentsList;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class CommentsChildList extends BaseActivity implements AdapterChildCommentsList.onItemClickLisnear {
    private static final String TAG = LogUtils.makeLogTag(CommentsChildList.class);
    /**
     * Holds only the most recently started request; starting a like or reply overwrites the
     * reference to an in-flight list fetch, so onDestroy disposes only the latest one.
     */
    Disposable apiCall;
    /**
     * Extra keys written by createIntent and read back in getData.
     */
    public static String COMMENTS_ID = "comments_id";
    public static String COMMENTS_TYPE = "comments_type";
    @BindView(R.id.recyclerCommonList)
    RecyclerView loRecyclerCommonList;
    @BindView(R.id.swpCommonLayout)
    SwipeRefreshLayout loSwpCommonLayout;
    @BindView(R.id.mRelativeLayout)
    RelativeLayout mRelativeLayout;

    AdapterChildCommentsList adapter;
    LinearLayoutManager layoutManager;

    private String child_comment_id, child_comments_type;
    /**
     * Number of replies asked for. It starts at 5, grows by 5 per scroll load and is not reset by
     * a swipe refresh, so after two scroll loads a refresh asks for a limit of 15.
     */
    private int listLimite = 5;

    /**
     * isLoading blocks further scroll loads until the delayed load runs. isLastPage stops further scroll loads after an empty,
     * unchanged, unsuccessful or failed response.
     */
    private boolean isLoading = false;
    /**
     * Created with the looper of the thread that constructs the activity; it runs the one-second
     * delayed page load, and its callbacks are removed in onDestroy so loadNextPage cannot run
     * afterwards.
     */
    private final Handler loadMoreHandler = new Handler();
    private boolean isLastPage = false;
    /**
     * Replies from the latest successful response; each response replaces the contents rather than
     * appending, because every request starts at offset 0.
     */
    private List<CommentDetails> temAraa = new ArrayList<>();

    /**
     * Used by other screens and by onClickEvent to open the nested replies of a reply, carrying
     * the same type string.
     */
    public static Intent createIntent(Context context, String lecture_comment_id, String comments_type) {
        Intent intent = new Intent(context, CommentsChildList.class);
        intent.putExtra(COMMENTS_ID, lecture_comment_id);
        intent.putExtra(COMMENTS_TYPE, comments_type);
        return intent;
    }

    @Override
    public final int getLayoutResource() {
        return R.layout.common_fragments_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before any use of the views, and getData must run before the first
        // fetch because getChildCommentsListApi calls equalsIgnoreCase on child_comments_type, so
        // the type extra must be present.
        ButterKnife.bind(this);
        getData();
        adapter = new AdapterChildCommentsList(this);
        layoutManager = new LinearLayoutManager(this);
        loRecyclerCommonList.setLayoutManager(layoutManager);
        loRecyclerCommonList.setAdapter(adapter);
        // Routes adapter clicks to onClickEvent, which decides by the action string.
        adapter.setItemOnClickEvent((position, data, action) -> onClickEvent(position, data, action));

        loSwpCommonLayout.setColorSchemeResources(R.color.colorPrimary,
                android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_blue_dark);
        loSwpCommonLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Swipe refresh refetches at the current listLimite without showing the overlay.
                getChildCommentsListApi(false);

            }
        });
        loRecyclerCommonList.addOnScrollListener(new PaginationScrollListener(layoutManager) {
            @Override
            public final void loadMoreItems(RecyclerView loRecyclerView) {
                // at the top of the list: nothing to load
                if (!loRecyclerView.canScrollVertically(-1)) {
                    // At the top of the list there is nothing to load, so any overlay is just
                    // hidden.
                    hideProgressDialog();
                } else if (!loRecyclerView.canScrollVertically(1)) {
                    // Reached only when the list cannot scroll further down, i.e. the user is at
                    // the bottom.
                    if (!Common.isInternetAvailable(mBaseAppCompatActivity)) {
                        hideProgressDialog();
                        showToast(getString(R.string.CONNECTION_ERROR));
                        return;
                    }

                    // isLoading is set here and cleared in loadNextPage before the request starts,
                    // so it only blocks repeat triggers during the one-second delay, not during
                    // the network call.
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

            @Override
            public int getTotalPageCount() {
                // Reports the number of held replies, not a count of pages.
                return temAraa.size();
            }

            @Override
            public boolean isLastPage() {
                // Paging is gated by the isLastPage and isLoading fields checked in loadMoreItems;
                // this override and the next report false regardless.
                return false;
            }

            @Override
            public boolean isLoading() {
                return false;
            }
        });
        // The first load shows the overlay; later reloads pass false.
        getChildCommentsListApi(true);
    }

    private void loadNextPage() {
        // Widens the window instead of moving an offset: a limit of 5 becomes 10 and the whole
        // list is requested again.
        listLimite = listLimite + 5;
        isLoading = false;
        getChildCommentsListApi(false);
    }

    private void getData() {
        // Without extras both fields stay null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            child_comment_id = bundle.getString(COMMENTS_ID);
            child_comments_type = bundle.getString(COMMENTS_TYPE);
        }
    }


    /**
     * Fetches the first listLimite replies for child_comment_id and, on success, replaces temAraa
     * and hands it to the adapter; shouldDisplay only controls whether the overlay appears.
     */
    private void getChildCommentsListApi(boolean shouldDisplay) {
        // When offline, both indicators are cleared and a toast shown, and no request is made.
        if (!Common.isInternetAvailable(this)) {
            hideSwipe();
            hideProgressDialog();
            showToast(getString(R.string.CONNECTION_ERROR));
            return;
        }
        showProgressDialog(shouldDisplay);
        LinkedHashMap<String, RequestBody> params = new LinkedHashMap<>();
        // Offset is always 0, so the response is the full list up to listLimite.
        params.put("offset", RequestBody.create(MediaType.parse("multipart/form-data"), "0"));
        params.put("limit", RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(listLimite)));

        // The type string selects the id field name; a type matching none of the four sends no id
        // field.
        if (child_comments_type.equalsIgnoreCase("screen_lecture_comments")) {
            params.put("lecture_comment_id", RequestBody.create(MediaType.parse("multipart/form-data"), child_comment_id));
        } else if (child_comments_type.equalsIgnoreCase("screen_download_comments")) {
            params.put("download_comment_id", RequestBody.create(MediaType.parse("multipart/form-data"), child_comment_id));
        } else if (child_comments_type.equalsIgnoreCase("screen_current_affair_news_comments")) {
            params.put("news_comment_id", RequestBody.create(MediaType.parse("multipart/form-data"), child_comment_id));
        } else if (child_comments_type.equalsIgnoreCase("screen_my_blog_comments")) {
            params.put("blog_comment_id", RequestBody.create(MediaType.parse("multipart/form-data"), child_comment_id));
        }

        // Token and login id are added only when logged in, so the list can be fetched
        // anonymously.
        if (BaseApplication.getInstance().checkedLogin()) {
            params.put("token", RequestBody.create(MediaType.parse("multipart/form-data"), UserPreference.getInstance(this).getUserDetail().getToken()));
            params.put("login_id", RequestBody.create(MediaType.parse("multipart/form-data"), UserPreference.getInstance(this).getUserDetail().getVsLoginId()));
        }
        UserServices mAuthService = ApiFactory.getInstance(this).provideService(UserServices.class);
        Observable ob = null;
        // The same four type strings select the endpoint; the order of checks matches the
        // field-name selection above.
        if (child_comments_type.equalsIgnoreCase("screen_lecture_comments")) {
            ob = mAuthService.replayCommentsList(params);
        } else if (child_comments_type.equalsIgnoreCase("screen_download_comments")) {
            ob = mAuthService.downloadPdfReplayCommentsList(params);
        } else if (child_comments_type.equalsIgnoreCase("screen_current_affair_news_comments")) {
            ob = mAuthService.getCurrentAffairReplayCommentsList(params);
        } else if (child_comments_type.equalsIgnoreCase("screen_my_blog_comments")) {
            ob = mAuthService.getMyBlogrReplayCommentsList(params);
        }

        apiCall = RxJava2ApiCallHelper.call(ob, new RxJava2ApiCallback<CommentsResponse>() {
            @Override
            public void onSuccess(CommentsResponse response) {
                hideSwipe();
                hideProgressDialog();
                LogUtils.LOGD(TAG, "onSuccess() called with: response = [" + response.toString() + "]");
                if (response.getSuccess()) {
                    // A null or empty list marks the last page and leaves the adapter untouched.
                    if (response.getCommentDetails() == null || response.getCommentDetails().size() == 0) {
                        isLastPage = true;
                        return;
                    }
                    // temAraa is initialised at declaration and never reassigned, so this branch
                    // always runs.
                    if (temAraa != null) {
                        // Marks the last page when the count did not grow and fell short of the
                        // limit: holding 10, asking for 15 and receiving 10 stops paging;
                        // receiving 12 would not.
                        if (temAraa.size() == response.getCommentDetails().size()
                                && response.getCommentDetails().size() < listLimite) {
                            isLastPage = true;
                        }
                        temAraa.clear();
                    }

                    temAraa.addAll(response.getCommentDetails());
                    // Passes the whole replaced list, not just the newly added replies.
                    adapter.addAll(temAraa);
                } else {
                    // Any unsuccessful response stops further scroll loads; an invalid-token text
                    // also clears the cache and shows the logout dialog.
                    isLastPage = true;
                    if (Constants.INVALID_TOKEN_KEY.equalsIgnoreCase(response.getText())) {
                        BaseActivity.deleteCache(mBaseAppCompatActivity);
                        Common.showLogoutDialog(mBaseAppCompatActivity, response.getText());
                    }
                }
            }

            @Override
            public void onFailed(Throwable e) {
                hideSwipe();
                hideProgressDialog();
            }
        });
    }


    @Override
    public void onDestroy() {
        // Pending delayed loads are dropped before disposing, so no new request starts while the
        // activity is being destroyed.
        loadMoreHandler.removeCallbacksAndMessages(null);
        disposeCall();
        super.onDestroy();
    }

    private void disposeCall() {
        // Skips disposal when nothing was started or the call already ended.
        if (apiCall != null && !apiCall.isDisposed()) {
            apiCall.dispose();
        }
    }

    @Override
    public void showProgressDialog(boolean show) {
        if (mRelativeLayout != null) {
            if (show) {
                mRelativeLayout.setVisibility(View.VISIBLE);
            } else {
                mRelativeLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void hideProgressDialog() {
        if (mRelativeLayout != null) {
            mRelativeLayout.setVisibility(View.GONE);
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


    /**
     * Hide Swipe if it is displaying
     */
    public void hideSwipe() {
        // Only clears the refresh spinner when one is showing, so it is harmless after
        // overlay-only loads.
        if (loSwpCommonLayout.isRefreshing()) {
            loSwpCommonLayout.setRefreshing(false);
        }
    }

    @Override
    public void onClickEvent(int position, CommentDetails data, String action) {
        hideKeyboard();
        String comment_id = null;
        if (child_comments_type.equalsIgnoreCase("screen_lecture_comments")) {
            comment_id = data.getLectureCommentId();
        } else if (child_comments_type.equalsIgnoreCase("screen_current_affair_news_comments")) {
            comment_id = data.getNewsCommentId();
        } else if (child_comments_type.equalsIgnoreCase("screen_download_comments")) {
            comment_id = data.getDownloadCommentId();
        } else if (child_comments_type.equalsIgnoreCase("screen_my_blog_comments")) {
            comment_id = data.getBlogCommentId();
        }

        switch (action) {
            case "action_likes":
                // Liking needs a login; otherwise the login screen is offered through
                // launchActivityDialog with a message.
                if (BaseApplication.getInstance().checkedLogin()) {
                    getLectureCommentsLikeApi(comment_id);
                } else {
                    Intent gotoLogin = new Intent(this, Login.class);
                    launchActivityDialog(this, gotoLogin, 0, false, "Login required for like.");
                }

                break;

            case "action_comments_reply":
                if (BaseApplication.getInstance().checkedLogin()) {
                    addCommentsReplyApi(comment_id);
                } else {
                    Intent gotoLogin = new Intent(this, Login.class);
                    launchActivityDialog(this, gotoLogin, 0, false, "Login required for comment.");
                }


                break;
            case "action_reply_comments_list":
                // Opens a nested screen only when the reply reports replies of its own
                // (getIsReplay non-zero), reusing the same type string.
                if (data.getIsReplay() != 0) {
                    startActivity(createIntent(this, comment_id, child_comments_type));
                }
                break;
        }
    }

    /**
     * Comments like
     */
    private void getLectureCommentsLikeApi(String comments_id) {
        // Reads the token and login id without checking login, so it relies on onClickEvent
        // calling it only when logged in.
        if (!Common.isInternetAvailable(this)) {
            showToast(getString(R.string.CONNECTION_ERROR));
            return;
        }

        showProgressDialog(true);
        LinkedHashMap<String, RequestBody> params = new LinkedHashMap<>();
        params.put("token", RequestBody.create(MediaType.parse("multipart/form-data"), UserPreference.getInstance(this).getUserDetail().getToken()));
        params.put("login_id", RequestBody.create(MediaType.parse("multipart/form-data"), UserPreference.getInstance(this).getUserDetail().getVsLoginId()));
        if (child_comments_type.equalsIgnoreCase("screen_lecture_comments")) {
            params.put("lecture_comment_id", RequestBody.create(MediaType.parse("multipart/form-data"), comments_id));
        } else if (child_comments_type.equalsIgnoreCase("screen_download_comments")) {
            params.put("download_comment_id", RequestBody.create(MediaType.parse("multipart/form-data"), comments_id));
        } else if (child_comments_type.equalsIgnoreCase("screen_current_affair_news_comments")) {
            params.put("news_comment_id", RequestBody.create(MediaType.parse("multipart/form-data"), comments_id));
        } else if (child_comments_type.equalsIgnoreCase("screen_my_blog_comments")) {
            params.put("blog_comment_id", RequestBody.create(MediaType.parse("multipart/form-data"), comments_id));
        }

        UserServices mAuthService = ApiFactory.getInstance(this).provideService(UserServices.class);
        Observable ob = null;
        if (child_comments_type.equalsIgnoreCase("screen_lecture_comments")) {
            ob = mAuthService.commentsLikes(params);
        } else if (child_comments_type.equalsIgnoreCase("screen_download_comments")) {
            ob = mAuthService.downloadCategoryLike(params);
        } else if (child_comments_type.equalsIgnoreCase("screen_current_affair_news_comments")) {
            ob = mAuthService.currentAffairCommentsLikes(params);
        } else if (child_comments_type.equalsIgnoreCase("screen_my_blog_comments")) {
            ob = mAuthService.myBlogCommentsLikes(params);
        }
        apiCall = RxJava2ApiCallHelper.call(ob, new RxJava2ApiCallback<LoveLikeCommanResponse>() {
            @Override
            public void onSuccess(LoveLikeCommanResponse response) {
                hideProgressDialog();
                LogUtils.LOGD(TAG, "onSuccess() called with: response = [" + response.toString() + "]");
                if (response.getSuccess()) {
                    showToast(response.getText());
                    // Refetches at the current limit, without the overlay, so the list shows the
                    // updated state.
                    getChildCommentsListApi(false);
                } else {
                    showToast(response.getText());
                    if (Constants.INVALID_TOKEN_KEY.equalsIgnoreCase(response.getText())) {
                        BaseActivity.deleteCache(mBaseAppCompatActivity);
                        Common.showLogoutDialog(mBaseAppCompatActivity, response.getText());
                    }
                }
            }

            @Override
            public void onFailed(Throwable e) {
                // Failure only hides the overlay; nothing is retried.
                hideProgressDialog();

            }
        });
    }


    /**
     * Comments Reply
     */
    private void addCommentsReplyApi(String comments_id) {
        // Like getLectureCommentsLikeApi, it reads the user's token unconditionally and relies on
        // the caller's login check.
        if (!Common.isInternetAvailable(this)) {
            showToast(getString(R.string.CONNECTION_ERROR));
            return;
        }

        showProgressDialog(true);
        LinkedHashMap<String, RequestBody> params = new LinkedHashMap<>();
        params.put("token", RequestBody.create(MediaType.parse("multipart/form-data"), UserPreference.getInstance(this).getUserDetail().getToken()));
        params.put("login_id", RequestBody.create(MediaType.parse("multipart/form-data"), UserPreference.getInstance(this).getUserDetail().getVsLoginId()));
        // The reply text is taken from the adapter, where the user typed it.
        params.put("comment", RequestBody.create(MediaType.parse("multipart/form-data"), adapter.getCommentsReplay()));
        if (child_comments_type.equalsIgnoreCase("screen_lecture_comments")) {
            params.put("lecture_comment_id", RequestBody.create(MediaType.parse("multipart/form-data"), comments_id));
        } else if (child_comments_type.equalsIgnoreCase("screen_download_comments")) {
            params.put("download_comment_id", RequestBody.create(MediaType.parse("multipart/form-data"), comments_id));
        } else if (child_comments_type.equalsIgnoreCase("screen_current_affair_news_comments")) {
            params.put("news_comment_id", RequestBody.create(MediaType.parse("multipart/form-data"), comments_id));
        } else if (child_comments_type.equalsIgnoreCase("screen_my_blog_comments")) {
            params.put("blog_comment_id", RequestBody.create(MediaType.parse("multipart/form-data"), comments_id));
        }

        UserServices mAuthService = ApiFactory.getInstance(this).provideService(UserServices.class);
        Observable ob = null;
        if (child_comments_type.equalsIgnoreCase("screen_lecture_comments")) {
            // The endpoint for the reply is chosen by type, separately from the list and like
            // endpoints.
            ob = mAuthService.commentsReplay(params);
        } else if (child_comments_type.equalsIgnoreCase("screen_download_comments")) {
            ob = mAuthService.replayDownloadPdfAddComments(params);
        } else if (child_comments_type.equalsIgnoreCase("screen_current_affair_news_comments")) {
            ob = mAuthService.currentAffairNewsReplayCommentsList(params);
        } else if (child_comments_type.equalsIgnoreCase("screen_my_blog_comments")) {
            ob = mAuthService.myBlogReplayCommentsAdd(params);
        }

        apiCall = RxJava2ApiCallHelper.call(ob, new RxJava2ApiCallback<LoveLikeCommanResponse>() {
            @Override
            public void onSuccess(LoveLikeCommanResponse response) {
                hideProgressDialog();
                LogUtils.LOGD(TAG, "onSuccess() called with: response = [" + response.toString() + "]");
                if (response.getSuccess()) {
                    showToast(response.getText());
                    // After a successful reply the list is refetched so the new reply can appear.
                    getChildCommentsListApi(false);
                } else {
                    showToast(response.getText());
                    if (Constants.INVALID_TOKEN_KEY.equalsIgnoreCase(response.getText())) {
                        BaseActivity.deleteCache(mBaseAppCompatActivity);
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

}
