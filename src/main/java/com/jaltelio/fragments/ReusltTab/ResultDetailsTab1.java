/*
 * Shows the same question-analysis list as ResultDetailsTab, but on a plain Fragment that inflates
 * common_fragments_list and binds its own views. It takes the list from ExamResultActivity rather
 * than from FragmentsExamResultDetailsView. Data is loaded once in onCreateView, and
 * pull-to-refresh only stops the spinner.
 */
package com.jaltelio.fragments.ReusltTab;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaltelio.Model.RefreshListener;
import com.jaltelio.R;
import com.jaltelio.Utils.LogUtils;
import com.jaltelio.activitys.ExamResultActivity;
import com.jaltelio.adapter.Exam.AdapterExamResultQuestionAnswersList;

public class ResultDetailsTab1 extends Fragment implements SwipeRefreshLayout.OnRefreshListener, RefreshListener {
    private final String TAG = LogUtils.makeLogTag(ResultDetailsTab1.class);
    @BindView(R.id.recyclerCommonList)
    RecyclerView mRecyclerView;
    AdapterExamResultQuestionAnswersList adapter;
    LinearLayoutManager layoutManager;
    @BindView(R.id.swpCommonLayout)
    SwipeRefreshLayout loSwpCommonLayout;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.common_fragments_list, container, false);
        // Must run before the setup below, since it fills mRecyclerView and loSwpCommonLayout from
        // the inflated layout.
        ButterKnife.bind(this, rootView);
        adapter = new AdapterExamResultQuestionAnswersList(getActivity());
        layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        loSwpCommonLayout.setOnRefreshListener(this::onRefresh);
        loSwpCommonLayout.setColorSchemeResources(R.color.colorPrimary,
                android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_blue_dark);
        // If the analysis list is null or empty, the adapter stays empty and the list shows no
        // rows.
        if (ExamResultActivity.getLoEaxmAnalysis() != null && ExamResultActivity.getLoEaxmAnalysis().size() != 0) {
            adapter.addAll(ExamResultActivity.getLoEaxmAnalysis());
        }

        return rootView;
    }

    @Override
    public void refresh(boolean isRefresh) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    private void hideSwipeRefresh() {
        //hide the refresh
        if (loSwpCommonLayout.isRefreshing()) {
            loSwpCommonLayout.setRefreshing(false);
        }
    }

    /**
     * A refresh pull does not reload data; it only ends the spinner.
     */
    @Override
    public void onRefresh() {
        //hide the refresh
        hideSwipeRefresh();
    }


}
