/*
 * Shows one current-affairs news item: its title, an HTML description with inline images, a cover
 * image, an optional course button, six reaction counts, a list of related articles and a paged
 * list of comments. onViewCreated reads the news id and title from the arguments, wires both lists
 * and requests the details; a successful reply goes to setData, which fills the views and only
 * then loads the comments. Comment paging always asks for comments from offset 0, with a limit
 * that grows by 5 each time the outer NestedScrollView reaches its bottom; isLoading and
 * isLastPage gate those requests. Posting a comment, replying, liking and reacting each check
 * login first and then send a multipart request. On success they reload the comments, or for a
 * reaction redraw the counts; an invalid-token reply clears the cache and shows the logout dialog.
 */
package com.jaltelio.fragments.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jaltelio.BaseClasses.BaseApplication;
import com.jaltelio.BaseClasses.BaseFragment;
import com.jaltelio.CommonClass.PaginationScrollListener;
import com.jaltelio.CustomClass.CustomAppCompatButton;
import com.jaltelio.CustomClass.CustomEditText;
import com.jaltelio.CustomClass.CustomTextView;
import com.jaltelio.CustomClass.MyBounceInterpolator;
import com.jaltelio.MainActivity;
import com.jaltelio.Model.ApiFactory;
import com.jaltelio.Model.Response.Comment.ChildCommentDetails;
import com.jaltelio.Model.Response.Comment.CommentDetails;
import com.jaltelio.Model.Response.Comment.CommentsResponse;
import com.jaltelio.Model.Response.CommentReaction.ReactionResponse;
import com.jaltelio.Model.Response.CurrentAffair.CurrentAffairDetails;
import com.jaltelio.Model.Response.CurrentAffair.CurrentAffairsDetailsResponse;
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
import com.jaltelio.adapter.CAArticleList.AdapterCurrentAffairArticleList;
import com.jaltelio.adapter.Comments.AdapterCommentsList;
import com.jaltelio.helper.PicassoImageGetter;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import static com.jaltelio.Utils.LogUtils.LOGD;

/**
 * Handles the adapter's callbacks for both top-level comments and child comments; onViewCreated
 * hands these to the adapter as method references.
 */
public class ChildCurrentAffairsDetailsFrgments extends BaseFragment implements AdapterCommentsList.onChildItemClickLisnear, AdapterCommentsList.onItemClickLisnear {

    /**
     * Related-articles adapter, filled once from the details response in setData.
     */
    AdapterCurrentAffairArticleList articleAdapter;
    /**
     * Comment adapter; it also supplies the reply text that both reply requests send, through
     * getCommentsReplay.
     */
    AdapterCommentsList commentsAdapter;
    @BindView(R.id.btnComment)
    ImageView mBtnComment;
    /**
     * newsId is read from the arguments and sent as news_id in every request scoped to the news
     * item; newsTitle is the fallback toolbar title and the title given to the courses screen.
     */
    String newsId, newsTitle;
    LinearLayoutManager articleLayoutManager;
    @BindView(R.id.rcvCurrentAffairList)
    RecyclerView loRcvCurrentAffairList;
    @BindView(R.id.rcvCurrentAffairCommentsList)
    RecyclerView loRcvCurrentAffairCommentsList;
    /**
     * Passed to the PaginationScrollListener built in onViewCreated.
     */
    LinearLayoutManager commentsLayoutManager;
    @BindView(R.id.etCommentMsg)
    CustomEditText loEtCommentMsg;
    @BindView(R.id.news_reaction1)
    CustomTextView news_reaction1;
    @BindView(R.id.news_reaction2)
    CustomTextView news_reaction2;
    @BindView(R.id.news_reaction3)
    CustomTextView news_reaction3;
    @BindView(R.id.news_reaction4)
    CustomTextView news_reaction4;
    @BindView(R.id.news_reaction5)
    CustomTextView news_reaction5;
    @BindView(R.id.news_reaction6)
    CustomTextView news_reaction6;
    @BindView(R.id.ll_news_reaction1)
    LinearLayout loLlNewsReaction1;
    @BindView(R.id.ll_news_reaction2)
    LinearLayout loLlNewsReaction2;
    @BindView(R.id.ll_news_reaction3)
    LinearLayout loLlNewsReaction3;
    @BindView(R.id.ll_news_reaction4)
    LinearLayout loLlNewsReaction4;
    @BindView(R.id.ll_news_reaction5)
    LinearLayout loLlNewsReaction5;
    @BindView(R.id.ll_news_reaction6)
    LinearLayout loLlNewsReaction6;
    @BindView(R.id.btnEClass)
    CustomAppCompatButton loBtnEClass;
    @BindView(R.id.tvNewsLongDiscripsition)
    CustomTextView mTvNewsLongDiscripsition;
    @BindView(R.id.ivNewsImageCover)
    ImageView mIvNewsImageCover;
    @BindView(R.id.llReactionBox2)
    LinearLayout loLlReactionBox2;
    @BindView(R.id.llReactionBox1)
    LinearLayout loLlReactionBox1;
    @BindView(R.id.nslCurrentAffair)
    NestedScrollView loNslCurrentAffair;
    /**
     * Each request method overwrites this field, so it always holds whichever call was started
     * last; onDestroy disposes it through disposeCall.
     */
    @Nullable
    Disposable disposable;
    private final String TAG = LogUtils.makeLogTag(ChildCurrentAffairsDetailsFrgments.class);
    /**
     * Argument keys under which onViewCreated looks for the news title and the news id.
     */
    public static final String CAT_NEWS_TITLE = "cat_news_title";
    public static final String CAT_NEWS_ID = "cat_news_id";
    /**
     * Number of comments requested, always from offset 0, so each page load re-fetches the whole
     * list rather than appending to it. It starts at 10 and grows by 5 per load: after two bottom
     * scrolls the request asks for 20.
     */
    private int listLimite = 10;
    /**
     * True from the moment a page load is scheduled until loadNextPage runs, which stops repeated
     * bottom scrolls from queuing more delayed loads.
     */
    private boolean isLoading = false;
    /**
     * Runs the delayed page load; the no-argument Handler binds to the looper of the thread that
     * constructs the fragment. onDestroy removes its pending callbacks.
     */
    private final Handler loadMoreHandler = new Handler();
    /**
     * Set when a reload returns fewer comments than the limit or the comment request is
     * unsuccessful; nothing in this class resets it to false.
     */
    private boolean isLastPage = false;
    /**
     * Holds the comments from the latest successful reload; it is cleared and refilled on each
     * one, and its size is reported as getTotalPageCount.
     */
    private List<CommentDetails> temAraa = new ArrayList<>();

