/*
 * Shows an exam result in two tabs, Result and Result Details, inside a ViewPager linked to a
 * TabLayout. onCreate reads a ResultData from the extra_data extra and hands it to the first tab.
 * The exam analysis list is copied from Constants.dataOfExam into the static loEaxmAnalysis, which
 * other code reads through getLoEaxmAnalysis. Selecting a page asks that page's fragment to
 * refresh.
 */
package com.jaltelio.activitys;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaltelio.BaseClasses.BaseActivity;
import com.jaltelio.Model.Response.Exam.EaxmAnalysi;
import com.jaltelio.Model.Response.Exam.ResultDetails.ResultData;
import com.jaltelio.R;
import com.jaltelio.Utils.Constants;
import com.jaltelio.Utils.LogUtils;
import com.jaltelio.adapter.PagerAdapter.TabsPagerAdapter;
import com.jaltelio.fragments.ReusltTab.ResultDetailsTab1;
import com.jaltelio.fragments.ReusltTab.ResultTab1;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class ExamResultActivity extends BaseActivity {

    ResultData resultData;
    private final String TAG = LogUtils.makeLogTag(ExamResultActivity.class);

    Disposable disposable;

    /**
     * Static list shared with other screens; it is refilled only when Constants.dataOfExam has
     * entries, otherwise it keeps what an earlier visit left.
     */
    public static List<EaxmAnalysi> loEaxmAnalysis = new ArrayList<>();

    @BindView(R.id.tbResultExamView)
    Toolbar loTbResultExamView;
    @BindView(R.id.ivResultExamViewBack)
    ImageView loIvResultExamViewBack;
    @BindView(R.id.tabPerformance)
    TabLayout mTabPerformance;
    @BindView(R.id.pagerPerformance)
    ViewPager mViewPagerPerformance;

    TabsPagerAdapter pagerAdapter;

    @Override
    public final int getLayoutResource() {
        return R.layout.activity_exam_result_details_ui;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // With no extras, resultData stays null and ResultTab1 receives null.
            resultData = (ResultData) extras.getSerializable("extra_data");
        }

        setUpWipager();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs the BaseActivity finish(true) after the default back handling.
        finish(true);
    }

    @OnClick(R.id.ivResultExamViewBack)
    void clickToBack() {
        finish(true);
    }


    private void setUpWipager() {

        // receive data for viewPager Slection
        if (Constants.dataOfExam != null && Constants.dataOfExam.size() != 0) {
            //clear copy data of list
            if (loEaxmAnalysis != null && loEaxmAnalysis.size() != 0)
                loEaxmAnalysis.clear();
            loEaxmAnalysis.addAll(Constants.dataOfExam);
        }
        //for result
        ResultTab1 resultTab = ResultTab1.getInstance(resultData);

        //for test result details
        ResultDetailsTab1 testTask = new ResultDetailsTab1();

        //create viewpager and adapter
        pagerAdapter = new TabsPagerAdapter(getSupportFragmentManager());

        // result
        pagerAdapter.addFragment(resultTab, "Result");
        // result details
        pagerAdapter.addFragment(testTask, "Result Details");


        // Both fragments are added before the adapter is attached, and setupWithViewPager builds
        // one tab per page titled with the names passed to addFragment.
        mViewPagerPerformance.setAdapter(pagerAdapter);
        mTabPerformance.setupWithViewPager(mViewPagerPerformance);
        if (pagerAdapter != null)
            pagerAdapter.notifyDataSetChanged();


        /*
         * refresh the fragment of the selected page,
         * fetched through pagerAdapter.getItem(position)
         * */
        mViewPagerPerformance.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Positions 0 and 1 follow the order of the addFragment calls; adding or
                // reordering tabs means changing this switch and its casts too, or a
                // ClassCastException follows.
                switch (position) {
                    case 0:
                        ResultTab1 resultTab1 = (ResultTab1) pagerAdapter.getItem(position);
                        resultTab1.refresh(false);
                        break;
                    case 1:
                        ResultDetailsTab1 resultDetailsTab1 = (ResultDetailsTab1) pagerAdapter.getItem(position);
                        resultDetailsTab1.refresh(false);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    public static List<EaxmAnalysi> getLoEaxmAnalysis() {
        return loEaxmAnalysis;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposeCall();
    }

    private void disposeCall() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
