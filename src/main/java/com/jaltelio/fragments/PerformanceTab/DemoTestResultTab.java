/*
 * Shows one list of exam results fetched from the server, with a progress dialog on the first load
 * and a swipe spinner on pull-to-refresh. onViewCreated wires the adapter, layout manager and
 * refresh listener, then calls getDemoTestResultList. That method posts the saved user's token and
 * login id plus an exam_type of "0" as multipart parts through RxJava2ApiCallHelper. Its callback
 * switches between the list and the empty view, feeds rows to the adapter, and on an invalid-token
 * reply clears the cache and opens the logout dialog. The request's Disposable is kept so
 * onDestroy can cancel it, and tapping a row opens a detail fragment for that result.
 */
package com.jaltelio.fragments.PerformanceTab;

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
import com.jaltelio.MainActivity;
import com.jaltelio.Model.ApiFactory;
import com.jaltelio.Model.RefreshListener;
import com.jaltelio.Model.Response.Exam.ResultList.ExamResultListResponse;
import com.jaltelio.Model.Response.Exam.ResultList.ResultDetails;
import com.jaltelio.Model.RxJava2ApiCallHelper;
import com.jaltelio.Model.RxJava2ApiCallback;
import com.jaltelio.Model.Service.UserServices;
import com.jaltelio.R;
import com.jaltelio.Utils.Common;
import com.jaltelio.Utils.Constants;
import com.jaltelio.Utils.LogUtils;
import com.jaltelio.Utils.UserPreference;
import com.jaltelio.adapter.PerformaceAdapter.AdapterExamResultList;
import com.jaltelio.fragments.home.FragmentsExamResultDetailsView;

import io.reactivex.disposables.Disposable;

import java.util.LinkedHashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * This one instance receives the swipe callback, the RefreshListener callback and the adapter's
 * row-click callback.
 */
public class DemoTestResultTab extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, RefreshListener, AdapterExamResultList.onItemClickLisnear {
    /**
     * Tag for the single debug log written when a response arrives.
     */
    private final String TAG = LogUtils.makeLogTag(DemoTestResultTab.class);


    /**
     * These three are set by DemoTestResultTab_ViewBinding and set back to null by its unbind, so
     * they are only usable while the view is bound.
     */
    @BindView(R.id.recyclerCommonList)
    RecyclerView mRecyclerView;
    @BindView(R.id.noItemView)
    View loNoItemView;
    @BindView(R.id.swpCommonLayout)
    SwipeRefreshLayout loSwpCommonLayout;

    /**
     * Holds only the latest request; each call overwrites it, so onDestroy can cancel only the
     * most recent one.
     */
    Disposable requestDisposable;

    LinearLayoutManager listLayoutManager;
    AdapterExamResultList resultListAdapter;


    /**
     * Left empty: reloads come through onRefresh instead.
     */
    @Override
    public void refresh(boolean isLoadMore) {
    }

    /**
     * The layout must contain recyclerCommonList, swpCommonLayout and noItemView, because the
     * binding class looks each one up as required.
     */
    @Override
    public final int getLayoutResource() {
        return R.layout.common_fragments_list;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A new adapter is built each time the view is created, so a recreated view starts with no
        // rows until the request returns.
        resultListAdapter = new AdapterExamResultList(mBaseAppCompatActivity);
        listLayoutManager = new LinearLayoutManager(mBaseAppCompatActivity);

        mRecyclerView.setLayoutManager(listLayoutManager);
        mRecyclerView.setAdapter(resultListAdapter);
        // Registering this fragment routes row taps to onClickEvent.
        resultListAdapter.setItemOnClickEvent(this);

        loSwpCommonLayout.setOnRefreshListener(this);
        // The refresh spinner cycles through these four colours.
        loSwpCommonLayout.setColorSchemeResources(R.color.colorPrimary,
                android.R.color.holo_green_dark, android.R.color.holo_orange_dark,
                android.R.color.holo_blue_dark);

        // The first load passes true so a progress dialog shows; onRefresh passes false because
        // the swipe spinner already shows progress.
        getDemoTestResultList(true);

    }