    /**
     * Returns a fragment with no arguments attached; onViewCreated sets newsId and newsTitle only
     * if a Bundle holding CAT_NEWS_ID and CAT_NEWS_TITLE is set on it before the view is created.
     */
    public static Fragment getInstance() {
        return new ChildCurrentAffairsDetailsFrgments();
    }

    @Override
    public final int getLayoutResource() {
        return R.layout.fragments_child_current_affairs_details_layout;
    }

    /**
     * Sets the toolbar title from the argument right away, so a title shows before the details
     * arrive; setData may replace it with the server's title.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            newsId = args.getString(CAT_NEWS_ID);
            newsTitle = args.getString(CAT_NEWS_TITLE);
            MainActivity.setTitle(newsTitle);
        }
        articleAdapter = new AdapterCurrentAffairArticleList(mBaseAppCompatActivity);
        articleLayoutManager = new LinearLayoutManager(mBaseAppCompatActivity);
        loRcvCurrentAffairList.setLayoutManager(articleLayoutManager);
        // With nested scrolling off, the article list lays out inside the outer NestedScrollView
        // and the outer view does the scrolling.
        loRcvCurrentAffairList.setNestedScrollingEnabled(false);
        loRcvCurrentAffairList.setAdapter(articleAdapter);

        commentsAdapter = new AdapterCommentsList(mBaseAppCompatActivity);
        commentsLayoutManager = new LinearLayoutManager(mBaseAppCompatActivity);
        loRcvCurrentAffairCommentsList.setLayoutManager(commentsLayoutManager);
        loRcvCurrentAffairCommentsList.setNestedScrollingEnabled(false);
        loRcvCurrentAffairCommentsList.setAdapter(commentsAdapter);
        // Routes the adapter's click actions to onClickEvent for top-level comments and to
        // onChildEvent for replies.
        commentsAdapter.setItemOnClickEvent(this::onClickEvent);
        commentsAdapter.setChildItemOnClickEvent(this::onChildEvent);
        commentsAdapter.setSelected(0);
        // The comments never scroll by themselves inside loNslCurrentAffair, so paging checks
        // where loNslCurrentAffair is, and scrolling it runs this listener.
        final PaginationScrollListener commentsPaging = new PaginationScrollListener(commentsLayoutManager) {
            @Override
            public final void loadMoreItems(RecyclerView rcv) {
                // At the top of the page there is nothing to load, so only the progress dialog is
                // cleared. Loading starts only when the page can no longer scroll down.
                if (!loNslCurrentAffair.canScrollVertically(-1)) {
                    hideProgressDialog();
                } else if (!loNslCurrentAffair.canScrollVertically(1)) {
                    if (Common.isInternetAvailable(mBaseAppCompatActivity)) {
                        // Once isLastPage is set, by a count below the limit or an unsuccessful
                        // response, bottom scrolls do nothing more for the life of
                        // this view.
                        if (!isLastPage && !isLoading) {
                            showProgressDialog(true);
                            isLoading = true;
                            // The next page is requested one second after the progress dialog
                            // appears, not at once; isLoading holds off further scrolls until then.
                            loadMoreHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    loadNextPage();
                                }
                            }, 1000);
                        }
                    } else {
                        // Offline at the bottom of the page: the dialog is cleared and an error is
                        // shown, but isLoading is left as it was, so a later scroll tries again.
                        hideProgressDialog();
                        showToast(getString(R.string.CONNECTION_ERROR));
                    }
                }
            }

            // Returns the number of comments currently held, not a number of pages.
            @Override
            public int getTotalPageCount() {
                return temAraa.size();
            }

            // Constant overrides; the gating actually used is the isLastPage and isLoading fields
            // checked inside loadMoreItems.
            @Override
            public boolean isLastPage() {
                return false;
            }

            @Override
            public boolean isLoading() {
                return false;
            }
        };
        loRcvCurrentAffairCommentsList.addOnScrollListener(commentsPaging);
        // Forwards each outer scroll change to the paging listener as a vertical delta. Going from
        // scrollY 300 to 420 passes 120, and scrolling back up gives a negative value; the
        // horizontal delta is always 0.
        loNslCurrentAffair.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) ->
                commentsPaging.onScrolled(loRcvCurrentAffairCommentsList, 0, scrollY - oldScrollY));
        // Comments are not requested here; they are loaded only after the details request
        // succeeds, from setData.
        getNewsDataFromApi();
    }

    /**
     * Runs on loadMoreHandler one second after a bottom scroll. It widens the limit by 5 (10
     * becomes 15), clears isLoading, and re-fetches from offset 0 with false for the progress
     * flag, since the dialog was already shown when the load was scheduled.
     */
    private void loadNextPage() {
        listLimite = listLimite + 5;
        isLoading = false;
        getCurrentAffairCommentsList(false);
    }

