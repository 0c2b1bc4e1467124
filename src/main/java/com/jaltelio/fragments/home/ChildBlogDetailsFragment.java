/*
 * Shows one blog post's details and its comment thread, and lets a signed-in user post comments,
 * replies and likes. onViewCreated reads the blog id and title from the arguments, wires the
 * comments adapter and requests the post details. On success, setData fills the views and then
 * setLinView builds the extra-link row, and setLinView always ends by loading the comments. Every
 * write action sends multipart form fields and, on success, reloads the comment list without a
 * progress dialog. All requests share pendingCall, and any response whose text matches
 * Constants.INVALID_TOKEN_KEY clears the cache and shows a logout dialog.
 */
package com.jaltelio.fragments.home;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jaltelio.BaseClasses.BaseApplication;
import com.jaltelio.BaseClasses.BaseFragment;
import com.jaltelio.CustomClass.CustomAppCompatButton;
import com.jaltelio.CustomClass.CustomEditText;
import com.jaltelio.CustomClass.CustomTextView;
import com.jaltelio.CustomClass.MyBounceInterpolator;
import com.jaltelio.MainActivity;
import com.jaltelio.Model.ApiFactory;
import com.jaltelio.Model.Response.Comment.ChildCommentDetails;
import com.jaltelio.Model.Response.Comment.CommentDetails;
import com.jaltelio.Model.Response.Comment.CommentsResponse;
import com.jaltelio.Model.Response.LoveLikeCommanResponse;
import com.jaltelio.Model.Response.MyBlogs.BlogDetails;
import com.jaltelio.Model.Response.MyBlogs.MyBlogsDetailsResponse;
import com.jaltelio.Model.Response.MyCourse.ExtraLink;
import com.jaltelio.Model.RxJava2ApiCallHelper;
import com.jaltelio.Model.RxJava2ApiCallback;
import com.jaltelio.Model.Service.UserServices;
import com.jaltelio.R;
import com.jaltelio.Utils.Common;
import com.jaltelio.Utils.Constants;
import com.jaltelio.Utils.LogUtils;
import com.jaltelio.Utils.UserPreference;
import com.jaltelio.Utils.Utils;
import com.jaltelio.activitys.CommentsChildList;
import com.jaltelio.activitys.Login;
import com.jaltelio.adapter.Comments.AdapterCommentsList;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Implements both adapter listener interfaces so taps on top-level comments arrive in onClickEvent
 * and taps on replies arrive in onChildEvent. onViewCreated registers both as method references on
 * the adapter.
 */
public class ChildBlogDetailsFragment extends BaseFragment  implements AdapterCommentsList.onChildItemClickLisnear, AdapterCommentsList.onItemClickLisnear {
    /**
     * Log tag for the debug lines that print each response and each link that no app could open.
     */
    private final String TAG = LogUtils.makeLogTag(ChildBlogDetailsFragment.class);
    /**
     * Kept so setLinView can look up the link container and scroll view later. It is assigned in
     * onViewCreated before any request starts, so it is set by the time a response reaches
     * setData.
     */
    View rootView;
    @BindView(R.id.ivBlogsImageCover)
    ImageView mIvBlogsImageCover;
    @BindView(R.id.tvBlogTitle)
    CustomTextView mTvBlogTitle;
    @BindView(R.id.tvBlogsLongDiscripsition)
    CustomTextView mTvBlogsLongDiscripsition;
    @BindView(R.id.tvBlogDate)
    CustomTextView mTvBlogDate;
    @BindView(R.id.btnComment)
    ImageView mBtnComment;
    @BindView(R.id.etCommentMsg)
    CustomEditText loEtCommentMsg;
    @BindView(R.id.rcvMyBlogCommentsList)
    RecyclerView loRcvMyBlogCommentsList;
    @BindView(R.id.btnEClass)
    CustomAppCompatButton loBtnEClass;
    /**
     * Callers must put both strings under these keys. The id becomes the blog_id field of the
     * details and comments requests and of the new-comment request.
     */
    public static final String CAT_NEWS_ID = "cat_news_id";
    public static final String CAT_NEWS_TITLE = "cat_news_title";
    /**
     * Holds the Disposable of the latest request only: each new request overwrites it, so
     * onDestroy can dispose just the most recent one.
     */
    Disposable pendingCall;
    /**
     * Both stay null when the fragment was created without an arguments bundle.
     */
    String blogId,blogTitle;
    /*comments*/
    private int listLimite = 10;
    private boolean isLoading = false;
    /**
     * Set true when a comments response has as many items as were already held, when the server
     * reports no success, or on a failed request.
     */
    private boolean isLastPage = false;
    /**
     * Holds the most recent comment page; it is cleared and refilled on each successful load
     * before being handed to the adapter.
     */
    private List<CommentDetails> temAraa = new ArrayList<>();
    AdapterCommentsList commentsAdapter;
    LinearLayoutManager layoutManager;

