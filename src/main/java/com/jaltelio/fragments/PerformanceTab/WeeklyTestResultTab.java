/*
 * Loads and shows the result list for exam_type "2", first when the view is created and again
 * whenever the user pulls to refresh. onViewCreated wires the adapter, layout manager and swipe
 * listener, then starts the first request. getDemoTestResultList posts the saved token and login
 * id with that exam type as multipart parts. Its callback clears both progress indicators, then
 * fills the adapter or shows the empty view, and an invalid-token reply clears the cache and opens
 * the logout dialog. onDestroy cancels the stored request, and tapping a row opens that result's
 * detail fragment.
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
 * Swipe refreshes, RefreshListener calls and adapter row taps all arrive at this instance.
 */
public class WeeklyTestResultTab extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, RefreshListener, AdapterExamResultList.onItemClickLisnear {
    /**
     * Tag for the debug log written when a response comes back.
     */
    private final String TAG = LogUtils.makeLogTag(DemoTestResultTab.class);


    /**
     * Assigned by WeeklyTestResultTab_ViewBinding and nulled by its unbind.
     */
    @BindView(R.id.recyclerCommonList)
    RecyclerView mRecyclerView;
    @BindView(R.id.noItemView)
    View loNoItemView;
    @BindView(R.id.swpCommonLayout)
    SwipeRefreshLayout loSwpCommonLayout;

    /**
     * Each request overwrites this, so onDestroy cancels only the latest one.
     */
    Disposable requestDisposable;

    LinearLayoutManager listLayoutManager;
    AdapterExamResultList resultListAdapter;


    /**
     * No body: reloading happens through onRefresh.
     */
    @Override
    public void refresh(boolean isLoadMore) {
    }

    /**
     * The three ids that WeeklyTestResultTab_ViewBinding requires must be present in this layout.
     */
    @Override
    public final int getLayoutResource() {
        return R.layout.common_fragments_list;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The adapter is recreated with the view, so rows appear only after a response fills it.
        resultListAdapter = new AdapterExamResultList(mBaseAppCompatActivity);
        listLayoutManager = new LinearLayoutManager(mBaseAppCompatActivity);

        mRecyclerView.setLayoutManager(listLayoutManager);
        mRecyclerView.setAdapter(resultListAdapter);
        // This registration sends row taps to onClickEvent.
        resultListAdapter.setItemOnClickEvent(this);

        loSwpCommonLayout.setOnRefreshListener(this);
        // The swipe spinner rotates through these four colours.
        loSwpCommonLayout.setColorSchemeResources(R.color.colorPrimary,
                android.R.color.holo_green_dark, android.R.color.holo_orange_dark,
                android.R.color.holo_blue_dark);

        // The first load asks for the progress dialog; onRefresh passes false because the spinner
        // is already showing.
        getDemoTestResultList(true);

    }

    private void getDemoTestResultList(boolean showProgress) {
        // The offline return also stops a swipe spinner that is already running.
        if (!Common.isInternetAvailable(mBaseAppCompatActivity)) {
            hideSwipeRefresh();
            showToast(getString(R.string.CONNECTION_ERROR));
            return;
        }

        // Whatever flag is passed, both callbacks later call hideProgressDialog.
        showProgressDialog(showProgress);
        // Entries become separate multipart parts in insertion order: token, login_id, exam_type.
        LinkedHashMap<String, RequestBody> params = new LinkedHashMap<>();
        params.put("token", RequestBody.create(MediaType.parse(
                "multipart/form-data"), UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail().getToken()));
        params.put("login_id", RequestBody.create(MediaType.parse(
                "multipart/form-data"), UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail().getVsLoginId()));
        // "2" is hard-coded for this tab, while token and login id come from the saved user
        // detail.
        params.put("exam_type",RequestBody.create(MediaType.parse("multipart/form-data"), "2"));

        // The returned Disposable is kept so onDestroy can cancel a request that has not finished.
        requestDisposable = RxJava2ApiCallHelper.call(ApiFactory.getInstance(mBaseAppCompatActivity)
                .provideService(UserServices.class).getExamResultList1(params)
                , new RxJava2ApiCallback<ExamResultListResponse>() {
                    @Override
                    public void onSuccess(ExamResultListResponse response) {
                        // Both indicators are hidden before branching, so every success outcome
                        // ends with no spinner.
                        hideProgressDialog();
                        hideSwipeRefresh();
                        LogUtils.LOGD(TAG, "onSuccess() called with: response = [" + response.toString() + "]");

                        // When the flag is false, the empty view replaces the list regardless of
                        // rows already loaded.
                        if (response.getSuccess()) {
                            loNoItemView.setVisibility(View.GONE);
                            mRecyclerView.setVisibility(View.VISIBLE);
                            // addAll replaces the adapter's rows, so each refresh shows only the
                            // returned items.
                            if (response.getResultDetails() != null && !response.getResultDetails().equals("")) {
                                resultListAdapter.addAll(response.getResultDetails());
                            } else {
                                // A reply with no details toasts the server's text and keeps
                                // whatever rows the adapter had.
                                showToast(response.getText());
                            }

                        } else {
                            loNoItemView.setVisibility(View.VISIBLE);
                            mRecyclerView.setVisibility(View.GONE);
                            // Matched ignoring case; other failure texts produce only the empty
                            // view.
                            if (Constants.INVALID_TOKEN_KEY.equalsIgnoreCase(response.getText())) {
                                // The cache is cleared first, then the logout dialog is shown.
                                BaseFragment.deleteCache(mBaseAppCompatActivity);
                                Common.showLogoutDialog(mBaseAppCompatActivity, response.getText());
                            }
                        }

                    }

                    @Override
                    public void onFailed(Throwable e) {
                        // Failures from the helper switch to the empty view without any message.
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
        // Disposing keeps the request's callbacks from running once the fragment is destroyed.
        disposeCall();
    }

    private void disposeCall() {
        // Nothing happens when no request was made or the last one is already disposed.
        if (requestDisposable != null && !requestDisposable.isDisposed()) {
            requestDisposable.dispose();
        }
    }

    private void hideSwipeRefresh() {
        // Only a running refresh is stopped, so any load path may call this.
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
        // The current title, read from MainActivity's static toolbar text view, is passed to
        // addFragment with the detail fragment.
        String toolbarOldTitle = MainActivity.txt_title_toolbar.getText().toString();
        // The tapped row's result id, exam type and title build the detail fragment; position and
        // value are ignored.
        Fragment fragments = FragmentsExamResultDetailsView.getInstance(resultList.getResultId(),resultList.getExamType(),resultList.getTitle());
        mBaseAppCompatActivity.addFragment(fragments, true, toolbarOldTitle);
    }
}
