/*
 * Shows a course list fetched with the stored user token in a swipe-to-refresh RecyclerView, and
 * opens a detail, purchase or test-list screen when a course is tapped. Loading starts in
 * onViewCreated and on each swipe through callApiMethod, while reaching the bottom of the list
 * schedules loadNextPage after a one-second delay. Both paths end in getOurCoursesApi, which posts
 * limit, offset, token and login id and handles the response on the main thread. Paging uses no
 * offset: each page asks again from the start with a limit five larger, and the isLastPage and
 * isLoading fields decide whether another request may start. onDestroy cancels a pending delayed
 * load and disposes the running request.
 */
package com.jaltelio.fragments.home;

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
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.rx2androidnetworking.Rx2AndroidNetworking;
import com.jaltelio.BaseClasses.BaseFragment;
import com.jaltelio.CommonClass.PaginationScrollListener;
import com.jaltelio.MainActivity;
import com.jaltelio.Model.Response.AllCourses.AllCoursesListResponse;
import com.jaltelio.Model.Response.Courses.Coursdata;
import com.jaltelio.R;
import com.jaltelio.Utils.Common;
import com.jaltelio.Utils.Constants;
import com.jaltelio.Utils.LogUtils;
import com.jaltelio.Utils.UserPreference;
import com.jaltelio.Utils.Utils;
import com.jaltelio.adapter.AdapterAllCoursesList;
import com.jaltelio.fragments.FragmentsTestList;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

public class ChildAllCoursesList extends BaseFragment implements AdapterAllCoursesList.onItemClickLisnear {
    private static String TAG = LogUtils.makeLogTag(ChildAllCoursesList.class);

