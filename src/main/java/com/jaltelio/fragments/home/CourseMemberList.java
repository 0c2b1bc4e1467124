/*
 * Shows a pull-to-refresh list of course records from the member courses endpoint and opens a
 * member-adding screen when a course is tapped. Every fetch goes through getMemberListApi, whether
 * it comes from view setup, a swipe, a broadcast, the fragment becoming visible or a scroll to the
 * bottom. Each request asks for offset 0 and listLimite rows. Paging raises that limit by five and
 * reloads the whole list into temAraa, which the scroll listener also reads as its item count.
 * isLoading and isLastPage gate the bottom-scroll loads, and the callbacks switch between the list
 * and the empty view.
 */
package com.jaltelio.fragments.home;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.jaltelio.BaseClasses.BaseFragment;
import com.jaltelio.CommonClass.PaginationScrollListener;
import com.jaltelio.MainActivity;
import com.jaltelio.Model.ApiFactory;
import com.jaltelio.Model.Response.AllCourses.AllCoursesListResponse;
import com.jaltelio.Model.Response.Courses.Coursdata;
import com.jaltelio.Model.RxJava2ApiCallHelper;
import com.jaltelio.Model.RxJava2ApiCallback;
import com.jaltelio.Model.Service.UserServices;
import com.jaltelio.R;
import com.jaltelio.Utils.Common;
import com.jaltelio.Utils.Constants;
import com.jaltelio.Utils.LogUtils;
import com.jaltelio.Utils.UserPreference;
import com.jaltelio.adapter.AdapterAllCoursesList;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class CourseMemberList extends BaseFragment implements AdapterAllCoursesList.onItemClickLisnear {

    private static String TAG = LogUtils.makeLogTag(CourseMemberList.class);
    @BindView(R.id.recyclerViewCourseList)
    RecyclerView recyclerViewCourseList;
    @BindView(R.id.noItemView)
    View loNoItemView;
    @BindView(R.id.srlAllCourses)
    SwipeRefreshLayout mSwipeRefreshLayout;
    AdapterAllCoursesList adapter;
    LinearLayoutManager layoutManager;
    /**
     * Holds the latest request. Each fetch overwrites it, so onDestroy can dispose only the one
     * stored last.
     */
    Disposable callDisposable;
    /**
     * Reloads the list when the action string used in setup is broadcast. It is registered in
     * onViewCreated and unregistered in onDestroyView, so it lives only as long as the view.
     */
    BroadcastReceiver receiver;
    /**
     * Broadcast for the same action the receiver filters on, built with request code 0 and no
     * flags.
     */
    PendingIntent pendingIntent;
    /**
     * Number of records requested. It starts at 10 and grows by 5 for each bottom-scroll load (10,
     * 15, 20), and a swipe refresh does not reset it.
     */
    private int listLimite = 10;
    /**
     * Set when a bottom-scroll load is scheduled and cleared in loadNextPage just before the
     * request is sent.
     */
    private boolean isLoading = false;
    /**
     * Runs the delayed loadNextPage. onDestroy removes anything still queued on it.
     */
    private final Handler loadMoreHandler = new Handler();
    /**
     * Once true, bottom scrolls stop scheduling loads. An empty response, a false success flag or
     * a reload that brings no new rows sets it, and nothing in this class sets it back to false.
     */
    private boolean isLastPage = false;
    /**
     * Rows of the last successful non-empty response. Since every request starts at offset 0, the
     * list is cleared and refilled each time rather than appended to.
     */
    private List<Coursdata> temAraa = new ArrayList<>();
    private final static String SAVE_COUNT = "save_count";
    /**
     * Saved in onSaveInstanceState and read back in onCreate under SAVE_COUNT.
     */
    private int count;

    @Override
    public final int getLayoutResource() {
        return R.layout.activity_all_courses_list;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate: ");
        // Read only when the fragment is recreated from saved state; on a fresh start count keeps
        // its default of 0.
        if (savedInstanceState != null) {
            count = savedInstanceState.getInt(SAVE_COUNT);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.d(TAG, "onSaveInstanceState: ");
        outState.putInt(SAVE_COUNT, count);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setup();
        MainActivity.setTitle(getString(R.string.TITLE_MANAGE_COURSE_MEMBER));
        adapter = new AdapterAllCoursesList(mBaseAppCompatActivity, "COURSE MEMBER", "Subject");
        layoutManager = new LinearLayoutManager(mBaseAppCompatActivity);
        recyclerViewCourseList.setLayoutManager(layoutManager);
        recyclerViewCourseList.setAdapter(adapter);
        // Taps come back to onClickEvent, which reacts only to the subject-type action.
        adapter.setItemOnClickEvent(this::onClickEvent);

        mSwipeRefreshLayout.setColorSchemeResources(
                R.color.colorPrimary,
                android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_blue_dark);

        // A swipe reloads with the current listLimite, so rows already added by paging stay in the
        // refreshed list.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                callApiMethod();
            }
        });
        recyclerViewCourseList.addOnScrollListener(new PaginationScrollListener(layoutManager) {
            @Override
            public final void loadMoreItems(RecyclerView recyclerView) {
                // canScrollVertically(-1) is false at the top of the list, where only the dialog
                // is hidden. canScrollVertically(1) is false at the bottom, and that is the only
                // place a further load can be scheduled.
                if (!recyclerView.canScrollVertically(-1)) {
                    hideProgressDialog();
                } else if (!recyclerView.canScrollVertically(1)) {
                    if (!Common.isInternetAvailable(mBaseAppCompatActivity)) {
                        hideProgressDialog();
                        showToast(getString(R.string.CONNECTION_ERROR));
                    } else {
                        if (!isLastPage && !isLoading) {
                            showProgressDialog(true);
                            isLoading = true;
                            // The one-second delay keeps the progress dialog visible before the
                            // larger request goes out; isLoading holds off other bottom scrolls in
                            // that second.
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

            // Reports the number of rows loaded, for example 15 after one extra load when the
            // server has that many.
            @Override
            public int getTotalPageCount() {
                return temAraa.size();
            }

            // Both of these return a constant false; the fragment's own isLastPage and isLoading
            // fields are what gate the load above.
            @Override
            public boolean isLastPage() {
                return false;
            }

            @Override
            public boolean isLoading() {
                return false;
            }
        });
        // First load, with the progress-dialog flag set.
        callApiMethod();
    }

    /**
     * These lifecycle overrides only delegate to the base class and log.
     */
    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);
        Log.e("onAttachFragment()", "onAttachFragment()");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e("onPause()", "onPause()");
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.e("onStart()", "onStart()");
    }

    /**
     * Runs on the handler after the one-second delay. Raising the limit by five and reloading from
     * offset 0 returns the whole longer list. isLoading is cleared before the request, so it no
     * longer holds off bottom scrolls while the request is in flight.
     */
    private void loadNextPage() {
        listLimite = listLimite + 5;
        isLoading = false;
        getMemberListApi(false);
    }


    /**
     * Shared path for the first load, swipe refresh and becoming visible; it always asks for the
     * progress dialog.
     */
    private void callApiMethod() {
        getMemberListApi(true);
    }

    /**
     * Builds a multipart request from the stored token and login id, offset 0 and listLimite, then
     * subscribes through RxJava2ApiCallHelper. The callback updates temAraa, the adapter,
     * isLastPage and the list and empty views.
     */
    private void getMemberListApi(boolean isProgress) {
        // With no connection the swipe spinner is stopped here, as the callbacks below do.
        if (!Common.isInternetAvailable(mBaseAppCompatActivity)) {
            hideSwipeRefresh();
            showToast(getString(R.string.CONNECTION_ERROR));
            return;
        }

        // isProgress goes straight to the base class; the paging and broadcast paths pass false.
        showProgressDialog(isProgress);
        LinkedHashMap<String, RequestBody> map;
        map = new LinkedHashMap<>();
        // Every part uses the multipart/form-data media type, and the token and login id are read
        // again from UserPreference on each call.
        map.put("token", RequestBody.create(MediaType.parse("multipart/form-data"), UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail().getToken()));
        map.put("login_id", RequestBody.create(MediaType.parse("multipart/form-data"), UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail().getVsLoginId()));
        // The offset is fixed at 0, so every request starts from the first record.
        map.put("offset", RequestBody.create(MediaType.parse("multipart/form-data"), "0"));
        map.put("limit", RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(listLimite)));

        // Kept so that onDestroy can dispose the request if it is still running.
        callDisposable = RxJava2ApiCallHelper.call(ApiFactory.getInstance(mBaseAppCompatActivity).provideService(UserServices.class).getMemberCoursesList(map),
                new RxJava2ApiCallback<AllCoursesListResponse>() {
                    @Override
                    public void onSuccess(AllCoursesListResponse response) {
                        // The dialog and the swipe spinner are both stopped first, whatever the
                        // response holds.
                        hideProgressDialog();
                        hideSwipeRefresh();
                        LogUtils.LOGD(TAG, "onSuccess() called with: response = [" + response.toString() + "]");
                        if (response.getSuccess()) {
                            recyclerViewCourseList.setVisibility(View.VISIBLE);
                            loNoItemView.setVisibility(View.GONE);
                            if (response.getData() != null && response.getData().size() != 0) {
                                if (temAraa != null) {

                                    // If a reload returns exactly as many rows as are already
                                    // held, and fewer than were asked for, the server has no more.
                                    // For example, with 12 rows held and the limit raised to 15, a
                                    // response of 12 rows sets isLastPage. On the first load
                                    // temAraa is empty, so the sizes cannot match.
                                    if (temAraa.size() == response.getData().size()
                                            && response.getData().size() < listLimite)
                                        isLastPage = true;
                                    // Cleared because the response already includes the earlier
                                    // rows from offset 0.
                                    temAraa.clear();
                                }
                                temAraa.addAll(response.getData());
                                // The adapter receives the whole refilled list, not only the new
                                // rows.
                                adapter.addAll(temAraa);
                            } else {
                                // A missing or empty data list ends paging and shows the server's
                                // text.
                                isLastPage = true;
                                showToast(response.getText());
                            }


                        } else {
                            // A false success flag hides the list behind the empty view and stops
                            // paging.
                            recyclerViewCourseList.setVisibility(View.GONE);
                            loNoItemView.setVisibility(View.VISIBLE);
                            isLastPage = true;
                            showToast(response.getText());
                            // If the text matches the invalid-token key, ignoring case, the cache
                            // is deleted and the logout dialog is shown.
                            if (Constants.INVALID_TOKEN_KEY.equalsIgnoreCase(response.getText())) {
                                deleteCache(mBaseAppCompatActivity);
                                Common.showLogoutDialog(mBaseAppCompatActivity, response.getText());
                            }
                        }

                    }

                    @Override
                    public void onFailed(Throwable e) {
                        // A failed call switches to the empty view and leaves isLastPage
                        // unchanged, so later loads are not blocked.
                        recyclerViewCourseList.setVisibility(View.GONE);
                        loNoItemView.setVisibility(View.VISIBLE);
                        hideSwipeRefresh();
                        hideProgressDialog();
                    }
                });
    }

    /**
     * Registers a receiver for the fragment's action string that reloads without the dialog, and
     * builds a PendingIntent that broadcasts that same action. This runs from onViewCreated, so
     * each new view registers a new receiver, matched by the unregister in onDestroyView.
     */
    private void setup() {
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                getMemberListApi(false);
            }
        };

        mBaseAppCompatActivity.registerReceiver(receiver, new IntentFilter("com.jaltelio.fragments.home.setup"));

        pendingIntent = PendingIntent.getBroadcast(mBaseAppCompatActivity, 0, new Intent("com.jaltelio.fragments.home.setup"), 0);
    }

    @Override
    public void onClickEvent(int position, Coursdata coursesdata, String action) {
        switch (action) {
            case "action_subject_type":
                // The current toolbar title is passed to addFragment together with the new
                // fragment.
                String title = MainActivity.txt_title_toolbar.getText().toString();
                Fragment navFragment = new AddMemberCourseFragment();
                Bundle bundle1 = new Bundle();
                // The course id and member count go to the new fragment under these argument keys.
                bundle1.putString("extra_courses_id", coursesdata.getCourseId());
                bundle1.putString("extra_courses_member_count", coursesdata.getNoOfUser());
                navFragment.setArguments(bundle1);
                mBaseAppCompatActivity.addFragment(navFragment, true, title);
                break;
        }
    }

    /**
     * Checked first, so calling this when no refresh is running leaves the layout untouched.
     */
    private void hideSwipeRefresh() {
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onDestroy() {
        // Queued load-more runs are removed first so loadNextPage cannot fire after destruction;
        // the in-flight request is disposed after that.
        loadMoreHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
        disposeCall();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the registerReceiver call in setup, which runs each time the view is created.
        mBaseAppCompatActivity.unregisterReceiver(receiver);
    }

    private void disposeCall() {
        if (callDisposable != null && !callDisposable.isDisposed())
            callDisposable.dispose();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible triggers a reload with the dialog, in addition to the load in
        // onViewCreated.
        if (isVisibleToUser) {
            callApiMethod();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }
}