    /**
     * Without a connection this returns before showing any progress, and stops a swipe refresh
     * started here.
     */
    private void getDemoTestResultList(boolean showProgress) {
        if (!Common.isInternetAvailable(mBaseAppCompatActivity)) {
            showToast(getString(R.string.CONNECTION_ERROR));
            hideSwipeRefresh();
            return;
        }

        // The flag is passed straight through, and both callbacks call hideProgressDialog
        // whichever value was used.
        showProgressDialog(showProgress);
        // Each entry becomes its own multipart part keyed by field name, and LinkedHashMap keeps
        // them in the order token, login_id, exam_type.
        LinkedHashMap<String, RequestBody> params = new LinkedHashMap<>();
        params.put("token", RequestBody.create(MediaType.parse(
                "multipart/form-data"), UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail().getToken()));
        params.put("login_id", RequestBody.create(MediaType.parse(
                "multipart/form-data"), UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail().getVsLoginId()));
        // The literal "0" is the only request value tied to this tab; the other two fields come
        // from the saved user detail.
        params.put("exam_type",RequestBody.create(MediaType.parse("multipart/form-data"), "0"));

        // RxJava2ApiCallHelper.call returns the subscription's Disposable, which is kept so
        // onDestroy can cancel a request still in flight.
        requestDisposable = RxJava2ApiCallHelper.call(ApiFactory.getInstance(mBaseAppCompatActivity)
                .provideService(UserServices.class).getExamResultList1(params)
                , new RxJava2ApiCallback<ExamResultListResponse>() {
                    @Override
                    public void onSuccess(ExamResultListResponse response) {
                        // Both indicators are cleared before any branching, so every success
                        // outcome leaves no spinner running.
                        hideProgressDialog();
                        hideSwipeRefresh();
                        LogUtils.LOGD(TAG, "onSuccess() called with: response = [" + response.toString() + "]");

                        // A false success flag hides the list and shows the empty view, whatever
                        // rows the adapter held.
                        if (response.getSuccess()) {
                            loNoItemView.setVisibility(View.GONE);
                            mRecyclerView.setVisibility(View.VISIBLE);
                            // addAll replaces the adapter's rows, so each refresh shows only the
                            // returned items.
                            if (response.getResultDetails() != null && !response.getResultDetails().equals("")) {
                                resultListAdapter.addAll(response.getResultDetails());
                            } else {
                                // A success reply without details shows the server's text as a
                                // toast and leaves the adapter's current rows untouched.
                                showToast(response.getText());
                            }

                        } else {
                            loNoItemView.setVisibility(View.VISIBLE);
                            mRecyclerView.setVisibility(View.GONE);
                            // The match ignores case; any other failure text shows only the empty
                            // view, with no message.
                            if (Constants.INVALID_TOKEN_KEY.equalsIgnoreCase(response.getText())) {
                                // The cache is deleted before the logout dialog opens.
                                BaseFragment.deleteCache(mBaseAppCompatActivity);
                                Common.showLogoutDialog(mBaseAppCompatActivity, response.getText());
                            }
                        }

                    }

                    @Override
                    public void onFailed(Throwable e) {
                        // Any failure the helper reports shows the empty view without a message to
                        // the user.
                        loNoItemView.setVisibility(View.VISIBLE);
                        mRecyclerView.setVisibility(View.GONE);
                        hideProgressDialog();
                        hideSwipeRefresh();
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling here stops the request's callbacks from running after the fragment is
        // destroyed.
        disposeCall();
    }

    private void disposeCall() {
        // The field is null before the first request, and an already disposed request is skipped,
        // so this is a no-op in those cases.
        if (requestDisposable != null && !requestDisposable.isDisposed()) {
            requestDisposable.dispose();
        }
    }

    private void hideSwipeRefresh() {
        // This only acts while a swipe refresh is running, so the first-load and offline paths can
        // call it freely.
        if (loSwpCommonLayout.isRefreshing()) {
            loSwpCommonLayout.setRefreshing(false);
        }
    }

    @Override
    public void onRefresh() {
        getDemoTestResultList(false);
    }

    @Override
    public void onClickEvent(int position, ResultDetails resultList, String value) {
        // The current toolbar title is read from MainActivity's static text view and handed to
        // addFragment along with the new fragment.
        String toolbarOldTitle = MainActivity.txt_title_toolbar.getText().toString();
        // The detail fragment is built from the tapped row's result id, exam type and title;
        // position and value are not used.
        Fragment fragments = FragmentsExamResultDetailsView.getInstance(resultList.getResultId(),resultList.getExamType(),resultList.getTitle());
        mBaseAppCompatActivity.addFragment(fragments, true, toolbarOldTitle);
    }
}