    @Override
    public final int getLayoutResource() {
        // Layout inflated for this fragment; the Butter Knife bindings above and the view ids used
        // in setLinView must exist in it.
        return R.layout.fragments_child_my_blogs_details_layout;
    }


    @Override
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        // The toolbar title is set from the argument right away and replaced with the server's
        // post title once the details arrive.
        Bundle arguments = getArguments();
        if (arguments != null) {
            blogId = arguments.getString(CAT_NEWS_ID);
            blogTitle = arguments.getString(CAT_NEWS_TITLE);
            MainActivity.setTitle(blogTitle);
        }
        /*comments*/
        commentsAdapter = new AdapterCommentsList(mBaseAppCompatActivity);
        layoutManager = new LinearLayoutManager(mBaseAppCompatActivity);
        loRcvMyBlogCommentsList.setLayoutManager(layoutManager);
        // Keeps the comment list from taking part in nested scrolling, so it scrolls as part of
        // its parent layout instead of on its own.
        loRcvMyBlogCommentsList.setNestedScrollingEnabled(false);
        loRcvMyBlogCommentsList.setAdapter(commentsAdapter);
        commentsAdapter.setItemOnClickEvent(this::onClickEvent);
        commentsAdapter.setChildItemOnClickEvent(this::onChildEvent);
        commentsAdapter.setSelected(0);
        // Only the post details are requested here; comments load after a successful details
        // response, through setData and setLinView.
        getNewsDataFromApi();

    }

    /**
     * Fetches the post by sending blog_id as a multipart form part, showing a blocking progress
     * dialog until the callback runs.
     */
    private void getNewsDataFromApi() {
        // When offline, only a toast is shown and no request starts, so neither the details nor
        // the comments load.
        if (!Common.isInternetAvailable(mBaseAppCompatActivity)) {
            showToast(getString(R.string.CONNECTION_ERROR));
            return;
        }
        showProgressDialog(true);
        LinkedHashMap<String, RequestBody> map = new LinkedHashMap<>();
        map.put("blog_id", RequestBody.create(MediaType.parse("multipart/form-data"), blogId));
        // RxJava2ApiCallHelper.call subscribes to the service call and returns its Disposable,
        // which is stored so onDestroy can cancel it.
        pendingCall = RxJava2ApiCallHelper.call(ApiFactory.getInstance(mBaseAppCompatActivity).provideService(UserServices.class).getMyBlogsDetails(map), new RxJava2ApiCallback<MyBlogsDetailsResponse>() {
            @Override
            public void onSuccess(MyBlogsDetailsResponse response) {
                // The dialog is hidden first on both the success and failure paths, so a server
                // error never leaves it showing.
                hideProgressDialog();
                LogUtils.LOGD(TAG, "onSuccess() called with: response = [" + response.toString() + "]");
                // Only a successful response fills the screen. Otherwise the server text is shown,
                // and a token-expired text also clears the cache and forces the logout dialog.
                if (response.getSuccess()) {
                    setData(response.getBlogDetails());
                } else {
                    showToast(response.getText());
                    if (Constants.INVALID_TOKEN_KEY.equalsIgnoreCase(response.getText())) {
                        deleteCache(mBaseAppCompatActivity);
                        Common.showLogoutDialog(mBaseAppCompatActivity, response.getText());
                    }
                }
            }

            @Override
            public void onFailed(Throwable throwable) {
                // A transport failure only hides the dialog; nothing is shown to the user and no
                // retry is made.
                hideProgressDialog();
            }
        });
    }

    /**
     * Fills every view from the details, sets up the comment button and the link button, and ends
     * with setLinView, which also triggers the comment load.
     */
    private void setData(BlogDetails details) {
        MainActivity.setTitle(details.getTitle());
        // This view shows the creator's name, while the post title goes to the toolbar through
        // MainActivity.setTitle.
        mTvBlogTitle.setText(details.getCreatedName());
        // Reformats the publish date from the "yyyy-MM-dd hh:mm:ss" pattern to a weekday, day,
        // month and year form through Utils.parseDateToddMMyyyy.
        mTvBlogDate.setText(Utils.parseDateToddMMyyyy(details.getPublishDate(),"yyyy-MM-dd hh:mm:ss","EEE, dd MMM, yyyy"));
        // The description arrives as HTML; Html.fromHtml turns its tags into styled text for the
        // view.
        mTvBlogsLongDiscripsition.setText(Html.fromHtml(details.getDescription()));
        // A missing or empty image field falls through to the fixed placeholder image below.
        // Otherwise Glide first downloads the file, then loads that local file into the cover
        // view.
        if (details.getImage() != null && !details.getImage().equalsIgnoreCase("")) {
            if (mBaseAppCompatActivity != null) {
                Glide.with(mBaseAppCompatActivity).load(details.getImage())
                        .downloadOnly(new SimpleTarget<File>() {
                            @Override
                            public void onLoadStarted(@Nullable Drawable placeholder) {
                                super.onLoadStarted(placeholder);
                            }

                            @Override
                            public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                                // The download finishes asynchronously and onDestroy nulls the
                                // activity field, so this check skips the load once the fragment
                                // is gone.
                                if (ChildBlogDetailsFragment.this.mBaseAppCompatActivity != null) {
                                    Glide.with(mBaseAppCompatActivity).load(resource.toString()).into(mIvBlogsImageCover);
                                }
                            }
                        });
            }

        } else {
            if (mBaseAppCompatActivity != null) {
                // Placeholder picture loaded when the post has no image of its own.
                String url ="https://media.example/uploads/course/noimage.png";
                Glide.with(mBaseAppCompatActivity).load(url).into(mIvBlogsImageCover);
            }
        }
        // The click listener is installed here rather than in onViewCreated, so the button does
        // nothing until the details have loaded.
        mBtnComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                // Signed-out users get a login prompt instead of a request; signed-in users must
                // have typed some text.
                if (UserPreference.getInstance(mBaseAppCompatActivity).isUserLogin()) {
                    String commentMsg = loEtCommentMsg.getText().toString();
                    if (commentMsg != null && !commentMsg.equalsIgnoreCase("")) {
                        // The input is cleared before the request is sent, so the typed text is
                        // gone whatever the outcome.
                        loEtCommentMsg.setText("");
                        addMyBlogCommentsApi(commentMsg);
                    } else {
                        showToast("please add comment..");
                    }

                } else {
                    launchActivityDialog(ChildBlogDetailsFragment.this.getActivity(), new Intent(getActivity(), Login.class), 0, false, "Login required for comment.");
                }
            }
        });
        // The course button is shown, labeled and set bouncing only when the post carries a
        // non-empty link title; otherwise it is hidden with GONE so it takes no space.
        if (details.getLinkTitle() != null && !details.getLinkTitle().equalsIgnoreCase("")) {
            loBtnEClass.setVisibility(View.VISIBLE);
            loBtnEClass.setText(details.getLinkTitle());
            startBounceAnimation();
        } else {
            loBtnEClass.setVisibility(View.GONE);
        }
        setLinView(details);
    }

    /**
     * Opens the paid exam course list whatever the post's link title says, passing the value from
     * Constants.getUserName to addFragment.
     */
    @OnClick(R.id.btnEClass)
    void eClasses() {
        PaidExamCoursesList fragment = new PaidExamCoursesList();
        mBaseAppCompatActivity.addFragment(fragment,true,Constants.getUserName(mBaseAppCompatActivity));
    }

    /**
     * Plays the bounce animation on the course button for 2000 ms with a MyBounceInterpolator, and
     * starts a fresh copy each time one ends, so it keeps looping.
     */
    final void startBounceAnimation() {
        final Animation myAnim = AnimationUtils.loadAnimation(mBaseAppCompatActivity, R.anim.bounce);
        // Use bounce interpolator with amplitude 0.2 and frequency 10
        MyBounceInterpolator interpolator = new MyBounceInterpolator(0.2, 10);
        myAnim.setDuration(2000);
        myAnim.setInterpolator(interpolator);
        // The listener is attached after starting, which still works because onAnimationEnd only
        // fires after the 2000 ms run completes.
        loBtnEClass.startAnimation(myAnim);
        // Restart when finished so the button keeps bouncing
        myAnim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Each end loads and starts a new Animation object, so the loop runs as long as
                // animations on the button keep reaching their end.
                startBounceAnimation();
            }
        });


    }

    /**
     * Builds one clickable view per extra link, each half the screen wide with a 7 dp right
     * margin. It always finishes by loading the comments, even when there are no links.
     */
    private void setLinView(BlogDetails details) {
        LinearLayout linlay = (LinearLayout) rootView.findViewById(R.id.llBlogLinkView);
        if (details.getExtraLink() != null && details.getExtraLink().size() != 0) {
            // Existing children are removed first so a repeated details load does not duplicate
            // the link views.
            linlay.removeAllViews();
            ScrollView scroll = (ScrollView) rootView.findViewById(R.id.slvBlogLinkView);
            ViewCompat.setElevation(scroll, 5.0f);
            LayoutInflater inflter = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = null;
            for (int i = 0; i < details.getExtraLink().size(); i++) {
                // Inflated with no parent, so the layout params are set by hand below.
                view = inflter.inflate(R.layout.item_extra_link, null);
                linlay.addView((view));
                DisplayMetrics displaymetrics = new DisplayMetrics();
                mBaseAppCompatActivity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                int screenWidth = displaymetrics.widthPixels;
                // Each link view takes half the screen width in pixels; for example, a 1080 px
                // wide display gives 540 px per link.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth / 2, LinearLayout.LayoutParams.WRAP_CONTENT);
                View finalView = view;
                // Converts 7 dp to pixels for the right margin; on a display with density 3.0 this
                // gives 21 px.
                int dp0 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7, getActivity().getResources().getDisplayMetrics());
                params.setMargins(0, 0, dp0, 0);
                finalView.setLayoutParams(params);
                // Captured as final so the click listener opens the link that belongs to this
                // view.
                final ExtraLink extraLink = details.getExtraLink().get(i);
                CustomTextView tvItemLinkName = (CustomTextView) view.findViewById(R.id.tvItemLinkName);
                tvItemLinkName.setText(extraLink.getTitle());
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Hands the link to whatever app handles ACTION_VIEW for that URI, usually
                        // a browser.
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(extraLink.getLink()));
                        try {
                            startActivity(browserIntent);
                        } catch (ActivityNotFoundException e) {
                            LogUtils.LOGD(TAG, "No app can open link: " + extraLink.getLink());
                        }
                    }
                });
            }
        }
        // The first comments load shows the progress dialog; later reloads after user actions pass
        // false.
        getMyBlogCommentsList(true);
    }

    @Override
    public void onDestroy() {
        // The activity field is cleared before the pending request is disposed, and the Glide
        // callback checks this field before loading into the cover view.
        mBaseAppCompatActivity = null;
        super.onDestroy();
        disposeCall();
    }

    /**
     * Disposes only the request stored last in pendingCall, and only if it has not already been
     * disposed.
     */
    private void disposeCall() {
        if (pendingCall != null && !pendingCall.isDisposed()) {
            pendingCall.dispose();
        }
    }

    /**
     * Reloads the comment list from the start with offset 0 and limit listLimite; isShowProgress
     * chooses whether a progress dialog appears during the load.
     */
    private void getMyBlogCommentsList(boolean isShowProgress) {
        if (!Common.isInternetAvailable(mBaseAppCompatActivity)) {
            showToast(getString(R.string.CONNECTION_ERROR));
            return;
        }
        showProgressDialog(isShowProgress);
        LinkedHashMap<String, RequestBody> map = new LinkedHashMap<>();
        map.put("blog_id", RequestBody.create(MediaType.parse("multipart/form-data"), blogId));
        map.put("offset", RequestBody.create(MediaType.parse("multipart/form-data"), "" + 0));
        map.put("limit", RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(listLimite)));
        // login_id is added only for signed-in users; signed-out users send just the blog, offset
        // and limit fields.
        if (UserPreference.getInstance(mBaseAppCompatActivity).isUserLogin()) {
            map.put("login_id", RequestBody.create(MediaType.parse("multipart/form-data"), UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail().getVsLoginId()));
        }
        pendingCall = RxJava2ApiCallHelper.call(ApiFactory.getInstance(mBaseAppCompatActivity).provideService(UserServices.class).getMyBlogCommentsList(map), new RxJava2ApiCallback<CommentsResponse>() {
            @Override
            public void onSuccess(CommentsResponse response) {
                hideProgressDialog();
                LogUtils.LOGD(TAG, "onSuccess() called with: response = [" + response.toString() + "]");
                if (response.getSuccess()) {
                    if (temAraa != null) {
                        // Compares the held count with the new count before clearing. For example,
                        // 10 held and 10 received sets isLastPage, and so does 0 held with 0
                        // received on a first load.
                        if (temAraa.size() == response.getCommentDetails().size()) {
                            isLastPage = true;
                        }
                        // Clearing before addAll makes the list hold only the latest response
                        // rather than piling pages on top of each other.
                        temAraa.clear();
                    }
                    temAraa.addAll(response.getCommentDetails());
                    // The full list is passed to the adapter on every successful load.
                    commentsAdapter.addAll(temAraa);
                } else {
                    isLastPage = true;
                    if (Constants.INVALID_TOKEN_KEY.equalsIgnoreCase(response.getText())) {
                        deleteCache(mBaseAppCompatActivity);
                        Common.showLogoutDialog(mBaseAppCompatActivity, response.getText());
                    }
                }
            }

            @Override
            public void onFailed(Throwable throwable) {
                isLastPage = true;
                hideProgressDialog();
            }
        });
    }

    /**
     * Posts a new top-level comment with the stored token, login id, blog id and text. On success
     * the server message is shown and the list reloads without a dialog.
     */
    private void addMyBlogCommentsApi(String commentText) {
        if (!Common.isInternetAvailable(mBaseAppCompatActivity)) {
            showToast(getString(R.string.CONNECTION_ERROR));
            return;
        }
        showProgressDialog(true);
        LinkedHashMap<String, RequestBody> map = new LinkedHashMap<>();
        // getUserDetail() is called without a null check; the only caller runs this after
        // UserPreference reports a signed-in user.
        map.put("token", RequestBody.create(MultipartBody.FORM, UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail().getToken()));
        map.put("login_id", RequestBody.create(MultipartBody.FORM, UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail().getVsLoginId()));
        map.put("blog_id", RequestBody.create(MultipartBody.FORM, blogId));
        map.put("comment", RequestBody.create(MultipartBody.FORM, commentText));
        pendingCall = RxJava2ApiCallHelper.call(ApiFactory.getInstance(mBaseAppCompatActivity).provideService(UserServices.class).addMyBlogComments(map), new RxJava2ApiCallback<LoveLikeCommanResponse>() {
            @Override
            public void onSuccess(LoveLikeCommanResponse response) {
                hideProgressDialog();
                LogUtils.LOGD(TAG, "onSuccess() called with: response = [" + response.toString() + "]");
                if (response.getSuccess()) {
                    showToast(response.getText());
                    // Reloads the list so the new comment appears; false keeps the progress dialog
                    // from flashing a second time.
                    getMyBlogCommentsList(false);
                } else {
                    showToast(response.getText());
                    if (Constants.INVALID_TOKEN_KEY.equalsIgnoreCase(response.getText())) {
                        deleteCache(mBaseAppCompatActivity);
                        Common.showLogoutDialog(mBaseAppCompatActivity, response.getText());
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
    public void onClickEvent(int position, CommentDetails details, String actionKey) {
        hideKeyboard();
        switch (actionKey) {
            case "action_likes":
                if (BaseApplication.getInstance().checkedLogin()) {
                    addMyBlogCommentsLikeApi(details.getBlogCommentId());
                } else {
                    launchActivityDialog(getActivity(), new Intent(getActivity(), Login.class), 0, false, "Login required for like.");
                }
                break;
            case "action_comments_reply":
                if (BaseApplication.getInstance().checkedLogin()) {
                    // The reply text is not passed in here; addMyBlogCommentsReplayApi reads it
                    // from the adapter with getCommentsReplay().
                    addMyBlogCommentsReplayApi(details.getBlogCommentId());
                } else {
                    launchActivityDialog(getActivity(), new Intent(getActivity(), Login.class), 0, false, "Login required for comment.");
                }
                break;
            case "action_reply_comments_list":
                // The reply list opens only when getIsReplay() is non-zero. The screen key passed
                // along tells CommentsChildList which kind of comments to load.
                if (details.getIsReplay() != 0) {
                    startActivity(CommentsChildList.createIntent(getActivity(), details.getBlogCommentId(), "screen_my_blog_comments"));
                }
                break;
        }
    }

    /**
     * Likes a top-level comment by its blog_comment_id. On success the server message is shown and
     * the list reloads silently.
     */
    private void addMyBlogCommentsLikeApi(String blogCommentId) {
        if (!Common.isInternetAvailable(mBaseAppCompatActivity)) {
            showToast(getString(R.string.CONNECTION_ERROR));
            return;
        }
        showProgressDialog(true);
        LinkedHashMap<String, RequestBody> map = new LinkedHashMap<>();
        map.put("token", RequestBody.create(MultipartBody.FORM, UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail().getToken()));
        map.put("login_id", RequestBody.create(MultipartBody.FORM, UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail().getVsLoginId()));
        map.put("blog_comment_id", RequestBody.create(MultipartBody.FORM, blogCommentId));
        pendingCall = RxJava2ApiCallHelper.call(ApiFactory.getInstance(mBaseAppCompatActivity).provideService(UserServices.class).myBlogCommentsLikes(map), new RxJava2ApiCallback<LoveLikeCommanResponse>() {
            @Override
            public void onSuccess(LoveLikeCommanResponse response) {
                hideProgressDialog();
                LogUtils.LOGD(TAG, "onSuccess() called with: response = [" + response.toString() + "]");
                if (response.getSuccess()) {
                    showToast(response.getText());
                    getMyBlogCommentsList(false);
                } else {
                    showToast(response.getText());
                    if (Constants.INVALID_TOKEN_KEY.equalsIgnoreCase(response.getText())) {
                        deleteCache(mBaseAppCompatActivity);
                        Common.showLogoutDialog(mBaseAppCompatActivity, response.getText());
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
     * Posts a reply under the given comment, taking the reply text from the adapter rather than
     * from the fragment's own input field.
     */
    private void addMyBlogCommentsReplayApi(String blogCommentId) {
        if (!Common.isInternetAvailable(mBaseAppCompatActivity)) {
            showToast(getString(R.string.CONNECTION_ERROR));
            return;
        }
        showProgressDialog(true);
        LinkedHashMap<String, RequestBody> map = new LinkedHashMap<>();
        map.put("token", RequestBody.create(MultipartBody.FORM, UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail().getToken()));
        map.put("login_id", RequestBody.create(MultipartBody.FORM, UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail().getVsLoginId()));
        map.put("blog_comment_id", RequestBody.create(MultipartBody.FORM, blogCommentId));
        map.put("comment", RequestBody.create(MultipartBody.FORM, commentsAdapter.getCommentsReplay()));
        pendingCall = RxJava2ApiCallHelper.call(ApiFactory.getInstance(mBaseAppCompatActivity).provideService(UserServices.class).myBlogReplayCommentsAdd(map), new RxJava2ApiCallback<LoveLikeCommanResponse>() {
            @Override
            public void onSuccess(LoveLikeCommanResponse response) {
                hideProgressDialog();
                LogUtils.LOGD(TAG, "onSuccess() called with: response = [" + response.toString() + "]");
                if (response.getSuccess()) {
                    showToast(response.getText());
                    getMyBlogCommentsList(false);
                } else {
                    showToast(response.getText());
                    if (Constants.INVALID_TOKEN_KEY.equalsIgnoreCase(response.getText())) {
                        deleteCache(mBaseAppCompatActivity);
                        Common.showLogoutDialog(mBaseAppCompatActivity, response.getText());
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
    public void onChildEvent(int position, ChildCommentDetails details, String actionKey) {
        hideKeyboard();
        String blogCommentId = details.getBlogCommentId();
        switch (actionKey) {
            case "action_likes":
                if (BaseApplication.getInstance().checkedLogin()) {
                    getChildCommentsLikeApi(blogCommentId);
                } else {
                    launchActivityDialog(mBaseAppCompatActivity, new Intent(mBaseAppCompatActivity, Login.class), 0, false, "Login required for like.");
                }
                break;
            case "action_comments_reply":
                if (BaseApplication.getInstance().checkedLogin()) {
                    addCommentsReplyApi(blogCommentId);
                } else {
                    launchActivityDialog(mBaseAppCompatActivity, new Intent(mBaseAppCompatActivity, Login.class), 0, false, "Login required for comment.");
                }
                break;
            case "action_reply_comments_list":
                // For reply rows the list opens only when getReplayIsLike() returns non-zero.
                if (details.getReplayIsLike() != 0) {
                    startActivity(CommentsChildList.createIntent(mBaseAppCompatActivity, blogCommentId, "screen_my_blog_comments"));
                }
                break;
        }
    }

    /**
     * Likes a reply through the same myBlogCommentsLikes endpoint used for top-level comments;
     * only the id differs.
     */
    private void getChildCommentsLikeApi(String blogCommentId) {
        if (!Common.isInternetAvailable(mBaseAppCompatActivity)) {
            showToast(getString(R.string.CONNECTION_ERROR));
            return;
        }
        showProgressDialog(true);
        LinkedHashMap<String, RequestBody> map = new LinkedHashMap<>();
        map.put("token", RequestBody.create(MultipartBody.FORM, UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail().getToken()));
        map.put("login_id", RequestBody.create(MultipartBody.FORM, UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail().getVsLoginId()));
        map.put("blog_comment_id", RequestBody.create(MultipartBody.FORM, blogCommentId));
        pendingCall = RxJava2ApiCallHelper.call(ApiFactory.getInstance(mBaseAppCompatActivity).provideService(UserServices.class).myBlogCommentsLikes(map), new RxJava2ApiCallback<LoveLikeCommanResponse>() {
            @Override
            public void onSuccess(LoveLikeCommanResponse response) {
                hideProgressDialog();
                LogUtils.LOGD(TAG, "onSuccess() called with: response = [" + response.toString() + "]");
                if (response.getSuccess()) {
                    showToast(response.getText());
                    getMyBlogCommentsList(false);
                } else {
                    showToast(response.getText());
                    if (Constants.INVALID_TOKEN_KEY.equalsIgnoreCase(response.getText())) {
                        deleteCache(mBaseAppCompatActivity);
                        Common.showLogoutDialog(mBaseAppCompatActivity, response.getText());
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
     * Sends a reply through the same myBlogReplayCommentsAdd endpoint as
     * addMyBlogCommentsReplayApi. Because a LinkedHashMap keeps insertion order, the parts go out
     * in a different order here, with the comment before blog_comment_id.
     */
    private void addCommentsReplyApi(String blogCommentId) {
        if (!Common.isInternetAvailable(mBaseAppCompatActivity)) {
            showToast(getString(R.string.CONNECTION_ERROR));
            return;
        }
        showProgressDialog(true);
        LinkedHashMap<String, RequestBody> map = new LinkedHashMap<>();
        map.put("token", RequestBody.create(MultipartBody.FORM, UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail().getToken()));
        map.put("login_id", RequestBody.create(MultipartBody.FORM, UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail().getVsLoginId()));
        map.put("comment", RequestBody.create(MultipartBody.FORM, commentsAdapter.getCommentsReplay()));
        map.put("blog_comment_id", RequestBody.create(MultipartBody.FORM, blogCommentId));
        pendingCall = RxJava2ApiCallHelper.call(ApiFactory.getInstance(mBaseAppCompatActivity).provideService(UserServices.class).myBlogReplayCommentsAdd(map), new RxJava2ApiCallback<LoveLikeCommanResponse>() {
            @Override
            public void onSuccess(LoveLikeCommanResponse response) {
                hideProgressDialog();
                LogUtils.LOGD(TAG, "onSuccess() called with: response = [" + response.toString() + "]");
                if (response.getSuccess()) {
                    showToast(response.getText());
                    getMyBlogCommentsList(false);
                } else {
                    showToast(response.getText());
                    if (Constants.INVALID_TOKEN_KEY.equalsIgnoreCase(response.getText())) {
                        deleteCache(mBaseAppCompatActivity);
                        Common.showLogoutDialog(mBaseAppCompatActivity, response.getText());
                    }
                }
            }

            @Override
            public void onFailed(Throwable throwable) {
                hideProgressDialog();
            }
        });
    }
}
