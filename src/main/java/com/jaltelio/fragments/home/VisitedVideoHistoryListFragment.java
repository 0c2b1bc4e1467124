/*
 * Shows a list of visited videos with pull-to-refresh, and opens a lecture once the server
 * confirms its status. onViewCreated sets up the adapter, layout manager, refresh gesture and
 * click callback, then loads the history with a progress dialog. A swipe reloads it without the
 * dialog. A reply either fills the list or swaps in the empty-state view, and an invalid-token
 * reply also clears the cache and shows the logout dialog. Tapping a row with the "action_view"
 * event runs a status check, and a true status starts NewVideoLectureDetails with that row's ids.
 * Both requests keep their subscription in one field, which onDestroy disposes.
 */
package com.jaltelio.fragments.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.jaltelio.BaseClasses.BaseFragment;
import com.jaltelio.Model.ApiFactory;
import com.jaltelio.Model.Response.CommnResponses;
import com.jaltelio.Model.Response.SubjectList.CoursesSubjectListResponse;
import com.jaltelio.Model.Response.SubjectList.SubjectDataList;
import com.jaltelio.Model.RxJava2ApiCallHelper;
import com.jaltelio.Model.RxJava2ApiCallback;
import com.jaltelio.Model.Service.UserServices;
import com.jaltelio.R;
import com.jaltelio.Utils.Common;
import com.jaltelio.Utils.Constants;
import com.jaltelio.Utils.LogUtils;
import com.jaltelio.Utils.UserPreference;
import com.jaltelio.activitys.NewVideoLectureDetails;
import com.jaltelio.adapter.AdapterCoursesSubjectList;

import io.reactivex.disposables.Disposable;

