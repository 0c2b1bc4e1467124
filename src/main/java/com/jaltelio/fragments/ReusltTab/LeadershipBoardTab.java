/*
 * Shows the student's own score and rank above a bordered table of top-ranked students. onResume
 * and refresh copy the student list and the student's rank from FragmentsExamResultDetailsView
 * into this class. Each copy is followed by init, which rebuilds the whole table from the static
 * loTopStudentRank list inside the view saved by onViewCreated. The score in the heading comes
 * from ResultTab's static total score, so it shows whatever ResultTab last stored, or "0.00" if
 * nothing was stored. init must run after onViewCreated, because it finds its views through
 * rootView.
 */
package com.jaltelio.fragments.ReusltTab;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.jaltelio.BaseClasses.BaseFragment;
import com.jaltelio.Model.RefreshListener;
import com.jaltelio.Model.Response.Exam.ResultDetails.StudentRank;
import com.jaltelio.Model.Response.Exam.ResultDetails.TopStudentRank;
import com.jaltelio.R;
import com.jaltelio.Utils.LogUtils;
import com.jaltelio.fragments.home.FragmentsExamResultDetailsView;

import java.util.ArrayList;
import java.util.List;

public class LeadershipBoardTab extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, RefreshListener {
    private final String TAG = LogUtils.makeLogTag(LeadershipBoardTab.class);
    /**
     * Static, so every instance of this tab shares one list; each reload clears it and copies the
     * current source list in before init reads it.
     */
    public static List<TopStudentRank> loTopStudentRank = new ArrayList<>();
    /**
     * Source of the rank in the heading; it is set together with the list just before each init
     * call.
     */
    private StudentRank mStudentRank;
    /**
     * Saved in onViewCreated for the later init calls from onResume and refresh, which are not
     * handed a view of their own.
     */
    View rootView;
    boolean initialized = false;

    @Override
    public final int getLayoutResource() {
        return R.layout.tab_leader_ship_board_ui;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView=view;

    }

