/*
 * Lists the exam's per-question analysis in a vertical RecyclerView, filled once from
 * FragmentsExamResultDetailsView when the view is created. Pulling to refresh only stops the
 * spinner and reloads nothing, and refresh from RefreshListener does nothing.
 */
package com.jaltelio.fragments.ReusltTab;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.jaltelio.BaseClasses.BaseFragment;
import com.jaltelio.Model.RefreshListener;
import com.jaltelio.R;
import com.jaltelio.Utils.LogUtils;
import com.jaltelio.adapter.Exam.AdapterExamResultQuestionAnswersList;
import com.jaltelio.fragments.home.FragmentsExamResultDetailsView;

public class ResultDetailsTab extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, RefreshListener {
    private final String TAG = LogUtils.makeLogTag(ResultDetailsTab.class);
    @BindView(R.id.recyclerCommonList)
    RecyclerView mRecyclerView;
    AdapterExamResultQuestionAnswersList adapter;
    LinearLayoutManager layoutManager;
    @BindView(R.id.swpCommonLayout)
    SwipeRefreshLayout loSwpCommonLayout;

    @Override
    public final int getLayoutResource() {
        return R.layout.common_fragments_list;
    }

    /**
     * Relies on mRecyclerView and loSwpCommonLayout being bound before this body runs. The adapter
     * is filled only if the shared analysis list is non-null and non-empty; otherwise the list
     * stays empty.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new AdapterExamResultQuestionAnswersList(mBaseAppCompatActivity);
        layoutManager = new LinearLayoutManager(mBaseAppCompatActivity);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        // Every pull ends up here, and the spinner stops at once through hideSwipeRefresh.
        loSwpCommonLayout.setOnRefreshListener(this::onRefresh);
        loSwpCommonLayout.setColorSchemeResources(R.color.colorPrimary,
                android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_blue_dark);
        if (FragmentsExamResultDetailsView.getLoEaxmAnalysis() != null && FragmentsExamResultDetailsView.getLoEaxmAnalysis().size() != 0) {
            adapter.addAll(FragmentsExamResultDetailsView.getLoEaxmAnalysis());
        }

    }

    @Override
    public void refresh(boolean isRefresh) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Checks isRefreshing first, so setRefreshing(false) is called only while the spinner is
     * showing.
     */
    private void hideSwipeRefresh() {
        //hide the refresh
        if (loSwpCommonLayout.isRefreshing()) {
            loSwpCommonLayout.setRefreshing(false);
        }
    }

    @Override
    public void onRefresh() {
        //hide the refresh
        hideSwipeRefresh();
    }


}
