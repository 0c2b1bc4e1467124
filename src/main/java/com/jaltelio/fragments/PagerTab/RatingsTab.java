/*
 * Shows the ratings and reviews of the lecture whose id is held in NewVideoLectureDetails, and
 * lets the user post a star rating with a review message. The list is always fetched from offset
 * 0. Paging works by raising the limit and fetching again: scrolling to the bottom schedules a
 * delayed reload. Each successful response replaces the held list temAraa, which is then passed to
 * the adapter. Posting a review clears the form and fetches the list again. The delayed load and
 * the latest network call are torn down in onDestroy.
 */
package com.jaltelio.fragments.PagerTab;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaltelio.CommonClass.PaginationScrollListener;
import com.jaltelio.CustomClass.CustomEditText;
import com.jaltelio.Model.ApiFactory;
import com.jaltelio.Model.RefreshListener;
import com.jaltelio.Model.Response.Ratings.AddRateResponse;
import com.jaltelio.Model.Response.Ratings.RatingData;
import com.jaltelio.Model.Response.Ratings.RatingsListResponse;
import com.jaltelio.Model.RxJava2ApiCallHelper;
import com.jaltelio.Model.RxJava2ApiCallback;
import com.jaltelio.Model.Service.UserServices;
import com.jaltelio.R;
import com.jaltelio.Utils.Common;
import com.jaltelio.Utils.Constants;
import com.jaltelio.Utils.LogUtils;
import com.jaltelio.Utils.UserPreference;
import com.jaltelio.activitys.NewVideoLectureDetails;
import com.jaltelio.adapter.Ratings.AdapterRatingsList;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RatingsTab extends Fragment implements RefreshListener {
    private static final String TAG = LogUtils.makeLogTag(RatingsTab.class);
    @BindView(R.id.mRelativeLayout)
    RelativeLayout mRelativeLayout;

    /**
     * Last value chosen on the rating bar, sent as the rating of a new review; reset to 0 after a
     * successful post.
     */
    private float isRated = 0;
    AdapterRatingsList ratingsAdapter;
    LinearLayoutManager layoutManager;
    @BindView(R.id.rcvRatingViewListing)
    RecyclerView loRcvRatingViewListing;
    @BindView(R.id.rate)
    RatingBar loRatingBar;
    @BindView(R.id.ivSubmitReview)
    ImageView loIvSubmitReview;
    @BindView(R.id.etReviewMsg)
    CustomEditText loEtReviewMsg;

    /**
     * Number of ratings asked for per fetch. It starts at 10 and grows by 5 each time the user
     * scrolls to the end, so the whole list is asked for again from offset 0 with a larger size.
     */
    private int listLimite = 10;
    /**
     * Set while a delayed page load is pending, so repeated scroll events at the bottom post only
     * one load; loadNextPage clears it just before the request.
     */
    private boolean isLoading = false;
    /**
     * Runs the delayed page loads on the main thread; onDestroy removes its pending callbacks so
     * none fires once the fragment is gone.
     */
    private final Handler loadMoreHandler = new Handler();
    /**
     * Set once the server returns no ratings, a failure flag, or a list that did not grow and is
     * shorter than the limit; after that, reaching the bottom no longer triggers a fetch.
     */
    private boolean isLastPage = false;

    /**
     * Latest ratings list returned by the server; each successful fetch clears and refills it
     * rather than appending to it.
     */
    private List<RatingData> temAraa = new ArrayList<>();
    /**
     * Handle of the most recent network call, either the list fetch or the review post; only the
     * latest is kept, so disposeCall cancels only that one.
     */
    Disposable ratingsCall;

    @Override
    public void refresh(boolean visible) {
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rView = inflater.inflate(getLayoutResource(), container, false);
        // Binding must come before the views are used below, since the annotated fields stay null
        // until then.
        ButterKnife.bind(this, rView);

        ratingsAdapter = new AdapterRatingsList(getActivity());
        layoutManager = new LinearLayoutManager(getActivity());

        loRcvRatingViewListing.setLayoutManager(layoutManager);
        loRcvRatingViewListing.setAdapter(ratingsAdapter);

        // Only records the value; nothing is sent until the submit image is pressed.
        loRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                isRated = v;
            }
        });

        loRcvRatingViewListing.addOnScrollListener(new PaginationScrollListener(layoutManager) {
            @Override
            public final void loadMoreItems(RecyclerView recyclerView) {
                // At the top of the list, where it cannot scroll up, only the overlay is hidden; a
                // load is considered only when the list cannot scroll further down.
                if (!recyclerView.canScrollVertically(-1)) {
                    hideProgressDialog();
                } else if (!recyclerView.canScrollVertically(1)) {
                    if (!Common.isInternetAvailable(getActivity())) {
                        // Do not fetch if no internet & show toast
                        hideProgressDialog();
                        showToast(getString(R.string.CONNECTION_ERROR));
                    } else {
                        // isLoading is set before posting, so further scroll callbacks during the
                        // next second are ignored.
                        if (!isLastPage && !isLoading) {
                            showProgressDialog(true);
                            isLoading = true;
                            // Waits one second, with the overlay shown, before asking for the
                            // next, larger page.
                            loadMoreHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    loadNextPage();
                                }
                            }, 1000);
                        }
                    }
                }
            }

            @Override
            public boolean isLoading() {
                return false;//  not use
            }

            @Override
            public boolean isLastPage() {
                return false;// not use
            }

            @Override
            public int getTotalPageCount() {

                // Reports the number of ratings currently held.
                return temAraa.size();

            }
        });

        // Load first page
        getLectureRatingListApi();
        return rView;
    }


    /**
     * Widens the request by 5 and fetches again from the start. With the default limit, the first
     * scroll to the end asks for 15 ratings and the next for 20. isLoading is cleared here, before
     * the response arrives.
     */
    private void loadNextPage() {
        this.listLimite = listLimite + 5;
        this.isLoading = false;
        getLectureRatingListApi();
    }

    /**
     * Fetches the current lecture's ratings from offset 0, up to listLimite items. Without a
     * connection it shows the connection error toast and returns before building the request.
     */
    private void getLectureRatingListApi() {
        if (Common.isInternetAvailable(getActivity())) {
            showProgressDialog(true);
        } else {
            showToast(getString(R.string.CONNECTION_ERROR));
            return;
        }

        // The LinkedHashMap keeps the form parts in insertion order, and each value goes as a
        // multipart/form-data body; the token and login id come from the stored user details.
        LinkedHashMap<String, RequestBody> lregRequestBodyHashMap = new LinkedHashMap<>();
        lregRequestBodyHashMap.put("token", RequestBody.create(MediaType.parse("multipart/form-data"), UserPreference.getInstance(getActivity()).getUserDetail().getToken()));
        //and login_id
        lregRequestBodyHashMap.put("login_id", RequestBody.create(MediaType.parse("multipart/form-data"), UserPreference.getInstance(getActivity()).getUserDetail().getVsLoginId()));
        //and Lectures id
        lregRequestBodyHashMap.put("lecture_id", RequestBody.create(MediaType.parse("multipart/form-data"), NewVideoLectureDetails.lId));
        //offset
        lregRequestBodyHashMap.put("offset", RequestBody.create(MediaType.parse("multipart/form-data"), "0"));
        //limit
        lregRequestBodyHashMap.put("limit", RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(listLimite)));

        //send request to server
        ratingsCall = RxJava2ApiCallHelper.call(ApiFactory.getInstance(getActivity()).provideService(UserServices.class).getLecturesRatingsList(lregRequestBodyHashMap), new RxJava2ApiCallback<RatingsListResponse>() {
            @Override
            public void onSuccess(RatingsListResponse rsp) {
                hideProgressDialog();
                LogUtils.LOGD(TAG, "onSuccess() called with: response = [" + rsp.toString() + "]");
                if (rsp.getSuccess()) {
                    if (rsp.getData() == null || rsp.getData().size() == 0) {
                        isLastPage = true;
                    } else {
                        if (temAraa != null) {
                            // A list that did not grow since the last fetch and is shorter than
                            // the limit means the server has no more ratings. For example, 12
                            // held, 12 returned with a limit of 15, so paging stops.
                            if (temAraa.size() == rsp.getData().size() && rsp.getData().size() < listLimite) {
                                isLastPage = true;
                            }
                            // The held list is replaced rather than appended to, because each
                            // response already holds every rating from offset 0; the whole held
                            // list then goes to the adapter.
                            temAraa.clear();
                        }
                        temAraa.addAll(rsp.getData());
                        ratingsAdapter.addAll(temAraa);
                    }
                } else {
                    // A failure reply also stops paging; the server text is shown, and if it
                    // matches the invalid-token key the logout dialog opens.
                    isLastPage = true;
                    showToast(rsp.getText());
                    if (Constants.INVALID_TOKEN_KEY.equalsIgnoreCase(rsp.getText())) {
                        Common.showLogoutDialog(getActivity(), rsp.getText());
                    }
                }
            }

            @Override
            public void onFailed(Throwable error) {
                // On a network error only the overlay is hidden; isLastPage and the held list stay
                // unchanged, so a later scroll to the bottom can try again.
                hideProgressDialog();
            }
        });
    }

    @Override
    public void onDetach() {

        super.onDetach();
    }


    //  ivSubmitReview click
    @OnClick(R.id.ivSubmitReview)
    void viewSubmitClick() {
        //hide keyboard..
        View cView = getActivity().getCurrentFocus();
        // The keyboard is hidden only if some view in the activity has focus, since the window
        // token comes from that view.
        if (cView != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(cView.getWindowToken(), 0);
        }
        // Only the message is checked. The rating sent is whatever isRated holds, which is 0 if
        // the bar was never touched.
        String lMsg = loEtReviewMsg.getText().toString().trim();
        if (null != lMsg && !lMsg.equalsIgnoreCase("")) {
            addLectureRateAndReviewApi(lMsg);
        } else {
            showToast("please add review..");
        }
    }


    /**
     * Posts the review with the current lecture and subject ids and the rating from isRated, sent
     * as its float text, so 4 stars becomes "4.0".
     */
    private void addLectureRateAndReviewApi(String review) {
        if (Common.isInternetAvailable(getActivity())) {
            showProgressDialog(true);
        } else {
            showToast(getString(R.string.CONNECTION_ERROR));
            return;
        }

        LinkedHashMap<String, RequestBody> lregRequestBodyHashMap = new LinkedHashMap<>();
        lregRequestBodyHashMap.put("token", RequestBody.create(MediaType.parse("multipart/form-data"), UserPreference.getInstance(getActivity()).getUserDetail().getToken()));
        //and login_id
        lregRequestBodyHashMap.put("login_id", RequestBody.create(MediaType.parse("multipart/form-data"), UserPreference.getInstance(getActivity()).getUserDetail().getVsLoginId()));
        //and Lectures id
        lregRequestBodyHashMap.put("lecture_id", RequestBody.create(MediaType.parse("multipart/form-data"), NewVideoLectureDetails.lId));
        //and sub id
        lregRequestBodyHashMap.put("subject_id", RequestBody.create(MediaType.parse("multipart/form-data"), NewVideoLectureDetails.sId));
        //and sub review
        lregRequestBodyHashMap.put("review_msg", RequestBody.create(MediaType.parse("multipart/form-data"), review));
        //and sub rating
        lregRequestBodyHashMap.put("rating", RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(isRated)));
        //send request to server
        ratingsCall = RxJava2ApiCallHelper.call(ApiFactory.getInstance(getActivity()).provideService(UserServices.class).addRatingsLecture(lregRequestBodyHashMap), new RxJava2ApiCallback<AddRateResponse>() {
            @Override
            public void onSuccess(AddRateResponse rsp) {
                hideProgressDialog();
                LogUtils.LOGD(TAG, "onSuccess() called with: response = [" + rsp.toString() + "]");
                // On success the form is reset, with the message emptied and the bar set back to
                // 0, and the list is fetched again with the current limit so the new review can
                // appear.
                if (rsp.getSuccess()) {
                    showToast(rsp.getText());
                    loEtReviewMsg.setText("");
                    isRated = 0;
                    loRatingBar.setRating(isRated);
                    // call list again
                    getLectureRatingListApi();
                } else {
                    //  error
                    if (Constants.INVALID_TOKEN_KEY.equalsIgnoreCase(rsp.getText())) {
                        Common.showLogoutDialog(getActivity(), rsp.getText());
                    }
                }
            }

            // On a network error only the overlay is hidden; the typed message and rating are
            // kept.
            @Override
            public void onFailed(Throwable error) {


                hideProgressDialog();
            }
        });
    }


    @Override
    public void onDestroy() {
        // Removing pending callbacks stops a delayed loadNextPage from running after destruction,
        // and the latest call is disposed as well.
        loadMoreHandler.removeCallbacksAndMessages(null);
        disposeCall();
        super.onDestroy();
    }

    private void disposeCall() {
        // Skips a call that was never started or is already disposed.
        if (ratingsCall != null && !ratingsCall.isDisposed())
            ratingsCall.dispose();
    }


    //  show or hide progress
    public void showProgressDialog(boolean pShow) {
        // The null check covers calls made before binding or after the views were released; the
        // overlay layout acts as the progress indicator.
        if (mRelativeLayout != null) {
            if (pShow) {
                mRelativeLayout.setVisibility(View.VISIBLE);
            } else
                mRelativeLayout.setVisibility(View.GONE);
        }


    }

    //  hide progress
    public void hideProgressDialog() {
        if (mRelativeLayout != null) {
            mRelativeLayout.setVisibility(View.GONE);
            mRelativeLayout.setVisibility(View.GONE);
        }


    }

    //  show toast message
    public void showToast(String msg) {
        // No toast when the fragment has no activity or the message is null or empty, for example
        // a server reply without text.
        if (getActivity() != null && !TextUtils.isEmpty(msg))
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }


    /**
     * Same keyboard hiding as in viewSubmitClick; it needs an attached activity.
     */
    private void hideKeyboard() {
        View cView = getActivity().getCurrentFocus();
        if (cView != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(cView.getWindowToken(), 0);
        }

    }

    /**
     * Layout inflated in onCreateView.
     */
    private static int getLayoutResource() {
        return R.layout.tab_ratings_layouts;
    }


}
