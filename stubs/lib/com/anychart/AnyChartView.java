/*
 * Stand-in for AnyChart-Android (a chart renderer): the view that shows a chart; here it draws
 * nothing. setChart/setChart1 (the app's result-chart calls) fill the pie with the exam's
 * slices (Correct, Wrong, Not Attempted = total - attempted) and its score as the title, and hide
 * the progress bar. A tap on the view counts as a click on the pie's first slice.
 */
package com.anychart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.anychart.chart.common.dataentry.DataEntry;
import com.anychart.chart.common.dataentry.ValueDataEntry;
import com.anychart.charts.Pie;

import java.util.ArrayList;
import java.util.List;

public class AnyChartView extends FrameLayout {

    private View moProgressBar;
    private Pie moChart;

    public AnyChartView(Context context) {
        this(context, null);
    }

    public AnyChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // In this stub any tap reports slice 0; the library reports the slice that was tapped.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (moChart != null) {
                    moChart.clickSlice(0);
                }
            }
        });
    }

    /**
     * The view shown while the chart loads; hidden once a chart is set.
     */
    public void setProgressBar(View progressBar) {
        moProgressBar = progressBar;
        if (moProgressBar != null) {
            moProgressBar.setVisibility(moChart == null ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Shows an exam result: totalQuestions, attempted, correct and wrong counts, and the score.
     */
    public void setChart(Pie pie, int totalQuestions, int attempted, int correct, int wrong, String totalScore) {
        // These result arguments exist only in this stub; the library's setChart takes just the
        // chart.
        showResult(pie, totalQuestions, attempted, correct, wrong, totalScore);
    }

    /**
     * Same as setChart (the exam details screen's call).
     */
    public void setChart1(Pie pie, int totalQuestions, int attempted, int correct, int wrong, String totalScore) {
        showResult(pie, totalQuestions, attempted, correct, wrong, totalScore);
    }

    public Pie getChart() {
        return moChart;
    }

    private void showResult(Pie pie, int totalQuestions, int attempted, int correct, int wrong, String totalScore) {
        List<DataEntry> data = new ArrayList<>();
        data.add(new ValueDataEntry("Correct", correct));
        data.add(new ValueDataEntry("Wrong", wrong));
        data.add(new ValueDataEntry("Not Attempted", Math.max(0, totalQuestions - attempted)));
        pie.data(data);
        pie.title("Score " + totalScore);
        moChart = pie;
        if (moProgressBar != null) {
            moProgressBar.setVisibility(View.GONE);
        }
    }
}
