/*
 * Shows the signed-in user's bought courses in a paged, pull-to-refresh list and sends taps on a
 * course to its detail, test-series or subject screen. setView wires up the list, the refresh
 * listener and the scroll listener, then makes the first request. Every later load goes through
 * getMyCourseList, which always asks from offset 0 with a growing limit, so each response carries
 * the whole list again rather than one page. The scroll listener and the response handler share
 * the state in temAraa, listLimite, isLoading and isLastPage. onDestroy drops any queued load-more
 * and cancels the latest request.
 */
package com.jaltelio.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.jaltelio.BaseClasses.BaseFragment;
import com.jaltelio.CommonClass.PaginationScrollListener;
import com.jaltelio.CustomClass.CustomTextView;
import com.jaltelio.MainActivity;
import com.jaltelio.Model.ApiFactory;
import com.jaltelio.Model.Response.Courses.Coursdata;
import com.jaltelio.Model.Response.MyCourse.MyCoursesListResponse;
import com.jaltelio.Model.RxJava2ApiCallHelper;
import com.jaltelio.Model.RxJava2ApiCallback;
import com.jaltelio.Model.Service.UserServices;
import com.jaltelio.R;
import com.jaltelio.Utils.Common;
import com.jaltelio.Utils.Constants;
import com.jaltelio.Utils.LogUtils;
import com.jaltelio.Utils.UserPreference;
import com.jaltelio.Utils.Utils;
import com.jaltelio.adapter.AdapterAllCoursesList;
import com.jaltelio.fragments.home.BuyCoursesDetailsFragments;
import com.jaltelio.fragments.home.SubjectListFragments;

import io.reactivex.disposables.Disposable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Receives item taps from AdapterAllCoursesList through onClickEvent.
 */
public class MyCoursesMainFragment extends BaseFragment implements AdapterAllCoursesList.onItemClickLisnear {

    private final String TAG = LogUtils.makeLogTag(MyCoursesMainFragment.class);

    @BindView(R.id.recyclerViewDownloadPdf)
    RecyclerView recyclerViewDownloadPdf;
    AdapterAllCoursesList adapter;

    LinearLayoutManager layoutManager;

    @BindView(R.id.swlMyCoursesList)
    SwipeRefreshLayout loSwlMyCoursesList;

    @BindView(R.id.rlNoItemData)
    RelativeLayout loRlNoItemData;

    @BindView(R.id.tvNoDataMessageValue)
    CustomTextView loTvNoDataMessageView;
    /**
     * Number of courses asked for in each request; it starts at 10 and grows by 5 on each
     * load-more (10, 15, 20), and pull-to-refresh does not reset it.
     */
    private int listLimite = 10;
    /**
     * Set when a delayed load-more is posted and cleared just before that load's request is sent,
     * so repeated bottom-scroll events during the delay post only one load.
     */
    private boolean isLoading = false;
    private final Handler loadMoreHandler = new Handler();
    /**
     * Once true, reaching the bottom no longer posts loads; nothing in this class sets it back to
     * false.
     */
    private boolean isLastPage = false;
    /**
     * Holds the courses from the latest successful response; its size before a response is
     * compared with the new size to detect the end of the list.
     */
    private List<Coursdata> temAraa = new ArrayList<>();

    public static Fragment getInstance() {
        return new MyCoursesMainFragment();
    }

    @Override
    public final int getLayoutResource() {
        return R.layout.fragment_test_main_layout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setView();
    }