    /**
     * Sends news_id and the stored login_id as multipart form parts. Success hands the details to
     * setData; a failed call only hides the dialog, with no message shown.
     */
    private void getNewsDataFromApi() {
        if (Common.isInternetAvailable(mBaseAppCompatActivity)) {
            showProgressDialog(true);
            LinkedHashMap<String, RequestBody> bodyHashMap = new LinkedHashMap<>();
            bodyHashMap.put("news_id", RequestBody.create(MediaType.parse("multipart/form-data"), newsId));
            bodyHashMap.put("login_id", RequestBody.create(MediaType.parse("multipart/form-data"), UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail().getVsLoginId()));
            disposable = RxJava2ApiCallHelper.call(ApiFactory.getInstance(mBaseAppCompatActivity).provideService(UserServices.class).getCurrentAffairDetails(bodyHashMap), new RxJava2ApiCallback<CurrentAffairsDetailsResponse>() {
                @Override
                public void onSuccess(CurrentAffairsDetailsResponse response) {
                    hideProgressDialog();
                    LOGD(TAG, "onSuccess() called with: response = [" + response.toString() + "]");
                    // When success is false the server text is always shown; if it matches
                    // INVALID_TOKEN_KEY, ignoring case, the cache is also deleted and the logout
                    // dialog opens.
                    if (response.getSuccess()) {
                        setData(response.getCurrentAffairDetails());
                    } else {
                        showToast(response.getText());
                        if (Constants.INVALID_TOKEN_KEY.equalsIgnoreCase(response.getText())) {
                            deleteCache(mBaseAppCompatActivity);
                            Common.showLogoutDialog(mBaseAppCompatActivity, response.getText());
                        }
                    }
                }

                @Override
                public void onFailed(Throwable error) {
                    hideProgressDialog();
                }
            });
        } else {
            // Offline: only a toast is shown, and nothing else on the screen is filled.
            showToast(getString(R.string.CONNECTION_ERROR));
        }
    }

    /**
     * Fills every detail view from one response and then starts the comment load. It keeps the
     * server title when it is non-empty and falls back to the argument title otherwise.
     */
    private void setData(CurrentAffairDetails caNews) {
        if (caNews.getTitle() != null && !caNews.getTitle().equalsIgnoreCase("")) {
            MainActivity.setTitle(caNews.getTitle());
        } else {
            MainActivity.setTitle(newsTitle);
        }
        // PicassoImageGetter resolves <img> tags inside the description so the images appear
        // inline in the TextView.
        PicassoImageGetter imageGetter = new PicassoImageGetter(mTvNewsLongDiscripsition);
        Spannable html;
        // From API 24 the flags overload with FROM_HTML_MODE_COMPACT is used; older devices use
        // the three-argument overload. The cast relies on fromHtml returning a Spannable
        // implementation.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            html = (Spannable) Html.fromHtml(caNews.getDescription(), Html.FROM_HTML_MODE_COMPACT, imageGetter, null);
        } else {
            html = (Spannable) Html.fromHtml(caNews.getDescription(), imageGetter, null);
        }
        mTvNewsLongDiscripsition.setText(html);
        mTvNewsLongDiscripsition.setNestedScrollingEnabled(true);
        // ScrollingMovementMethod lets the description TextView scroll its own text when that text
        // is longer than the view.
        mTvNewsLongDiscripsition.setMovementMethod(new ScrollingMovementMethod());

