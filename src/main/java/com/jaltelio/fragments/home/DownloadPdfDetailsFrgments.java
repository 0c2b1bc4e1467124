/*
 * Shows one downloadable PDF entry and its comment thread. onViewCreated reads the download id
 * from the arguments and fetches the entry with downloadPdfDetails. setdata then fills the
 * description, cover image, PDF link, e-class button and extra link tiles, and setLinView takes
 * the category id from that response and loads the comments. Comments are paged by raising
 * listLimite and asking again from offset 0 when the outer NestedScrollView reaches its bottom;
 * isLoading, isLastPage and temAraa are shared by the scroll listener and the list callback.
 * Posting, liking or replying needs a login, and on success the list is reloaded; an invalid-token
 * reply clears the cache and shows a logout dialog.
 */
package com.jaltelio.fragments.home;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.jaltelio.BaseClasses.BaseApplication;
import com.jaltelio.BaseClasses.BaseFragment;
import com.jaltelio.CommonClass.PaginationScrollListener;
import com.jaltelio.CustomClass.CustomAppCompatButton;
import com.jaltelio.CustomClass.CustomEditText;
import com.jaltelio.CustomClass.CustomTextView;
import com.jaltelio.CustomClass.MyBounceInterpolator;
import com.jaltelio.MainActivity;
import com.jaltelio.Model.ApiFactory;
import com.jaltelio.Model.Response.CategoryPdf.DownloadPdfDetailsResponse;
import com.jaltelio.Model.Response.CategoryPdf.PdfDetails;
import com.jaltelio.Model.Response.Comment.ChildCommentDetails;
import com.jaltelio.Model.Response.Comment.CommentDetails;
import com.jaltelio.Model.Response.Comment.CommentsResponse;
import com.jaltelio.Model.Response.LoveLikeCommanResponse;
import com.jaltelio.Model.Response.MyCourse.ExtraLink;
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
import com.jaltelio.adapter.Comments.AdapterCommentsList;
import com.jaltelio.helper.PicassoImageGetter;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Acts as both listeners of AdapterCommentsList, so the adapter sends top-level comment actions to
 * onClickEvent and child comment actions to onChildEvent; both are wired in onViewCreated.
 */
public class DownloadPdfDetailsFrgments extends BaseFragment implements AdapterCommentsList.onChildItemClickLisnear, AdapterCommentsList.onItemClickLisnear {

    /**
     * {@code TAG } Log tag of this fragment
     */

    private static final String TAG = LogUtils.makeLogTag(DownloadPdfDetailsFrgments.class);

    /**
     * {@code DOWNLOAD_ID_KEY} Argument key of the download id
     * {@code DOWNLOAD_TITLE_KEY } Argument key of the download title
     */
    public static final String DOWNLOAD_ID_KEY = "download_id_key";
    public static final String DOWNLOAD_TITLE_KEY = "download_title_key";

    /**
     * @param mDownloadId This download id for call download api
     * @param mCategoryName Download title, shown as the screen title
     *
     */
    private String mDownloadId, mCategoryName;
    /**
     * @param pdfDetails all data
     *
     */
    PdfDetails pdfDetails;
    /**
     * Category id taken from the details response in setLinView and sent as category_id by the
     * comment calls; it stays null until a details reply has been applied.
     */
    private String mCategoryId;
    /**
     * @param loIvNewsImageCover Details Image cover
     */
    @BindView(R.id.ivNewsImageCover)
    ImageView loIvNewsImageCover;

    /**
     * @param loTvLogDescription Download  description
     */
    @BindView(R.id.tvLogDescription)
    CustomTextView loTvLogDescription;

    /**
     * @param loTvNewsUrl Download link
     */
    @BindView(R.id.tvNewsUrl)
    CustomTextView loTvNewsUrl;


    /**
     * PDF address taken from the details response's file name and read by the download link's
     * click listener at tap time; when it is null or empty a tap does nothing.
     */
    private String mCategoryUrl;

    /**
     * Disposable of the latest API call
     */
    Disposable apiDisposable;


    /**
     * @param loSvLayoutPdf Main scrollView
     */
    @BindView(R.id.svLayoutPdf)
    NestedScrollView loSvLayoutPdf;
    /**
     * View passed to onViewCreated, kept so setLinView can look up the extra link container and
     * its scroll view once the details arrive.
     */
    View rootView;


