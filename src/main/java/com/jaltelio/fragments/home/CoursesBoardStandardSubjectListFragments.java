/*
 * Shows the subjects of one board standard within a course as a list that can be refreshed by a
 * pull and grows as the user scrolls. Tapping a row runs a server status check and then opens a
 * lecture screen. getInstance packs the standard and course id into the arguments, and
 * onViewCreated reads them back through loadArguments before it builds the list and sends the
 * first request. Paging does not fetch slices: reaching the bottom raises listLimite and refetches
 * from offset 0, and each reply replaces temAraa whole. isLoading and isLastPage are shared by the
 * scroll listener, loadNextPage and the reply handler, and onDestroy clears loadMoreHandler and
 * apiSubscription.
 */
package com.jaltelio.fragments.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.jaltelio.BaseClasses.BaseFragment;
import com.jaltelio.CommonClass.PaginationScrollListener;
import com.jaltelio.MainActivity;
import com.jaltelio.Model.ApiFactory;
import com.jaltelio.Model.Response.CommnResponses;
import com.jaltelio.Model.Response.StandardBoard.StandardBoardResponesList;
import com.jaltelio.Model.Response.StandardBoard.StandardData;
import com.jaltelio.Model.RxJava2ApiCallHelper;
import com.jaltelio.Model.RxJava2ApiCallback;
import com.jaltelio.Model.Service.UserServices;
import com.jaltelio.R;
import com.jaltelio.Utils.Common;
import com.jaltelio.Utils.Constants;
import com.jaltelio.Utils.LogUtils;
import com.jaltelio.Utils.UserPreference;
import com.jaltelio.activitys.NewVideoLectureDetails;
import com.jaltelio.adapter.BoardStandard.AdapterCoursesBoardStandardList;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class CoursesBoardStandardSubjectListFragments extends BaseFragment implements AdapterCoursesBoardStandardList.onItemClickLisnear {
    /**
     * Log tag built from the class, used by the LogUtils.LOGD calls in both success handlers.
     */
    private static String TAG = LogUtils.makeLogTag(CoursesBoardStandardSubjectListFragments.class);


    @BindView(R.id.recyclerCommonList)
    RecyclerView recyclerCommonList;
    @BindView(R.id.swpCommonLayout)
    SwipeRefreshLayout loSwpCommonLayout;

    AdapterCoursesBoardStandardList adapter;
    Disposable apiSubscription;

    LinearLayoutManager layoutManager;

    /**
     * Number of rows asked for on each request. It starts at 10 and grows by 5 per bottom scroll
     * (10, 15, 20) and is never reset, so a swipe refresh refetches the grown window.
     */
    private int listLimite = 10;
    /**
     * True while a delayed loadNextPage is pending, so more bottom scrolls in that second queue no
     * extra runnables; loadNextPage clears it before its request goes out.
     */
    private boolean isLoading = false;
    /**
     * Bound to the looper of the thread that creates the fragment; onDestroy removes its pending
     * runnables.
     */
    private final Handler loadMoreHandler = new Handler();
    private boolean isLastPage = false;

    /**
     * Latest full list from the server. Each reply replaces it rather than adding to it, and its
     * size is what the scroll listener gets from getTotalPageCount.
     */
    private List<StandardData> temAraa = new ArrayList<>();
    /**
     * Standard passed in through the arguments; its standard id goes into every list request and
     * its title becomes the screen title.
     */
    StandardData standardData;
    String courseId;

    /**
     * Puts the inputs in the arguments bundle, which the framework keeps across recreation; the
     * keys must match the ones read in loadArguments.
     */
    public static Fragment getInstance(StandardData standardData, String courseId) {
        CoursesBoardStandardSubjectListFragments frgments = new CoursesBoardStandardSubjectListFragments();
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_data", standardData);
        bundle.putSerializable("extra_courses_id", courseId);
        frgments.setArguments(bundle);
        return frgments;
    }


    @Override
    public final int getLayoutResource() {
        return R.layout.common_fragments_list;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // Must run before the first request, because getCoursesBoardStandardSubjectList reads
        // standardData and courseId.
        loadArguments();

        adapter = new AdapterCoursesBoardStandardList(mBaseAppCompatActivity);
        layoutManager = new LinearLayoutManager(mBaseAppCompatActivity);
        recyclerCommonList.setLayoutManager(layoutManager);
        recyclerCommonList.setHasFixedSize(true);
        recyclerCommonList.setAdapter(adapter);

        // Row taps come back to onClickEvent in this class.
        adapter.setItemOnClickEvent(this);

        /*Swipe*/
        loSwpCommonLayout.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_dark, android.R.color.holo_orange_dark, android.R.color.holo_blue_dark);
        // A pull requests with progress false, so only the swipe spinner shows; hideSwipe stops it
        // on a reply, a failure or when there is no network.
        loSwpCommonLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getCoursesBoardStandardSubjectList(false);
            }
        });
        /*Swipe*/

        /*Pagination*/

        recyclerCommonList.addOnScrollListener(new PaginationScrollListener(layoutManager) {
            @Override
            public final void loadMoreItems(RecyclerView recyclerView) {
                // At the top of the list any progress dialog is hidden; only reaching the bottom
                // (cannot scroll down) can start a load.
                if (!recyclerView.canScrollVertically(-1)) {
                    hideProgressDialog();
                } else if (!recyclerView.canScrollVertically(1)) {

                    if (Common.isInternetAvailable(mBaseAppCompatActivity)) {
                        // isLastPage is set on an empty, short (fewer rows than the limit) or
                        // unsuccessful reply, and only a new fragment resets it.
                        if (!isLastPage && !isLoading) {
                            showProgressDialog(true);
                            isLoading = true;
                            // The dialog stays up for 1000 ms before the refetch starts; onDestroy
                            // removes the runnable if the fragment goes first.
                            loadMoreHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    loadNextPage();
                                }
                            }, 1000);
                        }
                    } else {
                        hideProgressDialog();
                        showToast(getString(R.string.CONNECTION_ERROR));
                    }
                }
            }

            @Override
            public int getTotalPageCount() {
                // Row count of the current list, not a count of pages.
                return temAraa.size();
            }

            // These overrides return constants, so the listener never sees the fragment's
            // isLoading and isLastPage fields. Repeated loads are guarded by the isLastPage and
            // isLoading checks in loadMoreItems.
            @Override
            public boolean isLastPage() {
                return false;
            }

            @Override
            public boolean isLoading() {
                return false;
            }
        });

        /*Pagination*/

        getCoursesBoardStandardSubjectList(true);


    }

    private void loadArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            standardData = (StandardData) bundle.getSerializable("extra_data");
            courseId = bundle.getString("extra_courses_id");

            MainActivity.setTitle(standardData.getTitle());
        }
    }

    // The list is reloaded from offset 0 with a larger limit instead of fetching the next slice.
    private void loadNextPage() {
        // Example: two bottom scrolls take the limit from 10 to 15 to 20, and the next request
        // then asks for rows 0 to 19.
        listLimite += 5;
        isLoading = false;
        getCoursesBoardStandardSubjectList(false);
    }

    /**
     * Sends one list request for the current limit and hands the reply to the callbacks below.
     * progress decides whether the full dialog is shown; only the first load passes true.
     */
    private void getCoursesBoardStandardSubjectList(boolean progress) {

        // With no network it stops any spinner and returns without a request, leaving the list and
        // both flags as they were.
        if (!Common.isInternetAvailable(mBaseAppCompatActivity)) {
            hideSwipe();
            showToast(getString(R.string.CONNECTION_ERROR));
            return;
        }

        showProgressDialog(progress);

        // Each field is a multipart form part; LinkedHashMap keeps the parts in insertion order.
        LinkedHashMap<String, RequestBody> request = new LinkedHashMap<>();
        request.put("token", RequestBody.create(MediaType.parse("multipart/form-data"), UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail().getToken()));
        request.put("login_id", RequestBody.create(MediaType.parse("multipart/form-data"), UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail().getVsLoginId()));
        request.put("standard_id", RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(standardData.getStandardId())));
        request.put("course_id", RequestBody.create(MediaType.parse("multipart/form-data"), courseId));
        request.put("limit", RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(listLimite)));
        // The offset is 0 on every call, so each reply holds all rows up to the limit.
        request.put("offset", RequestBody.create(MediaType.parse("multipart/form-data"), "0"));


        // The disposable is kept so disposeCall can cancel the call; a later request, including a
        // status check, overwrites it.
        apiSubscription = RxJava2ApiCallHelper.call(ApiFactory.getInstance(mBaseAppCompatActivity).provideService(UserServices.class)
                        .getBoardStandardSubjectList(request),
                new RxJava2ApiCallback<StandardBoardResponesList>() {
                    @Override
                    public void onSuccess(StandardBoardResponesList response) {
                        hideSwipe();
                        hideProgressDialog();
                        LogUtils.LOGD(TAG, "onSuccess() called with: response = [" + response.toString() + "]");
                        if (response.getSuccess()) {
                            // An empty or missing list ends paging and shows the server text; the
                            // rows already shown stay in place.
                            if (response.getStandardData()==null || response.getStandardData().size()==0) {
                                isLastPage = true;
                                showToast(response.getText());
                                return;
                            }
                            if (temAraa != null) {
                                // When the refetch returns fewer rows than the limit asked for,
                                // the server has no more, so this marks the last page. Clearing
                                // afterwards swaps the whole list out, because each response
                                // repeats the earlier rows.
                                if (response.getStandardData().size() < listLimite) {
                                    isLastPage = true;
                                }
                                temAraa.clear();
                            }

                            // Example: with a limit of 15 and 12 rows returned, isLastPage becomes
                            // true, temAraa is emptied, and it then holds those 12 rows, which are
                            // passed to the adapter.
                            temAraa.addAll(response.getStandardData());
                            adapter.addAll(temAraa);


                        } else {
                            // An unsuccessful reply also stops paging. If its text matches
                            // Constants.INVALID_TOKEN_KEY (case ignored), the cache is deleted and
                            // the logout dialog is shown.
                            isLastPage = true;
                            showToast(response.getText());
                            if (Constants.INVALID_TOKEN_KEY.equalsIgnoreCase(response.getText())) {
                                deleteCache(mBaseAppCompatActivity);
                                Common.showLogoutDialog(mBaseAppCompatActivity, response.getText());
                            }
                        }
                    }

                    @Override
                    public void onFailed(Throwable error) {
                        // A transport failure leaves isLastPage unchanged, so a later bottom
                        // scroll or pull can try again.
                        showToast(getString(R.string.CONNECTION_ERROR));
                        hideSwipe();
                        hideProgressDialog();
                    }
                });

    }

    @Override
    public void onClickEvent(int position, StandardData standardData, String action) {

        // Only "action_view" is handled; any other action does nothing.
        switch (action) {
            case "action_view":
                getStatusCheck(courseId, standardData.getSubjectId(), standardData.getLectureId(),standardData.getTitle());
                break;
            default:
        }


    }

    /**
     * Asks the server for a status for this user, course and device. Only a true status starts
     * NewVideoLectureDetails with the tapped row's subject, lecture and title and this course id.
     */
    private void getStatusCheck(String coursId, String subjectId, String lectureID,String title) {

        if (!Common.isInternetAvailable(mBaseAppCompatActivity)) {
            showToast(getString(R.string.CONNECTION_ERROR));
            return;
        }

        showProgressDialog(true);
        LinkedHashMap<String, RequestBody> request = new LinkedHashMap<>();
        request.put("token", RequestBody.create(MediaType.parse("multipart/form-data"), UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail().getToken()));
        request.put("login_id", RequestBody.create(MediaType.parse("multipart/form-data"), UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail().getVsLoginId()));
        request.put("course_id", RequestBody.create(MediaType.parse("multipart/form-data"), coursId));
        // The device id from Common.getUniqueIMEIId is the fourth form part of this request.
        request.put("imei_number", RequestBody.create(MediaType.parse("multipart/form-data"), Common.getUniqueIMEIId(mBaseAppCompatActivity)));


        apiSubscription = RxJava2ApiCallHelper.call(ApiFactory.getInstance(mBaseAppCompatActivity).provideService(UserServices.class)
                        .getStatusChecked(request),
                new RxJava2ApiCallback<CommnResponses>() {

                    @Override
                    public void onSuccess(CommnResponses response) {
                        hideProgressDialog();
                        LogUtils.LOGD(TAG, "onSuccess() called with: response = [" + response.toString() + "]");

                        if (response.getStatus()) {
                            startActivity(new Intent(mBaseAppCompatActivity, NewVideoLectureDetails.class)
                                    .putExtra("extra_subject_id", subjectId)
                                    .putExtra("extra_courses_id", coursId)
                                    .putExtra("extra_lecture_id", lectureID)
                                    .putExtra("extra_title", title));
                        } else {
                            showToast(response.getMessage());
                            // Same invalid-token handling as the list request: delete the cache
                            // and show the logout dialog.
                            if (Constants.INVALID_TOKEN_KEY.equalsIgnoreCase(response.getMessage())) {
                                deleteCache(mBaseAppCompatActivity);
                                Common.showLogoutDialog(mBaseAppCompatActivity, response.getMessage());
                            }

                        }
                    }

                    @Override
                    public void onFailed(Throwable error) {
                        // A failed call only hides the dialog; no message is shown and nothing is
                        // opened.
                        hideProgressDialog();
                    }

                });


    }


    /**
     * Turns the pull spinner off only if it is running; every exit of the list request calls this.
     */
    public void hideSwipe() {

        if (loSwpCommonLayout.isRefreshing()) {
            loSwpCommonLayout.setRefreshing(false);
        }
    }

    @Override
    public void onDestroy() {
        // Pending loadNextPage runnables are dropped first, so none starts a request after the
        // fragment is destroyed.
        loadMoreHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
        disposeCall();
    }

    /**
     * Cancels whichever request apiSubscription holds last, if it has not finished.
     */
    private void disposeCall() {
        if (apiSubscription != null && !apiSubscription.isDisposed()) {
            apiSubscription.dispose();
        }
    }
}