    @BindView(R.id.noItemView)
    View loNoItemView;
    @BindView(R.id.srlAllCourses)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerViewCourseList)
    RecyclerView recyclerViewCourseList;
    /**
     * Holds the Disposable of the most recent request only; each new request overwrites it, so
     * disposeCall can cancel just the latest one.
     */
    io.reactivex.disposables.Disposable subscription;
    AdapterAllCoursesList adapter;
    LinearLayoutManager layoutManager;

    /**
     * Set when a bottom-of-list load is scheduled and cleared in loadNextPage before its request
     * is sent, so it blocks repeat scheduling only during the one-second delay.
     */
    private boolean isLoading = false;
    private final Handler loadMoreHandler = new Handler();
    /**
     * Set true on an empty or unsuccessful response, on an error, or when a page adds no new
     * items; only callApiMethod sets it back to false.
     */
    private boolean isLastPage = false;
    /**
     * Holds the full list from the latest response; it is cleared and refilled on each result, and
     * its old size is compared with the new one to detect the end of the data.
     */
    private List<Coursdata> temAraa = new ArrayList<>();
    /**
     * Number of items requested from the server: 10 at first and 5 more per loaded page, and it is
     * kept, not reset, on refresh.
     */
    private int listLimite = 10;

    public ChildAllCoursesList() {
        // Required empty public constructor
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MainActivity.setTitle(getString(R.string.TITLE_COURSES));

        adapter = new AdapterAllCoursesList(mBaseAppCompatActivity, "OTHER", "Subject");
        layoutManager = new LinearLayoutManager(mBaseAppCompatActivity);
        recyclerViewCourseList.setLayoutManager(layoutManager);
        recyclerViewCourseList.setAdapter(adapter);

        // Forwards every adapter click to onClickEvent, which opens the matching screen.
        adapter.setItemOnClickEvent((position, data, action) -> onClickEvent(position, data, action));

        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary,
                android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_blue_dark);

        // A swipe re-requests with the current listLimite, so after two pages a refresh still asks
        // for 20 items.
        mSwipeRefreshLayout.setOnRefreshListener(() -> callApiMethod());


        recyclerViewCourseList.addOnScrollListener(new PaginationScrollListener(layoutManager) {

            @Override
            public final void loadMoreItems(RecyclerView recyclerView) {
                // At the top of the list no load is started and only the progress dialog is
                // hidden; a load is scheduled only when the list cannot scroll further down.
                if (!recyclerView.canScrollVertically(-1)) {
                    hideProgressDialog();
                } else if (!recyclerView.canScrollVertically(1)) {
                    if (!Common.isInternetAvailable(mBaseAppCompatActivity)) {
                        hideProgressDialog();
                        showToast(getString(R.string.CONNECTION_ERROR));
                    } else {
                        // The local isLastPage and isLoading fields gate loading here. The overridden
                        // isLastPage() and isLoading() below always return false and do not
                        // consult it.
                        if (!isLastPage && !isLoading) {
                            // isLoading is set before the delay so further scroll events in that
                            // second do not queue more loads.
                            showProgressDialog(true);
                            isLoading = true;

                            // The Handler is created on the main thread with the fragment, so
                            // loadNextPage runs there; onDestroy removes this callback if it has
                            // not yet run.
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
            public boolean isLastPage() {
                return false;
            }

            @Override
            public boolean isLoading() {
                return false;
            }

            @Override
            public int getTotalPageCount() {
                // Returns the number of items currently held, not a count of pages.
                return temAraa.size();
            }
        });
        callApiMethod();
    }

    private void callApiMethod() {
        // A refresh pages on again even if an earlier failure ended paging.
        isLastPage = false;
        getOurCoursesApi(true);
    }

    private void loadNextPage() {
        // Each page widens the same request instead of moving an offset: 10, then 15, then 20.
        listLimite = listLimite + 5;
        isLoading = false;
        getOurCoursesApi(false);
    }

    /**
     * p decides whether showProgressDialog is called with true. The refresh path passes true and
     * the paging path passes false. Without a connection it shows a toast and stops a running
     * swipe refresh.
     */
    private void getOurCoursesApi(boolean p) {
        if (!Common.isInternetAvailable(mBaseAppCompatActivity)) {
            showToast(getString(R.string.CONNECTION_ERROR));
            hideSwipeRefresh();
            return;
        }

        showProgressDialog(p);
        LinkedHashMap<String, String> param = new LinkedHashMap<>();
        param.put("limit", String.valueOf(listLimite));
        // The offset is always 0, so every response holds the whole list from the first item up to
        // listLimite.
        param.put("offset", "0");
        param.put("token", UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail().getToken());
        param.put("login_id", UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail().getVsLoginId());
        Rx2AndroidNetworking.post("https://api.example/v1/courses").addBodyParameter(param)
                .build()
                .getObjectObservable(AllCoursesListResponse.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AllCoursesListResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        subscription = d;
                    }

                    @Override
                    public void onNext(AllCoursesListResponse allCoursesListResponse) {
                        LogUtils.LOGD(TAG, "onSuccess() called with: response = [" + allCoursesListResponse.toString() + "]");
                        hideProgressDialog();
                        hideSwipeRefresh();
                        if (allCoursesListResponse.getSuccess()) {
                            // With no data the list keeps what it showed before, paging stops and
                            // the server text is shown as a toast.
                            if (allCoursesListResponse.getData() == null || allCoursesListResponse.getData().size() == 0) {
                                isLastPage = true;
                                showToast(allCoursesListResponse.getText());
                            } else {
                                if (temAraa != null) {
                                    // On the paging path an unchanged size means the server had
                                    // nothing more: with limit 15 giving 12 items, then limit 20
                                    // giving 12 again, 12 equals 12 and paging stops, while a
                                    // refresh never sets this.
                                    if (!p && temAraa.size() == allCoursesListResponse.getData().size()) {
                                        isLastPage = true;
                                    }
                                    temAraa.clear();
                                }
                                temAraa.addAll(allCoursesListResponse.getData());
                                // The adapter gets the whole refilled list, since each response
                                // already contains every item up to the limit.
                                adapter.addAll(temAraa);
                            }
                            hideNoDataView();
                        } else {
                            // An unsuccessful response replaces the list with the empty view and
                            // stops paging until the next refresh.
                            isLastPage = true;
                            showToast(allCoursesListResponse.getText());
                            showNoDataView();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError()");
                        // Any network or parse error also stops further paging until the list is
                        // refreshed.
                        isLastPage = true;
                        hideSwipeRefresh();
                        hideProgressDialog();
                        showNoDataView();
                    }

                    @Override
                    public void onComplete() {
                        Log.e(TAG, "onComplete()");
                        hideProgressDialog();
                        hideSwipeRefresh();
                    }
                });
    }

    /**
     * The null check skips the change once the views are unbound, which can happen when a response
     * arrives after the view is gone.
     */
    private void showNoDataView() {
        if (loNoItemView != null) {
            loNoItemView.setVisibility(View.VISIBLE);
            recyclerViewCourseList.setVisibility(View.GONE);
        }
    }

    private void hideNoDataView() {
        if (loNoItemView != null) {
            loNoItemView.setVisibility(View.GONE);
            recyclerViewCourseList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Parses the course date pattern in the default locale and time zone, and returns null when
     * the text does not match.
     */
    private Date getDateIs(String date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date CURRdate = null;
        try {
            CURRdate = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return CURRdate;
    }

    @Override
    public void onClickEvent(int position, Coursdata data, String action) {
        switch (action) {
            // This is the only action handled; any other action string does nothing.
            case "action_subject_type":

                // A course blocked with "1" shows only a non-cancelable dialog with the block
                // message, and no screen is opened.
                if (data.getIsBlocked().equalsIgnoreCase("1")) {
                    new AlertDialog.Builder(mBaseAppCompatActivity).setCancelable(false)
                            .setTitle(R.string.app_name)
                            .setMessage(Html.fromHtml(Constants.BLOCK_MESSAGE))
                            .setNegativeButton("Close", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            }).show();
                } else {

                    // Course type "0" is routed as an exam course; any other value as a regular
                    // course.
                    String actionType = data.getCourseType().equalsIgnoreCase("0") ? "app_exam_course_buy" : "app_course_buy";
                    Fragment fragment;
                    if (actionType.equalsIgnoreCase("app_course_buy")) {
                        // A bought regular course whose end date is not yet past opens the
                        // bought-course screen and returns.
                        if (data.getIsBuy() == 1) {
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            try {
                                Date dCurrent = sdf.parse(Utils.getCurrentDate());
                                if (!dCurrent.after(getDateIs(data.getEndDate()))) {
                                    // The current toolbar title is passed along with the new
                                    // fragment to addFragment.
                                    String fragment_name = MainActivity.txt_title_toolbar.getText().toString();
                                    fragment = BuyCoursesDetailsFragments.getInstance(data.getCourseId(), data.getTitle());
                                    mBaseAppCompatActivity.addFragment(fragment, true, fragment_name);
                                    return;
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                        // Reached when the course is not bought, its end date has passed, or the
                        // current date fails to parse; it opens the details screen with the
                        // regular purchase action.
                        String fragment_name = MainActivity.txt_title_toolbar.getText().toString();
                        fragment = CourseDetailsFragments.getInstance(data.getCourseId(), data.getTitle(), actionType);
                        mBaseAppCompatActivity.addFragment(fragment, true, fragment_name);
                        return;
                    }

                    // A bought exam course opens the test list for that course id, with the view
                    // type given in the bundle.
                    if (data.getIsBuy() == 1) {
                        String fragment_name = MainActivity.txt_title_toolbar.getText().toString();
                        fragment = new FragmentsTestList();
                        Bundle bundle = new Bundle();
                        bundle.putString(FragmentsTestList.VIEW_TYPE, "Buy a Test Series");
                        bundle.putString(FragmentsTestList.COURSE_ID, data.getCourseId());
                        fragment.setArguments(bundle);
                        mBaseAppCompatActivity.addFragment(fragment, true, fragment_name);
                        return;
                    }

                    // An exam course that is not bought opens the details screen with the exam
                    // purchase action.
                    String fragment_name = MainActivity.txt_title_toolbar.getText().toString();
                    fragment = CourseDetailsFragments.getInstance(data.getCourseId(), data.getTitle(), actionType);
                    mBaseAppCompatActivity.addFragment(fragment, true, fragment_name);
                }
                break;
            default:

                break;
        }
    }

    private void hideSwipeRefresh() {
        // The refreshing check lets every callback call this without tracking whether the swipe
        // started the request.
        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onDestroy() {
        // Pending delayed loads are removed first so loadNextPage cannot start a request after the
        // fragment is destroyed.
        loadMoreHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
        disposeCall();
    }

    private void disposeCall() {
        // The isDisposed check means disposing twice or after the request ended has no effect.
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
    }

    @Override
    public final int getLayoutResource() {
        return R.layout.activity_all_courses_list;
    }
}