    /**
     * Shown only when the details carry a non-empty link title, which becomes its text; tapping it
     * runs eClasses.
     */
    @BindView(R.id.btnEClass)
    CustomAppCompatButton loBtnEClass;

    /**
     * Shared by the comments RecyclerView and the pagination listener built in onViewCreated.
     */
    LinearLayoutManager layoutManager;
    /**
     * @param loRcvCommentsListing Comments list for view
     */
    @BindView(R.id.recyclerCommonList)
    RecyclerView loRcvCommentsListing;
    /**
     * @param loEtCommentMsg comments msg
     */
    @BindView(R.id.etCommentMsg)
    CustomEditText loEtCommentMsg;

    /**
     * Receives the full held comment list after each successful list reply, and supplies the typed
     * reply text for both reply calls.
     */
    AdapterCommentsList commentsAdapter;
    /**
     * Number of comments asked for in each list request. It starts at 10 and loadNextPage adds 5
     * per page, so successive page requests ask for 10, 15, 20 and so on, each from offset 0.
     */
    private int listLimite = 10;
    /**
     * Set when the bottom is reached and a page is scheduled, and cleared by loadNextPage as that
     * request goes out, so it only blocks scroll events during the one-second delay.
     */
    private boolean isLoading = false;
    /**
     * Runs the delayed loadNextPage; onDestroy clears it so a pending page request does not run
     * after the fragment is destroyed.
     */
    private final Handler loadMoreHandler = new Handler();
    /**
     * Set to true when a list reply is empty, unsuccessful, or no larger than the list already
     * held. Only true is ever assigned in this class, so once it is set no further bottom-of-list
     * loads start.
     */
    private boolean isLastPage = false;
    /**
     * Comments from the latest successful list reply. It is cleared and refilled on each non-empty
     * reply, and its old size is what the last-page check compares against.
     */
    private List<CommentDetails> temAraa = new ArrayList<>();

    @Override
    public final int getLayoutResource() {
        return R.layout.fragment_pdf_content_details_layout;
    }