    /**
     * Rebuilds the heading and the whole table on every call, so calling it twice still leaves one
     * copy of the rows, not two.
     */
    public void init( View  view){
        initialized = true;
        // Stays 0.0 when there is no rank text; otherwise the rank string is parsed, so "3" shows
        // as 3.0 in the heading. The text must be numeric for Double.parseDouble.
        Double mRank=0.0;
        if (mStudentRank!=null&&!mStudentRank.equals("") && mStudentRank.getRank() != null && !mStudentRank.getRank().equalsIgnoreCase("")) {
            mRank = Double.parseDouble(mStudentRank.getRank());
        }
        String color = "#000000";
        String color2 = "#e31730";
        // Builds HTML that alternates font colors: the fixed words are black and the score and
        // rank values are red, each value padded with a space on both sides.
        String txt="<font color="+color+">"+"Your score is "+"</font>"+"<font color="+color2+">"+" "+ResultTab.getmTotalScore()+" "+"</font>"+"<font color="+color+">"+"& your current rank is "+"</font>"+"<font color="+color2+">"+" "+mRank+" "+"</font>";
        TextView  tvLeadershipTitle=(TextView)view.findViewById(R.id.tvLeadershipTitle);
        tvLeadershipTitle.setText(Html.fromHtml(txt));
        // One outlined rectangle, a black stroke with no fill, is set as the background of every
        // cell in every row, which gives each cell a border.
        ShapeDrawable stroke = new ShapeDrawable(new RectShape());
        stroke.clearColorFilter();

        stroke.getPaint().setStyle(Paint.Style.STROKE);
        stroke.getPaint().setColor(Color.BLACK);

        TableLayout stk = (TableLayout) view.findViewById(R.id.table_main);
        // Clears the rows from any earlier call before the header and student rows are added
        // again.
        stk.removeAllViews();

        // Header row with six columns, in the same order as the cells added for each student
        // below.
        TableRow tbrow0 = new TableRow(getActivity());
        tbrow0.setBackgroundColor(Color.WHITE);
        TextView tv0 = new TextView(getActivity());
        tv0.setText(" Exam ");
        tv0.setPadding(5, 5, 5, 5);
        tv0.setGravity(Gravity.CENTER);
        tv0.setTextColor(Color.BLACK);
        tv0.setTextSize(14);
        tv0.setBackground(stroke);
        tbrow0.addView(tv0);
        TextView tv1 = new TextView(getActivity());
        tv1.setPadding(5, 5, 5, 5);
        tv1.setGravity(Gravity.CENTER);

        tv1.setText(" Total Questions ");
        tv1.setTextColor(Color.BLACK);
        tv1.setBackground(stroke);
        tbrow0.addView(tv1);
        TextView tv2 = new TextView(getActivity());
        tv2.setPadding(5, 5, 5, 5);
        tv2.setGravity(Gravity.CENTER);

        tv2.setText(" Correct Answer ");
        tv2.setTextColor(Color.BLACK);
        tv2.setBackground(stroke);
        tbrow0.addView(tv2);
        TextView tv3 = new TextView(getActivity());
        tv3.setPadding(5, 5, 5, 5);

        tv3.setGravity(Gravity.CENTER);

        tv3.setText(" Wrong Answer ");
        tv3.setTextColor(Color.BLACK);
        tv3.setBackground(stroke);
        tbrow0.addView(tv3);
        TextView tv4 = new TextView(getActivity());
        tv4.setPadding(5, 5, 5, 5);
        tv4.setText(" Score ");
        tv4.setTextColor(Color.BLACK);
        tv4.setBackground(stroke);
        tbrow0.addView(tv4);
        TextView tv5 = new TextView(getActivity());
        tv5.setPadding(5, 5, 5, 5);
        tv5.setText(" Percentage ");
        tv5.setTextColor(Color.BLACK);
        tv5.setBackground(stroke);
        tbrow0.addView(tv5);
        stk.addView(tbrow0);
        // One row per entry, in list order; an empty list leaves only the header row.
        for (int i = 0; i < loTopStudentRank.size(); i++) {
            TableRow tbrow = new TableRow(getActivity());
            // Alternates row colors by index: rows 0, 2 and 4 get colorHint, and rows 1, 3 and 5
            // get colorWhite.
            if (i % 2 == 0) {
                tbrow.setBackgroundColor(getResources().getColor(R.color.colorHint));
            } else {
                tbrow.setBackgroundColor(getResources().getColor(R.color.colorWhite));
            }
            TextView t1v = new TextView(getActivity());
            t1v.setPadding(5, 5, 5, 5);
            // The first column joins first and last name with a space, under the " Exam " header.
            t1v.setText(loTopStudentRank.get(i).getFirstName() + " " + loTopStudentRank.get(i).getLastName());
            t1v.setTextColor(Color.GRAY);
            t1v.setGravity(Gravity.CENTER);
            t1v.setBackground(stroke);
            tbrow.addView(t1v);
            TextView t2v = new TextView(getActivity());
            t2v.setPadding(5, 5, 5, 5);
            t2v.setText(loTopStudentRank.get(i).getTotalQuestion());
            t2v.setTextColor(Color.GRAY);
            t2v.setGravity(Gravity.CENTER);
            t2v.setBackground(stroke);
            tbrow.addView(t2v);
            TextView t3v = new TextView(getActivity());
            t3v.setPadding(5, 5, 5, 5);
            t3v.setText(loTopStudentRank.get(i).getCorrectAnswer());
            t3v.setTextColor(Color.GRAY);
            t3v.setGravity(Gravity.CENTER);
            t3v.setBackground(stroke);
            tbrow.addView(t3v);
            TextView t4v = new TextView(getActivity());
            t4v.setPadding(5, 5, 5, 5);
            t4v.setText(loTopStudentRank.get(i).getWrongAnswer());
            t4v.setTextColor(Color.GRAY);
            t4v.setGravity(Gravity.CENTER);
            t4v.setBackground(stroke);
            tbrow.addView(t4v);
            TextView t5v = new TextView(getActivity());
            t5v.setPadding(5, 5, 5, 5);
            t5v.setGravity(Gravity.CENTER);
            t5v.setText(loTopStudentRank.get(i).getTotalScore());
            t5v.setTextColor(Color.GRAY);
            t5v.setBackground(stroke);
            tbrow.addView(t5v);
            TextView t6v = new TextView(getActivity());
            t6v.setPadding(5, 5, 5, 5);
            t6v.setGravity(Gravity.CENTER);
            // The percentage value gets a "%" suffix; the other cells show the getter values as
            // they are.
            t6v.setText(loTopStudentRank.get(i).getPercentage() + "%");
            t6v.setTextColor(Color.GRAY);
            t6v.setBackground(stroke);
            tbrow.addView(t6v);

            stk.addView(tbrow);
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onRefresh() {
    }
    @Override
    public void refresh(boolean isRefresh) {
        // Acts only when isRefresh is false and the source list has at least one entry; otherwise
        // the table keeps what it last showed.
        if (isRefresh==false&&FragmentsExamResultDetailsView.getLoTopStudentRank()!=null&&
                FragmentsExamResultDetailsView.getLoTopStudentRank().size()!=0){
        if (loTopStudentRank!=null&&loTopStudentRank.size()!=0){
            loTopStudentRank.clear();
        }
            loTopStudentRank.addAll(FragmentsExamResultDetailsView.getLoTopStudentRank());
        mStudentRank =FragmentsExamResultDetailsView.getStudentRank();
        init(rootView);

        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    @Override
    public void onResume() {
        super.onResume();

        // Same copy-and-rebuild as refresh, but without the isRefresh check, so every resume with
        // a non-empty source list redraws the table.
        if (FragmentsExamResultDetailsView.getLoTopStudentRank()!=null&&FragmentsExamResultDetailsView.getLoTopStudentRank().size()!=0){
            // Clears before addAll so the static list holds only the current source entries and
            // does not grow with earlier copies.
            if (loTopStudentRank!=null&&loTopStudentRank.size()!=0){
                loTopStudentRank.clear();
            }
            loTopStudentRank.addAll(FragmentsExamResultDetailsView.getLoTopStudentRank());
            mStudentRank =FragmentsExamResultDetailsView.getStudentRank();
            init(rootView);

        }
    }
}