import java.util.LinkedHashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class VisitedVideoHistoryListFragment extends BaseFragment implements AdapterCoursesSubjectList.onItemClickLisnear {


    private String TAG = LogUtils.makeLogTag(VisitedVideoHistoryListFragment.class);
    /**
     * These three views are assigned by VisitedVideoHistoryListFragment_ViewBinding and set back
     * to null when it unbinds.
     */
    @BindView(R.id.recyclerCommonList)
    RecyclerView recyclerCommonList;
    @BindView(R.id.swpCommonLayout)
    SwipeRefreshLayout loSwpCommonLayout;
    @BindView(R.id.noItemView)
    View loNoItemView;
    /**
     * Each new request, history or status check, overwrites this reference, so it holds the
     * subscription started most recently.
     */
    Disposable historyDisposable;
    AdapterCoursesSubjectList coursesSubjectAdapter;
    LinearLayoutManager linearLayoutManager;

    /**
     * No arguments are set on the fragment, since everything it shows is fetched after its view is
     * created.
     */
    public static Fragment getInstance() {
        Fragment mFragment = new VisitedVideoHistoryListFragment();
        return mFragment;
    }

    @Override
    public final int getLayoutResource() {
        // The binding requires recyclerCommonList, swpCommonLayout and noItemView, so this layout
        // must contain all three ids.
        return R.layout.common_fragments_list;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter receives the host activity and the string "VIDEO". Its row clicks come back
        // through onClickEvent below.
        coursesSubjectAdapter = new AdapterCoursesSubjectList(mBaseAppCompatActivity, "VIDEO");
        linearLayoutManager = new LinearLayoutManager(mBaseAppCompatActivity);
        recyclerCommonList.setLayoutManager(linearLayoutManager);
        // This tells the RecyclerView that its own size does not change with adapter content, so
        // item changes need no full relayout.
        recyclerCommonList.setHasFixedSize(true);
        recyclerCommonList.setAdapter(coursesSubjectAdapter);
        coursesSubjectAdapter.setItemOnClickEvent(this::onClickEvent);
        loSwpCommonLayout.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_blue_dark);
        // A swipe reloads with isProgres false, because the swipe spinner already shows progress.
        // Both callbacks stop that spinner through hideSwipe.
        loSwpCommonLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getVisistedHistoryVideoList(false);
            }
        });
        // The first load passes true so a progress dialog covers the empty list.
        getVisistedHistoryVideoList(true);
    }

    /**
     * When offline, nothing is requested and the swipe indicator is stopped.
     */
    private void getVisistedHistoryVideoList(boolean isProgres) {
        if (!Common.isInternetAvailable(mBaseAppCompatActivity)) {
            hideSwipe();
            showToast(getString(R.string.CONNECTION_ERROR));
            return;
        }

        // isProgres is true on the first load and false on a swipe refresh.
        showProgressDialog(isProgres);
        LinkedHashMap<String, RequestBody> mMap = new LinkedHashMap<>();
        // The token and login_id parts are added only for a logged-in user. Otherwise the request
        // goes out with an empty map.
        if (UserPreference.getInstance(mBaseAppCompatActivity).isUserLogin()) {
            mMap.put("token", RequestBody.create(MediaType.parse("multipart/form-data"), UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail().getToken()));
            mMap.put("login_id", RequestBody.create(MediaType.parse("multipart/form-data"), UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail().getVsLoginId()));
        }

        // The returned Disposable is kept so onDestroy can cancel the subscription, and the reply
        // arrives in the callback below.
        historyDisposable = RxJava2ApiCallHelper.call(ApiFactory.getInstance(mBaseAppCompatActivity)
                        .provideService(UserServices.class).getVisitedVideoHistoryList(mMap),
                new RxJava2ApiCallback<CoursesSubjectListResponse>() {
                    @Override
                    public void onSuccess(CoursesSubjectListResponse mResponses) {
                        // Both indicators are stopped before the reply is examined, so they end
                        // whichever branch runs.
                        hideSwipe();
                        hideProgressDialog();
                        LogUtils.LOGD(TAG, "onSuccess() called with: response = [" + mResponses.toString() + "]");
                        // On success with a null or empty list, the recycler stays visible with
                        // whatever it already held and only the server text is toasted. On a first
                        // load this leaves a blank list, not the empty-state view.
                        if (mResponses.getSuccess()) {
                            loNoItemView.setVisibility(View.GONE);
                            recyclerCommonList.setVisibility(View.VISIBLE);
                            if (mResponses.getSubjectDataList() != null && mResponses.getSubjectDataList().size() != 0) {
                                // addAll replaces what the adapter held, so a refresh shows only
                                // the reply.
                                coursesSubjectAdapter.addAll(mResponses.getSubjectDataList());
                            } else {
                                showToast(mResponses.getText());
                            }
                        } else {
                            // A false success flag replaces the list with the empty-state view.
                            loNoItemView.setVisibility(View.VISIBLE);
                            recyclerCommonList.setVisibility(View.GONE);
                            showToast(mResponses.getText());
                            // The token check compares the reply text to INVALID_TOKEN_KEY
                            // ignoring case. On a match, cached data is deleted and the logout
                            // dialog shows that same text.
                            if (Constants.INVALID_TOKEN_KEY.equalsIgnoreCase(mResponses.getText())) {
                                deleteCache(mBaseAppCompatActivity);
                                Common.showLogoutDialog(mBaseAppCompatActivity, mResponses.getText());
                            }
                        }
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        // A failed call shows the empty-state view and stops the indicators
                        // without any toast.
                        loNoItemView.setVisibility(View.VISIBLE);
                        recyclerCommonList.setVisibility(View.GONE);
                        hideSwipe();
                        hideProgressDialog();
                    }
                });

    }

    public void hideSwipe() {
        // setRefreshing(false) is called only while a refresh is running, so this is harmless
        // after a non-swipe load.
        if (loSwpCommonLayout.isRefreshing()) {
            loSwpCommonLayout.setRefreshing(false);
        }
    }

    @Override
    public void onClickEvent(int position, SubjectDataList mData, String event) {
        // Only "action_view" is handled, and every other event string from the adapter is ignored.
        switch (event) {
            case "action_view":

                // The row's subject, course and lecture ids and its title are carried into the
                // status check.
                getStatusCheck(mData.getSubjectId(), mData.getCourseId(), mData.getLectureId(),mData.getLectureTitle());
                break;
            default:
                break;
        }
    }

    /**
     * Sends token, login_id, course_id and the device id from Common.getUniqueIMEIId. The subject
     * id, lecture id and title are not sent and only go into the intent on success.
     */
    private void getStatusCheck(String subjectId, String courseId, String lectureId,String lectureTitle) {
        if (!Common.isInternetAvailable(mBaseAppCompatActivity)) {
            showToast(getString(R.string.CONNECTION_ERROR));
            return;
        }
        // The dialog is always shown here, because this call follows a tap and has no swipe
        // spinner.
        showProgressDialog(true);
        LinkedHashMap<String, RequestBody> mMap = new LinkedHashMap<>();
        mMap.put("token", RequestBody.create(MediaType.parse("multipart/form-data"), UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail().getToken()));
        mMap.put("login_id", RequestBody.create(MediaType.parse("multipart/form-data"), UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail().getVsLoginId()));
        mMap.put("course_id", RequestBody.create(MediaType.parse("multipart/form-data"), courseId));
        mMap.put("imei_number", RequestBody.create(MediaType.parse("multipart/form-data"), Common.getUniqueIMEIId(mBaseAppCompatActivity)));

        historyDisposable = RxJava2ApiCallHelper.call(ApiFactory.getInstance(mBaseAppCompatActivity)
                .provideService(UserServices.class).getStatusChecked(mMap), new RxJava2ApiCallback<CommnResponses>() {
            @Override
            public void onSuccess(CommnResponses mResponses) {
                hideProgressDialog();
                LogUtils.LOGD(TAG, "onSuccess() called with: response = [" + mResponses.toString() + "]");
                // A true status opens the lecture screen, and a false status toasts the server
                // message and stays on the list.
                if (mResponses.getStatus()) {
                    // The extras carry the tapped row's ids and title under these keys.
                    startActivity(new Intent(mBaseAppCompatActivity, NewVideoLectureDetails.class)
                            .putExtra("extra_subject_id", subjectId)
                            .putExtra("extra_courses_id", courseId)
                            .putExtra("extra_lecture_id", lectureId)
                            .putExtra("extra_title", lectureTitle));
                } else {
                    showToast(mResponses.getMessage());
                }

            }

            @Override
            public void onFailed(Throwable e) {
                // A failed status call only dismisses the dialog, and no screen opens.
                hideProgressDialog();
            }
        });
    }

    @Override
    public void onDestroy() {
        // The stored subscription is disposed before the base class runs its own teardown.
        callDisposable();
        super.onDestroy();
    }

    private void callDisposable() {
        // The field is still null if no request was ever started, for example when the first load
        // found no connection.
        if (historyDisposable != null) {
            historyDisposable.dispose();
        }
    }
}