    @Override
    public void onDestroy() {
        // Passing null removes every callback and message posted to loadMoreHandler, which in this
        // class is only the delayed loadNextPage runnable.
        loadMoreHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Reads the arguments and starts the details request, then sets up the comment list and its
     * paging. Comments themselves are first requested from setLinView, once the details reply has
     * been applied.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        Bundle bundle = getArguments();
        // Without arguments there is no download id, so no details request is made and the title
        // is not set.
        if (bundle != null) {
            mDownloadId = bundle.getString(DOWNLOAD_ID_KEY);
            mCategoryName = bundle.getString(DOWNLOAD_TITLE_KEY);
            /**
             * title set in main activity
             */
            MainActivity.setTitle(mCategoryName);
            downloadPdfDetails();
        } else onDestroy();


        // Adapter and layout manager are created each time the view is created, replacing any
        // earlier instances.
        commentsAdapter = new AdapterCommentsList(mBaseAppCompatActivity);
        layoutManager = new LinearLayoutManager(mBaseAppCompatActivity);

        loRcvCommentsListing.setLayoutManager(layoutManager);
        // Nested scrolling is turned off so the whole list scrolls inside svLayoutPdf. The list
        // itself never scrolls, so paging checks where svLayoutPdf is, and scrolling svLayoutPdf
        // runs the listener below.
        loRcvCommentsListing.setNestedScrollingEnabled(false);
        loRcvCommentsListing.setAdapter(commentsAdapter);

        commentsAdapter.setItemOnClickEvent(this);
        commentsAdapter.setChildItemOnClickEvent(this);
        commentsAdapter.setSelected(0);

        // loadMoreItems chooses between stopping at the top and scheduling the next page at the
        // bottom. The overrides below return fixed values, so paging is gated by the fragment's
        // isLoading and isLastPage fields checked inside loadMoreItems.
        final PaginationScrollListener commentsPaging = new PaginationScrollListener(layoutManager) {
            @Override
            public final void loadMoreItems(RecyclerView view) {
                // The top check comes first, so a page too short to scroll either way only hides
                // the progress dialog and never starts another load.
                if (!loSvLayoutPdf.canScrollVertically(-1)) {
                    //top of list
                    hideProgressDialog();
                } else if (!loSvLayoutPdf.canScrollVertically(1)) {
                    // bottom of list!
                    if (Common.isInternetAvailable(mBaseAppCompatActivity)) {
                        // Both flags must be false: isLastPage stops requests once the list stops
                        // growing, and isLoading stops a second schedule during the one-second
                        // wait.
                        if (!isLastPage && !isLoading) {
                            showProgressDialog(true);
                            isLoading = true;
                            // The next page is requested one second after reaching the bottom;
                            // isLoading holds off further scroll events during that second.
                            loadMoreHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    loadNextPage();
                                }
                            }, 1000);
                        }
                    } else {
                        // When offline at the bottom, the dialog is hidden and an error toast is
                        // shown instead of scheduling a load.
                        hideProgressDialog();
                        showToast(getString(R.string.CONNECTION_ERROR));
                    }
                }
            }

            // Reports the number of comments held, not a count of pages.
            @Override
            public int getTotalPageCount() {
                return temAraa.size();
            }

            // Fixed false, as is isLoading below; the fragment's own fields of the same names are
            // the ones checked in loadMoreItems.
            @Override
            public boolean isLastPage() {
                return false;
            }

            @Override
            public boolean isLoading() {
                return false;
            }
        };
        loRcvCommentsListing.addOnScrollListener(commentsPaging);
        // Each scroll of svLayoutPdf is forwarded to the paging listener as a vertical delta with
        // a horizontal delta of 0. For example, moving from scrollY 300 to 340 passes dy = 40, and
        // scrolling up gives a negative dy.
        loSvLayoutPdf.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) ->
                commentsPaging.onScrolled(loRcvCommentsListing, 0, scrollY - oldScrollY));


    }

    /**
     * {@code downloadPdfDetails()} Get data from server side
     */

    private void downloadPdfDetails() {
        // When offline, a toast is shown and nothing else happens, so the screen stays empty and
        // nothing here retries.
        if (!Common.isInternetAvailable(getActivity())) {
            showToast(getString(R.string.CONNECTION_ERROR));
            return;
        }
        showProgressDialog(true);
        LinkedHashMap<String, RequestBody> raw = new LinkedHashMap<>();
        // The id is sent as a multipart form part named download_id.
        raw.put("download_id", RequestBody.create(MediaType.parse("multipart/form-data"), mDownloadId));

        // The disposable of this call replaces whatever apiDisposable held; every request method
        // in this class overwrites the same field.
        apiDisposable = RxJava2ApiCallHelper.call(ApiFactory.getInstance(getActivity())
                .provideService(UserServices.class)
                .downloadPdfDetails(raw), new RxJava2ApiCallback<DownloadPdfDetailsResponse>() {
            @Override
            public void onSuccess(DownloadPdfDetailsResponse response) {
                hideProgressDialog();
                // Only a successful reply fills the UI; otherwise the server's text is shown as a
                // toast.
                if (response.getSuccess()) {
                    setdata(response.getData());
                } else {
                    showToast(response.getText());
                }
            }

            @Override
            public void onFailed(Throwable throwable) {
                // A failed call only hides the dialog, and no message is shown.
                hideProgressDialog();
            }
        });

    }


    /**
     * {@code setdata()} Set data in ui
     */

    private void setdata(PdfDetails data) {
        // Keeps the details and fills the screen from them in order: description, cover image,
        // download link, e-class button, then extra links and comments through setLinView.
        this.pdfDetails = data;

        PicassoImageGetter imageGetter = new PicassoImageGetter(loTvLogDescription);
        Spannable html;
        // Android N and later take the FROM_HTML_MODE_LEGACY flag, while older versions use the
        // overload without flags. Both pass PicassoImageGetter so that img tags in the description
        // load into the same text view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            html = (Spannable) Html.fromHtml(pdfDetails.getDescription(), Html.FROM_HTML_MODE_LEGACY, imageGetter, null);
        } else {
            html = (Spannable) Html.fromHtml(pdfDetails.getDescription(), imageGetter, null);
        }

        loTvLogDescription.setText(html);
        // The description view scrolls its own text with ScrollingMovementMethod and also takes
        // part in nested scrolling.
        loTvLogDescription.setNestedScrollingEnabled(true);
        loTvLogDescription.setMovementMethod(new ScrollingMovementMethod());


        /**
         * Image set
         * Check image not Null and not blank
         * Set in imageView
         */
        if (data.getImage() != null && !data.getImage().equalsIgnoreCase("")) {
            loIvNewsImageCover.setVisibility(View.VISIBLE);
            Glide.with(mBaseAppCompatActivity).load(data.getImage()).into(loIvNewsImageCover);
        } else loIvNewsImageCover.setVisibility(View.GONE);


        /**
         *
         * Url Open
         *
         * Intent for Url open
         * Pdf link set in textview
         *
         */

        loTvNewsUrl.setText("click here to download");
        // The file name field is parsed as the URI handed to the viewer when the link is tapped.
        this.mCategoryUrl = pdfDetails.getFileName();

        loTvNewsUrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCategoryUrl != null && !mCategoryUrl.equalsIgnoreCase("")) {
                    Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
                    // ACTION_VIEW with the application/pdf type asks the system for a PDF viewer.
                    // When none is installed, startActivity throws ActivityNotFoundException,
                    // which is caught below to show a toast.
                    pdfIntent.setDataAndType(Uri.parse(mCategoryUrl), "application/pdf");
                    try {
                        startActivity(pdfIntent);
                    } catch (ActivityNotFoundException e) {
                        showToast("No app found to open this file.");
                    }
                }
            }
        });

        // A non-empty link title both shows the e-class button and starts its repeating bounce.
        if (data.getLinkTitle() != null && !data.getLinkTitle().equalsIgnoreCase("")) {
            loBtnEClass.setVisibility(View.VISIBLE);
            loBtnEClass.setText(data.getLinkTitle());
            startBounceAnimation();
        } else loBtnEClass.setVisibility(View.GONE);

        setLinView(pdfDetails);

    }

    @OnClick(R.id.btnEClass)
    void eClasses() {
        // Opens the course list as a new fragment through the activity's addFragment, reusing this
        // screen's category name as its title.
        ChildAllCoursesList childAllCoursesList = new ChildAllCoursesList();
        mBaseAppCompatActivity.addFragment(childAllCoursesList, true, mCategoryName);
    }

    /**
     * Bounces the e-class button, restarting whenever the animation ends
     */
    final void startBounceAnimation() {
        final Animation myAnim = AnimationUtils.loadAnimation(mBaseAppCompatActivity, R.anim.bounce);
        // The loaded bounce animation is stretched to 2000 ms and driven by MyBounceInterpolator
        // with the arguments 0.2 and 10.
        myAnim.setDuration(2000);
        MyBounceInterpolator interpolator = new MyBounceInterpolator(0.2, 10);
        myAnim.setInterpolator(interpolator);
        loBtnEClass.startAnimation(myAnim);
        // The listener is attached after startAnimation but still receives the end event. Each end
        // calls this method again, which loads a fresh Animation, so the bounce repeats in 2000 ms
        // cycles with no stop condition here.
        myAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                startBounceAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * add set links itemview
     *
     */
    private void setLinView(PdfDetails pdfDetails) {
        // The container is looked up through rootView, so this must run after onViewCreated has
        // stored it.
        LinearLayout llDownloadLinkView = rootView.findViewById(R.id.llDownloadLinkView);

        // Old tiles are removed only when the new list is non-empty; a null or empty list leaves
        // the container as it was.
        if (pdfDetails.getExtraLink() != null && pdfDetails.getExtraLink().size() != 0) {
            llDownloadLinkView.removeAllViews();
            ScrollView horizontalScrollView = rootView.findViewById(R.id.slvDownloadLinkView);
            ViewCompat.setElevation(horizontalScrollView, 5);
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflates one tile per extra link, in list order.
            for (int i = 0; i < pdfDetails.getExtraLink().size(); i++) {
                View addView = inflater.inflate(R.layout.item_extra_link, null);
                llDownloadLinkView.addView(addView);


                // Display metrics are read inside the loop, and every tile gets half the display
                // width; for example, a 1080 px wide screen gives 540 px tiles.
                DisplayMetrics displaymetrics = new DisplayMetrics();
                mBaseAppCompatActivity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                int width = displaymetrics.widthPixels;

                ViewGroup.MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(width / 2, ViewGroup.LayoutParams.WRAP_CONTENT);

                // Convert dp value to pixel
                float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7,
                        getActivity().getResources().getDisplayMetrics());

                ((LinearLayout.LayoutParams) layoutParams).setMargins(0, 0, (int) px, 0);

                // Apply the layout parameters to the link item
                addView.setLayoutParams(layoutParams);
                // Captured as final in each iteration, so each tile's click listener opens its own
                // link.
                final ExtraLink extraLink = pdfDetails.getExtraLink().get(i);
                CustomTextView tvItemLinkName = addView.findViewById(R.id.tvItemLinkName);
                tvItemLinkName.setText(extraLink.getTitle());
                addView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the link with ACTION_VIEW; a link that no installed app can handle
                        // ends in the toast below.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(extraLink.getLink()));
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            showToast("No app found to open this link.");
                        }

                    }
                });
            }
        }
        // The category id comes from the details response, so the comment calls can only run after
        // downloadPdfDetails has succeeded. Until then every comment call below skips its request.
        this.mCategoryId = pdfDetails.getCategoryId();
        // The first load uses loading = true. An empty temAraa can only match the reply's size if
        // the reply is also empty, and that case is handled first.
        if (mCategoryId != null && !mCategoryId.equalsIgnoreCase(""))
            getDownloadPdfCommentsListApi(true);
    }


    /**
     * Raises the limit by 5 and clears isLoading before asking again; for example, 10 becomes 15.
     * Without a category id the limit still grows, but no request goes out.
     */
    private void loadNextPage() {
        listLimite = listLimite + 5;
        isLoading = false;
        if (mCategoryId != null && !mCategoryId.equalsIgnoreCase("")) getDownloadPdfCommentsListApi(true);
    }


    /**
     * {@code viewAddComments()} Sends the typed comment, or asks the user to log in
     */
    @OnClick(R.id.btnSendComments)
    void viewAddComments() {
        // Logged-out users get the login dialog instead, and logged-in users with empty text get a
        // toast.
        hideKeyboard();
        if (BaseApplication.getInstance().checkedLogin()) {
            String commensMsg = loEtCommentMsg.getText().toString();
            if (commensMsg != null && !commensMsg.equalsIgnoreCase("")) {
                // The field is cleared before the request, so the typed text is gone even if the
                // call then fails.
                loEtCommentMsg.setText("");
                addDownloadPdfCommentsApi(commensMsg);
            } else {
                showToast("please add comment..");
            }
        } else {
            Intent intent = new Intent(getActivity(), Login.class);
            launchActivityDialog(getActivity(), intent, 0, false, "Login required for comment.");
        }
    }

    private void addDownloadPdfCommentsApi(String commensMsg) {
        // Returns when no details reply has set the category id yet.
        if (mCategoryId == null) return;
        if (!Common.isInternetAvailable(mBaseAppCompatActivity)) {
            showToast(getString(R.string.CONNECTION_ERROR));
            return;
        }
        showProgressDialog(true);
        LinkedHashMap<String, RequestBody> raw = new LinkedHashMap<>();
        raw.put("category_id", RequestBody.create(MediaType.parse("multipart/form-data"), mCategoryId));
        raw.put("comment", RequestBody.create(MediaType.parse("multipart/form-data"), commensMsg));
        // Token and login id are added only for a logged-in user; viewAddComments already requires
        // a login before calling this.
        if (BaseApplication.getInstance().checkedLogin()) {
            raw.put("token", RequestBody.create(MediaType.parse("multipart/form-data"),
                    UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail().getToken()));
            raw.put("login_id", RequestBody.create(MediaType.parse("multipart/form-data"),
                    UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail().getVsLoginId()));
        }
        apiDisposable = RxJava2ApiCallHelper.call(ApiFactory.getInstance(mBaseAppCompatActivity)
                .provideService(UserServices.class)
                .addDownloadPdfCommentsLecture(raw), new RxJava2ApiCallback<LoveLikeCommanResponse>() {
            @Override
            public void onSuccess(LoveLikeCommanResponse response) {
                //log print response
                hideProgressDialog();
                LogUtils.LOGD(TAG, "onSuccess() called with: response = [" + response.toString() + "]");
                // After a successful post, the list is fetched again with loading false, which
                // skips the last-page size check and passes false to showProgressDialog.
                if (response.getSuccess()) {
                    showToast(response.getText());
                    if (mCategoryId != null && !mCategoryId.equalsIgnoreCase(""))
                        getDownloadPdfCommentsListApi(false);
                } else {
                    /**
                     * if token expire after session remove and log out
                     */
                    showToast(response.getText());
                    // Only a reply text equal to Constants.INVALID_TOKEN_KEY, ignoring case,
                    // clears the cache and shows the logout dialog; other failures only show the
                    // text.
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
     * Fetches comments from 0 up to listLimite for the current category. loading is true for first
     * and next-page loads and false for refreshes after a post, like or reply.
     */
    private void getDownloadPdfCommentsListApi(final boolean loading) {
        if (!Common.isInternetAvailable(mBaseAppCompatActivity)) {
            showToast(getString(R.string.CONNECTION_ERROR));
            return;
        }
        showProgressDialog(loading);
        LinkedHashMap<String, RequestBody> raw = new LinkedHashMap<>();
        // Callers check mCategoryId before calling, and it is placed into the form as it is.
        raw.put("category_id", RequestBody.create(MediaType.parse("multipart/form-data"), mCategoryId));
        // The offset is fixed at 0, so each request returns the whole list up to the current limit
        // rather than only the new items.
        raw.put("offset", RequestBody.create(MediaType.parse("multipart/form-data"), "0"));
        raw.put("limit", RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(listLimite)));
        if (BaseApplication.getInstance().checkedLogin()) {
            raw.put("token", RequestBody.create(MediaType.parse("multipart/form-data"),
                    UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail().getToken()));
            raw.put("login_id", RequestBody.create(MediaType.parse("multipart/form-data"),
                    UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail().getVsLoginId()));
        }
        apiDisposable = RxJava2ApiCallHelper.call(ApiFactory.getInstance(mBaseAppCompatActivity)
                .provideService(UserServices.class)
                .getDownloadPdfCommentsList(raw), new RxJava2ApiCallback<CommentsResponse>() {
            @Override
            public void onSuccess(CommentsResponse response) {
                //log print response
                hideProgressDialog();
                LogUtils.LOGD(TAG, "onSuccess() called with: response = [" + response.toString() + "]");
                if (response.getSuccess()) {
                    // An empty or missing comment list marks the last page and leaves temAraa and
                    // the adapter unchanged.
                    if (response.getCommentDetails() != null && response.getCommentDetails().size() != 0) {
                        if (temAraa != null) {
                            // For a page load, an unchanged size means raising the limit brought
                            // nothing new. For example, with 12 comments held, the limit raised to
                            // 15 and a reply of 12, isLastPage becomes true. Refreshes skip this
                            // check.
                            if (loading && temAraa.size() == response.getCommentDetails().size()) {
                                isLastPage = true;
                            }
                            // The held list is replaced, not appended to, because each reply
                            // already holds everything from offset 0.
                            temAraa.clear();
                        }
                        temAraa.addAll(response.getCommentDetails());
                        // The whole held list is handed to the adapter after each non-empty reply.
                        commentsAdapter.addAll(temAraa);
                    } else isLastPage = true;

                } else {
                    // An unsuccessful reply also stops paging, before the token check runs.
                    isLastPage = true;
                    /**
                     * if token expire after session remove and log out
                     */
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
     *  Handles like, reply and reply-list actions on a comment
     */
    @Override
    public void onClickEvent(int iPosition, CommentDetails obj, String iAction) {
        hideKeyboard();
        // iAction is one of three action strings from the adapter, and any other value does
        // nothing. Like and reply need a login; otherwise the login dialog opens with a matching
        // message.
        switch (iAction) {
            case "action_likes":
                if (BaseApplication.getInstance().checkedLogin()) {
                    addDownloadPdfCommentsLikeApi(obj.getDownloadCommentId());
                } else {
                    Intent intent = new Intent(getActivity(), Login.class);
                    launchActivityDialog(getActivity(), intent, 0, false, "Login required for like.");
                }
                break;
            case "action_comments_reply":
                if (BaseApplication.getInstance().checkedLogin()) {
                    // The reply text is not passed here; the reply call reads it from the adapter.
                    addDownloadPdfCommentsReplayApi(obj.getDownloadCommentId());
                } else {
                    Intent intent = new Intent(getActivity(), Login.class);
                    launchActivityDialog(getActivity(), intent, 0, false, "Login required for comment.");
                }
                break;
            case "action_reply_comments_list":
                // The reply list opens only when getIsReplay is non-zero, and receives the comment
                // id and the screen_download_comments key.
                if (obj.getIsReplay() != 0) {
                    startActivity(CommentsChildList.createIntent(getActivity(), obj.getDownloadCommentId(), "screen_download_comments"));
                }
                break;

        }

    }

    /**
     * Token and login id are sent without a login check, since onClickEvent calls this only for a
     * logged-in user. It uses downloadCategoryLike, the same endpoint getChildCommentsLikeApi uses
     * for child comments.
     */
    private void addDownloadPdfCommentsLikeApi(String commentId) {
        if (!Common.isInternetAvailable(mBaseAppCompatActivity)) {
            showToast(getString(R.string.CONNECTION_ERROR));
            return;
        }
        showProgressDialog(true);
        LinkedHashMap<String, RequestBody> raw = new LinkedHashMap<>();
        raw.put("token", RequestBody.create(MediaType.parse("multipart/form-data"),
                UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail().getToken()));
        raw.put("login_id", RequestBody.create(MediaType.parse("multipart/form-data"),
                UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail().getVsLoginId()));
        raw.put("download_comment_id", RequestBody.create(MediaType.parse("multipart/form-data"), commentId));
        apiDisposable = RxJava2ApiCallHelper.call(ApiFactory.getInstance(mBaseAppCompatActivity)
                .provideService(UserServices.class)
                .downloadCategoryLike(raw), new RxJava2ApiCallback<LoveLikeCommanResponse>() {
            @Override
            public void onSuccess(LoveLikeCommanResponse response) {
                //log print response
                hideProgressDialog();
                LogUtils.LOGD(TAG, "onSuccess() called with: response = [" + response.toString() + "]");
                if (response.getSuccess()) {
                    showToast(response.getText());
                    // A successful like reloads the list from offset 0 up to the current limit,
                    // with loading false.
                    if (mCategoryId != null && !mCategoryId.equalsIgnoreCase(""))
                        getDownloadPdfCommentsListApi(false);
                } else {
                    /**
                     * if token expire after session remove and log out
                     */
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
     * Sends the adapter's current reply text with the parent comment id to
     * replayDownloadPdfAddComments; the reply text is not checked for emptiness here.
     */
    private void addDownloadPdfCommentsReplayApi(String commentId) {
        if (!Common.isInternetAvailable(mBaseAppCompatActivity)) {
            showToast(getString(R.string.CONNECTION_ERROR));
            return;
        }
        showProgressDialog(true);
        LinkedHashMap<String, RequestBody> raw = new LinkedHashMap<>();
        raw.put("token", RequestBody.create(MediaType.parse("multipart/form-data"),
                UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail().getToken()));
        raw.put("login_id", RequestBody.create(MediaType.parse("multipart/form-data"),
                UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail().getVsLoginId()));
        raw.put("download_comment_id", RequestBody.create(MediaType.parse("multipart/form-data"), commentId));
        raw.put("comment", RequestBody.create(MediaType.parse("multipart/form-data"), commentsAdapter.getCommentsReplay()));
        apiDisposable = RxJava2ApiCallHelper.call(ApiFactory.getInstance(mBaseAppCompatActivity)
                .provideService(UserServices.class)
                .replayDownloadPdfAddComments(raw), new RxJava2ApiCallback<LoveLikeCommanResponse>() {
            @Override
            public void onSuccess(LoveLikeCommanResponse response) {
                //log print response
                hideProgressDialog();
                LogUtils.LOGD(TAG, "onSuccess() called with: response = [" + response.toString() + "]");
                if (response.getSuccess()) {
                    showToast(response.getText());
                    if (mCategoryId != null && !mCategoryId.equalsIgnoreCase(""))
                        getDownloadPdfCommentsListApi(false);
                } else {
                    /**
                     * if token expire after session remove and log out
                     */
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
     * Handles like, reply and reply-list actions on a child comment
     */
    @Override
    public void onChildEvent(int iPosition, ChildCommentDetails obj, String iAction) {
        hideKeyboard();
        // Same three actions as onClickEvent, but for a child comment; every branch uses this
        // child's download comment id.
        String download_comment_id = obj.getDownloadCommentId();
        switch (iAction) {
            case "action_likes":
                if (BaseApplication.getInstance().checkedLogin()) getChildCommentsLikeApi(download_comment_id);
                else {
                    Intent intent = new Intent(mBaseAppCompatActivity, Login.class);
                    launchActivityDialog(mBaseAppCompatActivity, intent, 0, false, "Login required for like.");
                }
                break;
            case "action_comments_reply":
                if (BaseApplication.getInstance().checkedLogin()) addCommentsReplyApi(download_comment_id);
                else {
                    Intent intent = new Intent(mBaseAppCompatActivity, Login.class);
                    launchActivityDialog(mBaseAppCompatActivity, intent, 0, false, "Login required for comment.");
                }
                break;
            case "action_reply_comments_list":
                // The reply list for a child opens only when getReplayIsLike is non-zero.
                if (obj.getReplayIsLike() != 0)
                    startActivity(CommentsChildList.createIntent(mBaseAppCompatActivity, download_comment_id, "screen_download_comments"));
                break;
        }
    }


    /**
     * Same request as addDownloadPdfCommentsLikeApi but with the child comment's id; both go to
     * downloadCategoryLike and reload the top-level list on success.
     */
    private void getChildCommentsLikeApi(String commentId) {
        if (!Common.isInternetAvailable(mBaseAppCompatActivity)) {
            showToast(getString(R.string.CONNECTION_ERROR));
            return;
        }
        showProgressDialog(true);
        LinkedHashMap<String, RequestBody> raw = new LinkedHashMap<>();
        raw.put("token", RequestBody.create(MediaType.parse("multipart/form-data"),
                UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail().getToken()));
        raw.put("login_id", RequestBody.create(MediaType.parse("multipart/form-data"),
                UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail().getVsLoginId()));
        raw.put("download_comment_id", RequestBody.create(MediaType.parse("multipart/form-data"), commentId));
        apiDisposable = RxJava2ApiCallHelper.call(ApiFactory.getInstance(mBaseAppCompatActivity)
                .provideService(UserServices.class)
                .downloadCategoryLike(raw), new RxJava2ApiCallback<LoveLikeCommanResponse>() {
            @Override
            public void onSuccess(LoveLikeCommanResponse response) {
                //log print response
                hideProgressDialog();
                LogUtils.LOGD(TAG, "onSuccess() called with: response = [" + response.toString() + "]");
                if (response.getSuccess()) {
                    showToast(response.getText());
                    if (mCategoryId != null && !mCategoryId.equalsIgnoreCase(""))
                        getDownloadPdfCommentsListApi(false);
                } else {
                    /**
                     * if token expire after session remove and log out
                     */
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
     * Same endpoint and fields as addDownloadPdfCommentsReplayApi, put in a different order, with
     * the child comment id sent as download_comment_id.
     */
    private void addCommentsReplyApi(String commentId) {
        if (!Common.isInternetAvailable(mBaseAppCompatActivity)) {
            showToast(getString(R.string.CONNECTION_ERROR));
            return;
        }
        showProgressDialog(true);
        LinkedHashMap<String, RequestBody> raw = new LinkedHashMap<>();
        raw.put("token", RequestBody.create(MediaType.parse("multipart/form-data"),
                UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail().getToken()));
        raw.put("login_id", RequestBody.create(MediaType.parse("multipart/form-data"),
                UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail().getVsLoginId()));
        raw.put("comment", RequestBody.create(MediaType.parse("multipart/form-data"), commentsAdapter.getCommentsReplay()));
        raw.put("download_comment_id", RequestBody.create(MediaType.parse("multipart/form-data"), commentId));
        apiDisposable = RxJava2ApiCallHelper.call(ApiFactory.getInstance(mBaseAppCompatActivity)
                .provideService(UserServices.class)
                .replayDownloadPdfAddComments(raw), new RxJava2ApiCallback<LoveLikeCommanResponse>() {
            @Override
            public void onSuccess(LoveLikeCommanResponse response) {
                //log print response
                hideProgressDialog();
                LogUtils.LOGD(TAG, "onSuccess() called with: response = [" + response.toString() + "]");
                if (response.getSuccess()) {
                    showToast(response.getText());
                    // On success, the top-level list is reloaded with loading false, as in the
                    // other action calls.
                    if (mCategoryId != null && !mCategoryId.equalsIgnoreCase(""))
                        getDownloadPdfCommentsListApi(false);
                } else {
                    /**
                     * if token expire after session remove and log out
                     */
                    showToast(response.getText());
                    if (Constants.INVALID_TOKEN_KEY.equalsIgnoreCase(response.getText())) {
                        deleteCache(mBaseAppCompatActivity);
                        Common.showLogoutDialog(mBaseAppCompatActivity, response.getText());
                    }
                }
            }

            @Override
            public void onFailed(Throwable throwable) {
                // A failed call only hides the dialog, and no message is shown.
                hideProgressDialog();

            }
        });
    }


}