        if (caNews.getCategoryImage() != null && !caNews.getCategoryImage().equalsIgnoreCase("")) {
            // Glide first downloads the image into a File, and onResourceReady then loads that
            // file's path into the cover view. onLoadStarted only calls the superclass.
            Glide.with(mBaseAppCompatActivity).load(caNews.getCategoryImage()).downloadOnly(new SimpleTarget<File>() {
                @Override
                public void onLoadStarted(@Nullable Drawable placeholder) {
                    super.onLoadStarted(placeholder);
                }

                @Override
                public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                    Glide.with(mBaseAppCompatActivity).load(resource.toString()).into(mIvNewsImageCover);
                }
            });
        } else {
            // A null or empty image address falls back to a fixed placeholder image.
            Glide.with(mBaseAppCompatActivity).load("https://learning.example/uploads/course/noimage.png").into(mIvNewsImageCover);
        }

        // A non-empty link title shows the course button with that text and starts its looping
        // bounce; otherwise the button is removed from layout with GONE.
        if (caNews.getLinkTitle() != null && !caNews.getLinkTitle().equalsIgnoreCase("")) {
            loBtnEClass.setVisibility(View.VISIBLE);
            loBtnEClass.setText(caNews.getLinkTitle());
            startBounceAnimation();
        } else {
            loBtnEClass.setVisibility(View.GONE);
        }

        // The comment button listener is set here rather than in onViewCreated, so posting becomes
        // possible only after the details have loaded.
        mBtnComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                if (UserPreference.getInstance(mBaseAppCompatActivity).isUserLogin()) {
                    // The input is cleared before the request is sent, so the typed text is gone
                    // even if the post then fails. An empty input shows a prompt and sends
                    // nothing.
                    String getCommentIssue = loEtCommentMsg.getText().toString();
                    if (getCommentIssue != null && !getCommentIssue.equalsIgnoreCase("")) {
                        loEtCommentMsg.setText("");
                        addCurrentAffairNewsCommentsApi(getCommentIssue);
                    } else {
                        showToast("please add comment..");
                    }
                } else {
                    // Logged-out users get a dialog leading to the Login activity instead of a
                    // post.
                    launchActivityDialog(getActivity(), new Intent(getActivity(), Login.class), 0, false, "Login required for comment.");
                }

            }
        });
        // Order: reaction counts, then related articles, then the first comment load with the
        // progress dialog shown.
        setReactionValues(caNews.getNewsReaction1(), caNews.getNewsReaction2(), caNews.getNewsReaction3(), caNews.getNewsReaction4(), caNews.getNewsReaction5(), caNews.getNewsReaction6());
        articleAdapter.addAll(caNews.getArticlesArray());
        getCurrentAffairCommentsList(true);
    }

    /**
     * Loads the bounce animation, sets a 2000 ms duration and the interpolator built with 0.2 and
     * 10, and starts it on the course button. onAnimationEnd calls this method again, so each
     * cycle loads a new Animation and the bounce keeps going while the button is shown.
     */
    final void startBounceAnimation() {
        final Animation myAnim = AnimationUtils.loadAnimation(mBaseAppCompatActivity, R.anim.bounce);
        myAnim.setDuration(2000);
        MyBounceInterpolator interpolator = new MyBounceInterpolator(0.2, 10);
        myAnim.setInterpolator(interpolator);
        loBtnEClass.startAnimation(myAnim);
        myAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(final Animation animation) {
            }

            // Starts the bounce again so it keeps looping
            @Override
            public void onAnimationEnd(Animation animation) {
                startBounceAnimation();
            }
        });
    }

    /**
     * Makes both reaction boxes visible and writes each count in parentheses; a count of 7 shows
     * as "(7)". It is used both for the first load and after a reaction request succeeds.
     */
    private void setReactionValues(int newsReaction1, int newsReaction2, int newsReaction3, int newsReaction4, int newsReaction5, int newsReaction6) {
        loLlReactionBox2.setVisibility(View.VISIBLE);
        loLlReactionBox1.setVisibility(View.VISIBLE);
        news_reaction1.setText("(" + newsReaction1 + ")");
        news_reaction2.setText("(" + newsReaction2 + ")");
        news_reaction3.setText("(" + newsReaction3 + ")");
        news_reaction4.setText("(" + newsReaction4 + ")");
        news_reaction5.setText("(" + newsReaction5 + ")");
        news_reaction6.setText("(" + newsReaction6 + ")");
    }

    /**
     * Posts a new top-level comment with token, login_id, news_id and the text. On success it
     * reloads the comments at the current limit without a progress dialog, so the new comment
     * appears if it falls within that limit.
     */
    private void addCurrentAffairNewsCommentsApi(String getCommentIssue) {
        if (Common.isInternetAvailable(mBaseAppCompatActivity)) {
            showProgressDialog(true);
            LinkedHashMap<String, RequestBody> bodyHashMap = new LinkedHashMap<>();
            bodyHashMap.put("token", RequestBody.create(MediaType.parse("multipart/form-data"), UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail().getToken()));
            bodyHashMap.put("login_id", RequestBody.create(MediaType.parse("multipart/form-data"), UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail().getVsLoginId()));
            bodyHashMap.put("news_id", RequestBody.create(MediaType.parse("multipart/form-data"), newsId));
            bodyHashMap.put("comment", RequestBody.create(MediaType.parse("multipart/form-data"), getCommentIssue));
            disposable = RxJava2ApiCallHelper.call(ApiFactory.getInstance(mBaseAppCompatActivity).provideService(UserServices.class).addCurrentAffairComments(bodyHashMap), new RxJava2ApiCallback<LoveLikeCommanResponse>() {
                @Override
                public void onSuccess(LoveLikeCommanResponse response) {
                    hideProgressDialog();
                    LOGD(TAG, "onSuccess() called with: response = [" + response.toString() + "]");
                    if (response.getSuccess()) {
                        showToast(response.getText());
                        getCurrentAffairCommentsList(false);
                    } else {
                        showToast(response.getText());
                        if (Constants.INVALID_TOKEN_KEY.equalsIgnoreCase(response.getText())) {
                            deleteCache(mBaseAppCompatActivity);
                            Common.showLogoutDialog(mBaseAppCompatActivity, response.getText());
                        }
                    }
                }

                @Override
                public void onFailed(Throwable error) {
                    hideProgressDialog();
                }
            });
        } else {
            showToast(getString(R.string.CONNECTION_ERROR));
        }
    }

    /**
     * Pending page loads are removed first so loadNextPage cannot run after the fragment is
     * destroyed; then the most recent request is disposed.
     */
    @Override
    public void onDestroy() {
        loadMoreHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
        disposeCall();
    }

    /**
     * Disposes only when a call exists and has not already been disposed.
     */
    private void disposeCall() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * Opens the courses list fragment with the argument title newsTitle, not the title returned by
     * the server.
     */
    @OnClick(R.id.btnEClass)
    void eClasses() {
        ChildAllCoursesList fragment = new ChildAllCoursesList();
        mBaseAppCompatActivity.addFragment(fragment, true, newsTitle);
    }

    /**
     * Maps the tapped reaction row to a reaction code from "1" to "6"; "1" is the starting value
     * if no id matches. Logged-out users are sent to the Login dialog instead.
     */
    @OnClick({R.id.ll_news_reaction1, R.id.ll_news_reaction2, R.id.ll_news_reaction3, R.id.ll_news_reaction4, R.id.ll_news_reaction5, R.id.ll_news_reaction6})
    void viewReactionclick(View view) {
        if (BaseApplication.getInstance().checkedLogin()) {
            String reaction = "1";
            if (view.getId() == R.id.ll_news_reaction1) {
                reaction = "1";
            } else if (view.getId() == R.id.ll_news_reaction2) {
                reaction = "2";
            } else if (view.getId() == R.id.ll_news_reaction3) {
                reaction = "3";
            } else if (view.getId() == R.id.ll_news_reaction4) {
                reaction = "4";
            } else if (view.getId() == R.id.ll_news_reaction5) {
                reaction = "5";
            } else if (view.getId() == R.id.ll_news_reaction6) {
                reaction = "6";
            }
            addCurrentAffairNewsReactionApi(reaction);
        } else {
            launchActivityDialog(getActivity(), new Intent(getActivity(), Login.class), 0, false, "Login required for reaction.");
        }
    }

    /**
     * Fetches comments from offset 0 up to listLimite. isProgress is passed straight to
     * showProgressDialog: true for the first load and false for reloads after paging or after a
     * post, like or reply.
     */
    private void getCurrentAffairCommentsList(boolean isProgress) {
        if (Common.isInternetAvailable(mBaseAppCompatActivity)) {
            showProgressDialog(isProgress);
            LinkedHashMap<String, RequestBody> bodyHashMap = new LinkedHashMap<>();
            bodyHashMap.put("news_id", RequestBody.create(MediaType.parse("multipart/form-data"), newsId));
            bodyHashMap.put("offset", RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(0)));
            bodyHashMap.put("limit", RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(listLimite)));
            // login_id is added only for a logged-in user, so the comment list can still be
            // requested without logging in.
            if (UserPreference.getInstance(mBaseAppCompatActivity).isUserLogin())
                bodyHashMap.put("login_id", RequestBody.create(MediaType.parse("multipart/form-data"), UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail().getVsLoginId()));
            disposable = RxJava2ApiCallHelper.call(ApiFactory.getInstance(mBaseAppCompatActivity).provideService(UserServices.class).getCurrentAffairCommentsList(bodyHashMap), new RxJava2ApiCallback<CommentsResponse>() {
                @Override
                public void onSuccess(CommentsResponse response) {
                    hideProgressDialog();
                    LOGD(TAG, "onSuccess() called with: response = [" + response.toString() + "]");
                    if (response.getSuccess()) {
                        // With limit 15 and 12 comments returned, isLastPage becomes true and
                        // bottom scrolls stop triggering loads.
                        if (temAraa != null) {
                            // A reload that returns fewer comments than the current limit means
                            // the server had no more, so scroll-triggered paging stops from here
                            // on.
                            if (response.getCommentDetails().size() < listLimite) {
                                isLastPage = true;
                            }
                            temAraa.clear();
                        }
                        // The held list is refilled from this response and handed to the adapter
                        // whole.
                        temAraa.addAll(response.getCommentDetails());
                        commentsAdapter.addAll(temAraa);
                    } else {
                        // An unsuccessful comment response also ends paging. Unlike the other
                        // requests it shows no toast, except through the logout dialog for an
                        // invalid token.
                        isLastPage = true;
                        if (Constants.INVALID_TOKEN_KEY.equalsIgnoreCase(response.getText())) {
                            deleteCache(mBaseAppCompatActivity);
                            Common.showLogoutDialog(mBaseAppCompatActivity, response.getText());
                        }
                    }
                }

                @Override
                public void onFailed(Throwable error) {
                    hideProgressDialog();
                }
            });
        } else {
            showToast(getString(R.string.CONNECTION_ERROR));
        }
    }

    @Override
    public void onClickEvent(int position, CommentDetails item, String action) {
        switch (action) {
            case "action_likes":
                if (BaseApplication.getInstance().checkedLogin()) {
                    addCurrentAffairCommentsLikeApi(item.getNewsCommentId());
                } else {
                    launchActivityDialog(getActivity(), new Intent(getActivity(), Login.class), 0, false, "Login required for like.");
                }
                break;
            case "action_comments_reply":
                if (BaseApplication.getInstance().checkedLogin()) {
                    addCurrentAffairCommentsReplayApi(item.getNewsCommentId());
                } else {
                    launchActivityDialog(getActivity(), new Intent(getActivity(), Login.class), 0, false, "Login required for comment.");
                }
                break;
            case "action_reply_comments_list":
                if (item.getIsReplay() != 0)
                    startActivity(CommentsChildList.createIntent(getActivity(), item.getNewsCommentId(), "screen_current_affair_news_comments"));
                break;
        }
    }

    /**
     * Likes a top-level comment by its news_comment_id, then reloads the comment list without a
     * dialog so the new like state is shown.
     */
    private void addCurrentAffairCommentsLikeApi(String newsCommentId) {
        if (Common.isInternetAvailable(mBaseAppCompatActivity)) {
            showProgressDialog(true);
            LinkedHashMap<String, RequestBody> bodyHashMap = new LinkedHashMap<>();
            bodyHashMap.put("token", RequestBody.create(MediaType.parse("multipart/form-data"), UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail().getToken()));
            bodyHashMap.put("login_id", RequestBody.create(MediaType.parse("multipart/form-data"), UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail().getVsLoginId()));
            bodyHashMap.put("news_comment_id", RequestBody.create(MediaType.parse("multipart/form-data"), newsCommentId));
            disposable = RxJava2ApiCallHelper.call(ApiFactory.getInstance(mBaseAppCompatActivity).provideService(UserServices.class).currentAffairCommentsLikes(bodyHashMap), new RxJava2ApiCallback<LoveLikeCommanResponse>() {
                @Override
                public void onSuccess(LoveLikeCommanResponse response) {
                    hideProgressDialog();
                    LOGD(TAG, "onSuccess() called with: response = [" + response.toString() + "]");
                    if (response.getSuccess()) {
                        showToast(response.getText());
                        getCurrentAffairCommentsList(false);
                    } else {
                        showToast(response.getText());
                        if (Constants.INVALID_TOKEN_KEY.equalsIgnoreCase(response.getText())) {
                            deleteCache(mBaseAppCompatActivity);
                            Common.showLogoutDialog(mBaseAppCompatActivity, response.getText());
                        }
                    }
                }

                @Override
                public void onFailed(Throwable error) {
                    hideProgressDialog();
                }
            });
        } else {
            showToast(getString(R.string.CONNECTION_ERROR));
        }
    }

    /**
     * Sends a reply to a top-level comment. The text comes from the adapter's getCommentsReplay,
     * not from the main comment field, and a success reloads the comments.
     */
    private void addCurrentAffairCommentsReplayApi(String newsCommentId) {
        if (Common.isInternetAvailable(mBaseAppCompatActivity)) {
            showProgressDialog(true);
            LinkedHashMap<String, RequestBody> bodyHashMap = new LinkedHashMap<>();
            bodyHashMap.put("token", RequestBody.create(MediaType.parse("multipart/form-data"), UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail().getToken()));
            bodyHashMap.put("login_id", RequestBody.create(MediaType.parse("multipart/form-data"), UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail().getVsLoginId()));
            bodyHashMap.put("news_comment_id", RequestBody.create(MediaType.parse("multipart/form-data"), newsCommentId));
            bodyHashMap.put("comment", RequestBody.create(MediaType.parse("multipart/form-data"), commentsAdapter.getCommentsReplay()));
            disposable = RxJava2ApiCallHelper.call(ApiFactory.getInstance(mBaseAppCompatActivity).provideService(UserServices.class).currentAffairNewsReplayCommentsList(bodyHashMap), new RxJava2ApiCallback<LoveLikeCommanResponse>() {
                @Override
                public void onSuccess(LoveLikeCommanResponse response) {
                    hideProgressDialog();
                    LOGD(TAG, "onSuccess() called with: response = [" + response.toString() + "]");
                    if (response.getSuccess()) {
                        showToast(response.getText());
                        getCurrentAffairCommentsList(false);
                    } else {
                        showToast(response.getText());
                        if (Constants.INVALID_TOKEN_KEY.equalsIgnoreCase(response.getText())) {
                            deleteCache(mBaseAppCompatActivity);
                            Common.showLogoutDialog(mBaseAppCompatActivity, response.getText());
                        }
                    }
                }

                @Override
                public void onFailed(Throwable error) {
                    hideProgressDialog();
                }
            });
        } else {
            showToast(getString(R.string.CONNECTION_ERROR));
        }
    }

    /**
     * Sends the chosen reaction code for this news item. On success the six counts are redrawn
     * from the returned reaction data, and the comments are not reloaded.
     */
    private void addCurrentAffairNewsReactionApi(String reaction) {
        if (Common.isInternetAvailable(mBaseAppCompatActivity)) {
            showProgressDialog(true);
            LinkedHashMap<String, RequestBody> bodyHashMap = new LinkedHashMap<>();
            bodyHashMap.put("token", RequestBody.create(MediaType.parse("multipart/form-data"), UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail().getToken()));
            bodyHashMap.put("login_id", RequestBody.create(MediaType.parse("multipart/form-data"), UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail().getVsLoginId()));
            bodyHashMap.put("news_id", RequestBody.create(MediaType.parse("multipart/form-data"), newsId));
            bodyHashMap.put("reaction", RequestBody.create(MediaType.parse("multipart/form-data"), reaction));
            disposable = RxJava2ApiCallHelper.call(ApiFactory.getInstance(mBaseAppCompatActivity).provideService(UserServices.class).addCurrentAffairNewsReactionList(bodyHashMap), new RxJava2ApiCallback<ReactionResponse>() {
                @Override
                public void onSuccess(ReactionResponse response) {
                    hideProgressDialog();
                    LOGD(TAG, "onSuccess() called with: response = [" + response.toString() + "]");
                    if (response.getSuccess()) {
                        setReactionValues(response.getReactionData().getNewsReaction1(), response.getReactionData().getNewsReaction2(), response.getReactionData().getNewsReaction3(), response.getReactionData().getNewsReaction4(), response.getReactionData().getNewsReaction5(), response.getReactionData().getNewsReaction6());
                        showToast(response.getText());
                    } else {
                        showToast(response.getText());
                        if (Constants.INVALID_TOKEN_KEY.equalsIgnoreCase(response.getText())) {
                            deleteCache(mBaseAppCompatActivity);
                            Common.showLogoutDialog(mBaseAppCompatActivity, response.getText());
                        }
                    }
                }

                @Override
                public void onFailed(Throwable error) {
                    hideProgressDialog();
                }
            });
        } else {
            showToast(getString(R.string.CONNECTION_ERROR));
        }
    }

    /**
     * Same actions as onClickEvent but for a reply row, with the keyboard hidden first. The nested
     * replies screen opens only when getReplayIsLike is non-zero.
     */
    @Override
    public void onChildEvent(int position, ChildCommentDetails item, String action) {
        hideKeyboard();
        String newsCommentId = item.getNewsCommentId();
        switch (action) {
            case "action_likes":
                if (BaseApplication.getInstance().checkedLogin()) {
                    getChildCommentsLikeApi(newsCommentId);
                } else {
                    launchActivityDialog(mBaseAppCompatActivity, new Intent(mBaseAppCompatActivity, Login.class), 0, false, "Login required for like.");
                }
                break;
            case "action_comments_reply":
                if (BaseApplication.getInstance().checkedLogin()) {
                    addCommentsReplyApi(newsCommentId);
                } else {
                    launchActivityDialog(mBaseAppCompatActivity, new Intent(mBaseAppCompatActivity, Login.class), 0, false, "Login required for comment.");
                }
                break;
            case "action_reply_comments_list":
                if (item.getReplayIsLike() != 0)
                    startActivity(CommentsChildList.createIntent(mBaseAppCompatActivity, newsCommentId, "screen_current_affair_news_comments"));
                break;
        }
    }

    /**
     * Likes a child comment through the same currentAffairCommentsLikes request used for top-level
     * comments, keyed by the child's news_comment_id, then reloads the comment list on success.
     */
    private void getChildCommentsLikeApi(String newsCommentId) {
        if (Common.isInternetAvailable(mBaseAppCompatActivity)) {
            showProgressDialog(true);
            LinkedHashMap<String, RequestBody> bodyHashMap = new LinkedHashMap<>();
            bodyHashMap.put("token", RequestBody.create(MediaType.parse("multipart/form-data"), UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail().getToken()));
            bodyHashMap.put("login_id", RequestBody.create(MediaType.parse("multipart/form-data"), UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail().getVsLoginId()));
            bodyHashMap.put("news_comment_id", RequestBody.create(MediaType.parse("multipart/form-data"), newsCommentId));
            UserServices userServices = ApiFactory.getInstance(mBaseAppCompatActivity).provideService(UserServices.class);
            userServices.commentsLikes(bodyHashMap);
            disposable = RxJava2ApiCallHelper.call(userServices.currentAffairCommentsLikes(bodyHashMap), new RxJava2ApiCallback<LoveLikeCommanResponse>() {
                @Override
                public void onSuccess(LoveLikeCommanResponse response) {
                    hideProgressDialog();
                    LOGD(TAG, "onSuccess() called with: response = [" + response.toString() + "]");
                    if (response.getSuccess()) {
                        showToast(response.getText());
                        getCurrentAffairCommentsList(false);
                    } else {
                        showToast(response.getText());
                        if (Constants.INVALID_TOKEN_KEY.equalsIgnoreCase(response.getText())) {
                            deleteCache(mBaseAppCompatActivity);
                            Common.showLogoutDialog(mBaseAppCompatActivity, response.getText());
                        }
                    }
                }

                @Override
                public void onFailed(Throwable error) {
                    hideProgressDialog();
                }
            });
        } else {
            showToast(getString(R.string.CONNECTION_ERROR));
        }
    }

    /**
     * Replies to a child comment through the same request as addCurrentAffairCommentsReplayApi,
     * using the adapter's reply text, and reloads the comments on success.
     */
    private void addCommentsReplyApi(String newsCommentId) {
        if (Common.isInternetAvailable(mBaseAppCompatActivity)) {
            showProgressDialog(true);
            LinkedHashMap<String, RequestBody> bodyHashMap = new LinkedHashMap<>();
            bodyHashMap.put("token", RequestBody.create(MediaType.parse("multipart/form-data"), UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail().getToken()));
            bodyHashMap.put("login_id", RequestBody.create(MediaType.parse("multipart/form-data"), UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail().getVsLoginId()));
            bodyHashMap.put("comment", RequestBody.create(MediaType.parse("multipart/form-data"), commentsAdapter.getCommentsReplay()));
            bodyHashMap.put("news_comment_id", RequestBody.create(MediaType.parse("multipart/form-data"), newsCommentId));
            disposable = RxJava2ApiCallHelper.call(ApiFactory.getInstance(mBaseAppCompatActivity).provideService(UserServices.class).currentAffairNewsReplayCommentsList(bodyHashMap), new RxJava2ApiCallback<LoveLikeCommanResponse>() {
                @Override
                public void onSuccess(LoveLikeCommanResponse response) {
                    hideProgressDialog();
                    LOGD(TAG, "onSuccess() called with: response = [" + response.toString() + "]");
                    if (response.getSuccess()) {
                        showToast(response.getText());
                        getCurrentAffairCommentsList(false);
                    } else {
                        showToast(response.getText());
                        if (Constants.INVALID_TOKEN_KEY.equalsIgnoreCase(response.getText())) {
                            deleteCache(mBaseAppCompatActivity);
                            Common.showLogoutDialog(mBaseAppCompatActivity, response.getText());
                        }
                    }
                }

                @Override
                public void onFailed(Throwable error) {
                    hideProgressDialog();
                }
            });
        } else {
            showToast(getString(R.string.CONNECTION_ERROR));
        }
    }
}
