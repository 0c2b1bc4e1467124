/*
 * Shows one exam result as a pie chart, with optional links that open the question paper and the
 * answer sheet as PDFs. A caller builds the fragment with getInstance, which stores the ResultData
 * in the arguments. onCreateView reads it back, binds the views, parses the counts for the chart
 * and chooses between the chart and the empty view. The refresh callbacks do nothing, so the
 * screen changes only when a new view is created.
 */
package com.jaltelio.fragments.ReusltTab;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.anychart.AnyChart;
import com.anychart.AnyChartView;
import com.anychart.chart.common.listener.Event;
import com.anychart.chart.common.listener.ListenersInterface;
import com.anychart.charts.Pie;
import com.jaltelio.CustomClass.CustomTextView;
import com.jaltelio.Model.RefreshListener;
import com.jaltelio.Model.Response.Exam.ResultDetails.ResultData;
import com.jaltelio.R;
import com.jaltelio.Utils.LogUtils;

public class ResultTab1 extends Fragment implements SwipeRefreshLayout.OnRefreshListener, RefreshListener {
    private final String TAG = LogUtils.makeLogTag(ResultTab1.class);
    /**
     * These fields are static, so every instance shares one copy. mTotalScore keeps "0.00" until a
     * view is created with non-null data, and each such view then overwrites it.
     */
    public static String mRank = "0.00";

    public static String mTotalScore = "0.00";

    @BindView(R.id.noItemView)
    View loNoItemView;

    @BindView(R.id.llDownloadLinks)
    LinearLayout llDownloadLinks;
    @BindView(R.id.tvDownloadQuestionPaper)
    CustomTextView loTvDownloadQuestionPaper;
    @BindView(R.id.tvDownloadAnswerSheet)
    CustomTextView loTvDownloadAnswerSheet;


    ResultData resultData;


    /**
     * The result is stored under "extra_data", the same key onCreateView reads. Because the
     * framework keeps a fragment's arguments when it recreates the fragment, the data is still
     * there after recreation.
     */
    public static ResultTab1 getInstance(ResultData resultData) {
        ResultTab1 tab1 = new ResultTab1();
        Bundle args = new Bundle();
        args.putSerializable("extra_data", resultData);
        tab1.setArguments(args);
        return tab1;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab_result_chat_details_ui, container, false);
        // This must run before any @BindView field is touched. It fills those fields from the
        // inflated layout through ResultTab1_ViewBinding.
        ButterKnife.bind(this, view);
        if (getArguments() != null) {
            resultData = (ResultData) getArguments().getSerializable("extra_data");
            if (resultData != null) {
                mTotalScore = resultData.getTotalScore();
            }
        }

        final AnyChartView anyChartView = view.findViewById(R.id.any_chart_view);
        anyChartView.setProgressBar(view.findViewById(R.id.progress_bar));

        Pie pie = AnyChart.pie();

        pie.setOnClickListener(new ListenersInterface.OnClickListener(new String[]{"x","value"})
        {
            @Override
            public void onClick(Event event)
            {
                // Slice clicks are ignored.
            }
        });
        pie.animation(true);


        // The attempted, correct and wrong counts are parsed with Integer.parseInt; an empty or
        // non-numeric string is caught and the no-item view is shown below.
        boolean chartSet = false;
        if (resultData != null) {
            try {
                // The total questions and total score are passed on as strings. Only the
                // attempted, correct and wrong counts are parsed. For example, a correct count of
                // "7" becomes 7, while "" throws before setChart is reached.
                anyChartView.setChart(pie, resultData.getTotalQuestion(),Integer.parseInt(resultData.getAttemptedQuestion()),
                        Integer.parseInt(resultData.getCorrectAnswer()),Integer.parseInt(resultData.getWrongAnswer()),
                        resultData.getTotalScore());
                chartSet = true;
            } catch (NumberFormatException e) {
                // chartSet stays false, so the no-item view is shown below.
            }
        }


        // chartSet can only be true when resultData is non-null and all three counts parsed, so
        // any failure falls into the empty-view branch.
        if (!chartSet || resultData == null || resultData.equals("")) {
            loNoItemView.setVisibility(View.VISIBLE);
            anyChartView.setVisibility(View.GONE);
        } else {
            loNoItemView.setVisibility(View.GONE);
            anyChartView.setVisibility(View.VISIBLE);
            // Each download link is shown only when its URL is non-null and not empty. Otherwise
            // it is set to GONE.
            if(resultData.getAnswersheet()!=null && !resultData.getAnswersheet().equalsIgnoreCase("")){
                loTvDownloadAnswerSheet.setVisibility(View.VISIBLE);
            }
            else {
                loTvDownloadAnswerSheet.setVisibility(View.GONE);
            }
            // The listener reads resultData when it is clicked, so it checks the URL again. It
            // asks for any app that can view the URL as a PDF. If no app can, the
            // ActivityNotFoundException is caught and a toast is shown instead of a crash.
            loTvDownloadAnswerSheet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(resultData.getAnswersheet()!=null && !resultData.getAnswersheet().equalsIgnoreCase("")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(Uri.parse(resultData.getAnswersheet()), "application/pdf");
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(getActivity(), "No app found to open this file.", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
            if(resultData.getQuestionsheet()!=null && !resultData.getQuestionsheet().equalsIgnoreCase("")){
                loTvDownloadQuestionPaper.setVisibility(View.VISIBLE);
            }else {
                loTvDownloadQuestionPaper.setVisibility(View.GONE);
            }
            // This works the same way as the answer-sheet listener, but uses the question sheet
            // URL.
            loTvDownloadQuestionPaper.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(resultData.getQuestionsheet()!=null && !resultData.getQuestionsheet().equalsIgnoreCase("")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(Uri.parse(resultData.getQuestionsheet()), "application/pdf");
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(getActivity(), "No app found to open this file.", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        }
        return view;
    }



    /**
     * This is a no-op. The chart is built only from the arguments in onCreateView, so a swipe
     * refresh or a refresh event leaves the screen unchanged.
     */
    @Override
    public void onRefresh() {
    }

    @Override
    public void refresh(boolean isFromEvent) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