    private void setView() {
        loRlNoItemData.setVisibility(View.GONE);
        adapter = new AdapterAllCoursesList(mBaseAppCompatActivity, "MY", "Subject");
        layoutManager = new LinearLayoutManager(mBaseAppCompatActivity);
        recyclerViewDownloadPdf.setLayoutManager(layoutManager);
        recyclerViewDownloadPdf.setAdapter(adapter);
        // Taps come back to onClickEvent with the tapped course and an action string.
        adapter.setItemOnClickEvent(this::onClickEvent);

        loSwlMyCoursesList.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_dark, android.R.color.holo_orange_dark, android.R.color.holo_blue_dark);
        loSwlMyCoursesList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh only sends a request for a signed-in user; otherwise the spinner is
                // stopped at once so it does not keep spinning.
                if (UserPreference.getInstance(mBaseAppCompatActivity).isUserLogin()) {
                    getMyCourseList(false);
                } else {
                    loSwlMyCoursesList.setRefreshing(false);
                }
            }
        });


        recyclerViewDownloadPdf.addOnScrollListener(new PaginationScrollListener(layoutManager) {
            @Override
            public int getTotalPageCount() {
                return temAraa.size();
            }

            @Override
            public boolean isLastPage() {
                return false;
            }

            @Override
            public boolean isLoading() {
                return false;
            }

            @Override
            public final void loadMoreItems(RecyclerView recyclerView) {
                // At the top of the list any progress dialog is hidden; a load is only considered
                // once the list cannot scroll further down.
                if (!recyclerView.canScrollVertically(-1)) {
                    hideProgressDialog();
                } else if (!recyclerView.canScrollVertically(1)) {

                    if (Common.isInternetAvailable(mBaseAppCompatActivity)) {
                        if (!isLastPage && !isLoading) {
                            showProgressDialog(true);
                            // Marked before posting so that further bottom scrolls during the
                            // one-second delay do not queue more loads.
                            isLoading = true;
                            // Load the next page after a short delay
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
        });

        getMyCourseList(true);
    }

    /**
     * Load Next pagination items
     */
    private void loadNextPage() {

        // Widening the limit instead of moving the offset refetches everything from the start,
        // e.g. a request for 15 after the first load-more.
        listLimite = listLimite + 5;
        isLoading = false;
        getMyCourseList(false);
    }

    private Disposable requestDisposable;

    /**
     * isShow is passed on to showProgressDialog; the first load passes true, while refresh and
     * load-more pass false.
     */
    private void getMyCourseList(boolean isShow) {
        // With no connection, no request is made and the refresh spinner is stopped.
        if (!Common.isInternetAvailable(mBaseAppCompatActivity)) {
            hideRefresh();
            showToast(getString(R.string.CONNECTION_ERROR));
            return;
        }


        showProgressDialog(isShow);
        // All fields are sent as multipart form-data parts, and the map keeps them in insertion
        // order.
        LinkedHashMap<String, RequestBody> params = new LinkedHashMap<>();

        params.put("limit", RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(listLimite)));
        params.put("offset", RequestBody.create(MediaType.parse("multipart/form-data"), "0"));

        // token and login_id are only sent for a signed-in user.
        if (UserPreference.getInstance(mBaseAppCompatActivity).isUserLogin()) {
            params.put("token", RequestBody.create(MediaType.parse("multipart/form-data"), UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail().getToken()));
            params.put("login_id", RequestBody.create(MediaType.parse("multipart/form-data"), UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail().getVsLoginId()));
        }

        // Each call overwrites requestDisposable, so disposeCall can only cancel the most recent
        // request.
        requestDisposable = RxJava2ApiCallHelper.call(ApiFactory.getInstance(mBaseAppCompatActivity).provideService(UserServices.class).getBuyCoursesList(params),
                new RxJava2ApiCallback<MyCoursesListResponse>() {
                    @Override
                    public void onSuccess(MyCoursesListResponse response) {
                        hideProgressDialog();
                        hideRefresh();
                        LogUtils.LOGD(TAG, "onSuccess() called with: response = [" + response.toString() + "]");

                        if (response.getSuccess()) {

                            if (null != temAraa) {
                                // The end is reached when the new response has as many items as
                                // were already shown and fewer than were asked for: with 12 shown
                                // and the limit raised to 15, a response of 12 sets isLastPage. On
                                // the first load the list is empty, so an empty response also ends
                                // paging.
                                if (temAraa.size() == response.getCoursdata().size() && temAraa.size() < listLimite) {
                                    isLastPage = true;
                                }
                                temAraa.clear();
                            }
                            temAraa.addAll(response.getCoursdata());
                            adapter.addAll(temAraa);

                            loRlNoItemData.setVisibility(View.GONE);
                            recyclerViewDownloadPdf.setVisibility(View.VISIBLE);
                        } else {
                            // An unsuccessful response ends paging and swaps the list for the
                            // empty-state view; if its text matches the invalid-token key, the
                            // cache is also cleared and the logout dialog is shown.
                            isLastPage = true;
                            if (Constants.INVALID_TOKEN_KEY.equalsIgnoreCase(response.getText())) {
                                deleteCache(mBaseAppCompatActivity);
                                Common.showLogoutDialog(mBaseAppCompatActivity, response.getText());
                            }
                            loRlNoItemData.setVisibility(View.VISIBLE);
                            recyclerViewDownloadPdf.setVisibility(View.GONE);
                            loTvNoDataMessageView.setText("You have no any course buy, please buy course");
                        }

                    }

                    @Override
                    public void onFailed(Throwable throwable) {
                        // A failed call only stops the progress indicators; the shown list and the
                        // paging state stay as they were.
                        hideProgressDialog();
                        hideRefresh();
                    }
                });
    }

    @Override
    public void onDestroy() {
        // Drops any delayed loadNextPage still queued so it cannot send a request after the
        // fragment is destroyed.
        loadMoreHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
        disposeCall();
    }

    private void disposeCall() {
        if (requestDisposable != null && !requestDisposable.isDisposed()) {
            requestDisposable.dispose();
        }
    }

    private void hideRefresh() {
        if (null != loSwlMyCoursesList) {
            if (loSwlMyCoursesList.isRefreshing()) {
                loSwlMyCoursesList.setRefreshing(false);
            }
        }
    }

    /**
     * Parses a timestamp in yyyy-MM-dd HH:mm:ss using the device's default time zone and locale; a
     * string that fails to parse is logged and null is returned.
     */
    private Date getDateIs(String oldDate) {

        SimpleDateFormat sdff = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date newDate = null;
        try {
            newDate = sdff.parse(oldDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return newDate;
    }

    @Override
    public void onClickEvent(int position, Coursdata datum, String actionType) {

        // A blocked course (IsBlocked "1") only gets a dialog with the block message and never
        // opens a screen.
        if (datum.getIsBlocked().equalsIgnoreCase("1")) {
            new AlertDialog.Builder(mBaseAppCompatActivity)
                    .setCancelable(false)
                    .setTitle(R.string.app_name)
                    .setMessage(Html.fromHtml(Constants.BLOCK_MESSAGE))
                    .setNegativeButton("Close", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
            return;
        }


        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date1 = null;
        try {
            // The current date string is parsed with the same pattern as the course end date; if
            // now is later than the end date, a toast is shown and the tap stops here. If parsing
            // fails, the error is logged and navigation still goes on.
            date1 = formatter.parse(Utils.getCurrentDate());
            if (date1.after(getDateIs(datum.getEndDate()))) {
                showToast("Your course is now expiry please buy the course..");
                return;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // An action string that matches neither case does nothing.
        switch (actionType) {
            case "action_subject_type":
                if (datum.getCourseType().equalsIgnoreCase("1")) {
                    // The toolbar's current title becomes the back-stack name for the new screen.
                    String backStateName = MainActivity.txt_title_toolbar.getText().toString();
                    Fragment fragment = BuyCoursesDetailsFragments.getInstance(datum.getCourseId(), datum.getTitle());
                    mBaseAppCompatActivity.addFragment(fragment, true, backStateName);
                } else {
                    String backStateName = MainActivity.txt_title_toolbar.getText().toString();
                    Fragment fragment = new FragmentsTestList();
                    Bundle mBundle = new Bundle();
                    mBundle.putString(FragmentsTestList.VIEW_TYPE, "Buy a Test Series");
                    mBundle.putString(FragmentsTestList.COURSE_ID, datum.getCourseId());
                    fragment.setArguments(mBundle);
                    mBaseAppCompatActivity.addFragment(fragment, true, backStateName);
                }
                break;
            case "action_sub_courses":
                // Only type "1" courses open the subject list; other types ignore this action.
                if (datum.getCourseType().equalsIgnoreCase("1")) {
                    String backStateName = MainActivity.txt_title_toolbar.getText().toString();
                    Fragment fragment = SubjectListFragments.getInstance(datum.getCourseId(), datum.getTitle());
                    mBaseAppCompatActivity.addFragment(fragment, true, backStateName);
                }
                break;
        }
    }
}
