/*
 * Shows one exam result as a pie chart, with links to the answer sheet and question paper PDFs.
 * getInstance puts the ResultData into the arguments under "extra_data", and onViewCreated reads
 * it back. onViewCreated stores the total score in the static mTotalScore, which
 * LeadershipBoardTab reads for its heading, then draws the chart and sets which views show. With
 * no data, or with counts that are not whole numbers, only the empty view shows and the links get
 * no listeners.
 */
package com.jaltelio.fragments.ReusltTab;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.anychart.AnyChart;
import com.anychart.AnyChartView;
import com.anychart.chart.common.listener.Event;
import com.anychart.chart.common.listener.ListenersInterface;
import com.anychart.charts.Pie;
import com.jaltelio.BaseClasses.BaseFragment;
import com.jaltelio.CustomClass.CustomTextView;
import com.jaltelio.Model.RefreshListener;
import com.jaltelio.Model.Response.Exam.ResultDetails.ResultData;
import com.jaltelio.R;
import com.jaltelio.Utils.LogUtils;

public class ResultTab extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, RefreshListener {
    private final String TAG = LogUtils.makeLogTag(ResultTab.class);
    @BindView(R.id.llDownloadLinks)
    LinearLayout loLlDownloadLinks;
    @BindView(R.id.noItemView)
    View loNoItemView;
    @BindView(R.id.tvDownloadAnswerSheet)
   CustomTextView loTvDownloadAnswerSheet;
    @BindView(R.id.tvDownloadQuestionPaper)
    CustomTextView loTvDownloadQuestionPaper;
    /**
     * Static fields keep their last value across instances; mTotalScore stays "0.00" until a
     * ResultTab with data reaches onViewCreated.
     */
    public static String mRank = "0.00";
    public static String mTotalScore = "0.00";
    ResultData resultData;

    /**
     * Create through this factory so the result travels in the arguments bundle; a ResultTab built
     * any other way finds no "extra_data" and shows the empty view.
     */
    public static ResultTab getInstance(ResultData mResultData) {
        ResultTab Instance = new ResultTab();
        Bundle loBundle = new Bundle();
        loBundle.putSerializable("extra_data", mResultData);
        Instance.setArguments(loBundle);
        return Instance;
    }

    @Override
    public final int getLayoutResource() {
        return R.layout.tab_result_chat_details_ui;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            resultData = (ResultData) bundle.getSerializable("extra_data");
            if (resultData != null) {
                // Set before the counts are parsed, so the score is kept even when the chart data
                // fails below and the empty view is shown.
                mTotalScore=resultData.getTotalScore();
            }
        }
        AnyChartView anyChartView = view.findViewById(R.id.any_chart_view);
        anyChartView.setProgressBar(view.findViewById(R.id.progress_bar));

        Pie pie = AnyChart.pie();
        // Listens for clicks on the chart's x and value fields; onClick does nothing.
        pie.setOnClickListener(new ListenersInterface.OnClickListener(new String[]{"x", "value"}) {
            @Override
            public void onClick(Event event) {

            }
        });
        pie.animation(true);
        // The attempted, correct and wrong counts go through Integer.parseInt; non-numeric text
        // leaves the data treated as missing so the empty view is shown below.
        if (resultData != null) {
            try {
                // Passes total questions and total score unchanged, and passes the attempted,
                // correct and wrong counts as ints.
                anyChartView.setChart(pie,resultData.getTotalQuestion(), Integer.parseInt(resultData.getAttemptedQuestion()),Integer.parseInt(resultData.getCorrectAnswer()),Integer.parseInt(resultData.getWrongAnswer()),resultData.getTotalScore());
            } catch (NumberFormatException e) {
                resultData = null;
            }
        }




        // Chooses between the empty view and the chart with its download links; the early return
        // leaves both download buttons without click listeners.
        if (resultData!= null && !resultData.equals("")) {
            loNoItemView.setVisibility(View.GONE);
            anyChartView.setVisibility(View.VISIBLE);
            loLlDownloadLinks.setVisibility(View.VISIBLE);

        } else {
            loNoItemView.setVisibility(View.VISIBLE);
            anyChartView.setVisibility(View.GONE);
            loLlDownloadLinks.setVisibility(View.GONE);
            return;


        }

       // Each link shows only when its URL is non-null and non-empty.
       if (resultData.getAnswersheet()!=null&&!resultData.getAnswersheet().equalsIgnoreCase("")){
           loTvDownloadAnswerSheet.setVisibility(View.VISIBLE);
       }else {
           loTvDownloadAnswerSheet.setVisibility(View.GONE);
       }
        loTvDownloadAnswerSheet.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Checks again at click time, since the listener is set even when the
                        // button is hidden.
                        if(resultData.getAnswersheet()!=null&&!resultData.getAnswersheet().equalsIgnoreCase("")){
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            // Opens the URL as a PDF in any app that handles application/pdf;
                            // a toast says so when no app can.
                            intent.setDataAndType(Uri.parse(resultData.getAnswersheet()), "application/pdf");
                            try {
                                startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                showToast("No app found to open this file.");
                            }
                        }




                    }
                });

        if (resultData.getQuestionsheet()!=null&&!resultData.getQuestionsheet().equalsIgnoreCase("")){
            loTvDownloadQuestionPaper.setVisibility(View.VISIBLE);
        }else {
            loTvDownloadQuestionPaper.setVisibility(View.GONE);
        }
        loTvDownloadQuestionPaper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Opens the question paper URL the same way the answer sheet button does, with the
                // same toast when no app can open it.
                if(resultData.getQuestionsheet()!=null&&!resultData.getQuestionsheet().equalsIgnoreCase("")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.parse(resultData.getQuestionsheet()), "application/pdf");
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        showToast("No app found to open this file.");
                    }
                }
            }
        });
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void refresh(boolean isRefresh) {

    }
    /**
     * Static access for other tabs; returns whatever score the most recent ResultTab stored.
     */
    public static String getmTotalScore() {
        return mTotalScore;
    }


    public static String getmRank() {
        return mTotalScore;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
