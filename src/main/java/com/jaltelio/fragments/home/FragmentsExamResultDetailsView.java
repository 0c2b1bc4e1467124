/*
 * Shows one exam result as three swipeable tabs after fetching its details from the server.
 * onViewCreated copies the result id, type and title from the fragment arguments into static
 * fields, then getResultDetailsApi posts that id with the user's token and login id. A successful
 * response reaches setUpWipager, which stores the analysis list, top ranks and student rank in
 * static fields and builds the pager and tab strip. Those static fields are shared by every
 * instance and exposed through static getters, and the pending request is disposed in onDestroy.
 */
package com.jaltelio.fragments.home;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.jaltelio.BaseClasses.BaseFragment;
import com.jaltelio.MainActivity;
import com.jaltelio.Model.ApiFactory;
import com.jaltelio.Model.Response.Exam.EaxmAnalysi;
import com.jaltelio.Model.Response.Exam.ResultDetails.ExamResultDetailsResponse;
import com.jaltelio.Model.Response.Exam.ResultDetails.StudentRank;
import com.jaltelio.Model.Response.Exam.ResultDetails.TopStudentRank;
import com.jaltelio.Model.RxJava2ApiCallHelper;
import com.jaltelio.Model.RxJava2ApiCallback;
import com.jaltelio.Model.Service.UserServices;
import com.jaltelio.R;
import com.jaltelio.Utils.Common;
import com.jaltelio.Utils.Constants;
import com.jaltelio.Utils.LogUtils;
import com.jaltelio.Utils.UserPreference;
import com.jaltelio.adapter.PagerAdapter.TabsPagerAdapter;
import com.jaltelio.fragments.ReusltTab.LeadershipBoardTab;
import com.jaltelio.fragments.ReusltTab.ResultDetailsTab;
import com.jaltelio.fragments.ReusltTab.ResultTab;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class FragmentsExamResultDetailsView extends BaseFragment {
    /**
     * Argument keys written by getInstance and read back in onViewCreated.
     */
    public static String EXAM_RESULT_ID = "exam_result_id";
    public static String EXAM_RESULT_TYPE = "exam_result_type";
    public static String EXAM_RESULT_TITLE = "exam_result_title";

    TabsPagerAdapter tabsAdapter;
    ExamResultDetailsResponse examResultDetailsResponse;
    Disposable resultCallDisposable;

    /**
     * Static, so these hold the most recently loaded result for all instances and outlive any
     * single fragment.
     */
    public static StudentRank mStudentRank;
    public static List<EaxmAnalysi> loEaxmAnalysis = new ArrayList<>();
    public static List<TopStudentRank> loTopStudentRank = new ArrayList<>();
    public static String examResultId, examResultType, examResultTitle;
    private final String TAG = LogUtils.makeLogTag(FragmentsExamResultDetailsView.class);

    @BindView(R.id.tabPerformance)
    TabLayout mTabPerformance;
    @BindView(R.id.pagerPerformance)
    ViewPager mViewPagerPerformance;

    /**
     * Packs the three values into the argument bundle, where onViewCreated reads them; any of them
     * may be null.
     */
    public static Fragment getInstance(String resultId, String resultType, String resultTitleParam) {

        Bundle bArgs = new Bundle();
        bArgs.putString(EXAM_RESULT_ID, resultId);
        bArgs.putString(EXAM_RESULT_TYPE, resultType);
        bArgs.putString(EXAM_RESULT_TITLE, resultTitleParam);
        Fragment fragment = new FragmentsExamResultDetailsView();
        fragment.setArguments(bArgs);
        return fragment;
    }

    @Override
    public final int getLayoutResource() {
        return R.layout.fragments_performance_layout;
    }

    @Override
    public void onViewCreated(@NonNull View aView, @Nullable Bundle aSavedInstanceState) {
        super.onViewCreated(aView, aSavedInstanceState);
        // Without arguments, the static id, type and title keep whatever an earlier instance
        // stored, and that id is what the request then sends.
        if (getArguments() != null) {
            examResultId = getArguments().getString(EXAM_RESULT_ID);
            examResultType = getArguments().getString(EXAM_RESULT_TYPE);
            examResultTitle = getArguments().getString(EXAM_RESULT_TITLE);
            MainActivity.setTitle(examResultTitle);
        }
        // The request starts only after the view exists, because its success path uses the bound
        // pager and tab strip.
        getResultDetailsApi(true);
    }

    /**
     * Called only from the success handler, with a response whose success flag is true.
     */
    private void setUpWipager(ExamResultDetailsResponse aExamResultDetailsResponse) {
        this.examResultDetailsResponse = aExamResultDetailsResponse;

        // The old contents are cleared first, so a result without analysis shows none of an
        // earlier result's.
        if (loEaxmAnalysis != null && loEaxmAnalysis.size() != 0) {
            loEaxmAnalysis.clear();
        }
        if (examResultDetailsResponse.getEaxmAnalysis() != null &&
                examResultDetailsResponse.getEaxmAnalysis().size() != 0) {
            loEaxmAnalysis.addAll(examResultDetailsResponse.getEaxmAnalysis());
        }

        // Unlike the analysis list, top ranks are replaced only when the response carries some; a
        // missing or empty list leaves the previous entries in place.
        if (examResultDetailsResponse.getTopStudentRank() != null && examResultDetailsResponse.getTopStudentRank().size() != 0) {
            //  Add all value in the list
            if (loTopStudentRank != null && loTopStudentRank.size() != 0) {
                loTopStudentRank.clear();
            }
            loTopStudentRank.addAll(examResultDetailsResponse.getTopStudentRank());
        }

        // The student rank keeps its previous value when the response has none.
        if ((aExamResultDetailsResponse.getStudentRank() != null) && !aExamResultDetailsResponse.getStudentRank().equals("")) {
            mStudentRank = aExamResultDetailsResponse.getStudentRank();
        }


        // Only the first tab receives its data directly; the other two are created without
        // arguments.
        ResultTab resultTabFragment = ResultTab.getInstance(aExamResultDetailsResponse.getResult());
        ResultDetailsTab mResultDetailsTabFragment = new ResultDetailsTab();
        LeadershipBoardTab mLeadershipTabFragment = new LeadershipBoardTab();

        // Builds a new adapter on the child fragment manager; the order of the three addFragment
        // calls fixes the positions 0, 1 and 2 that onPageSelected casts by.
        tabsAdapter = new TabsPagerAdapter(getChildFragmentManager());
        tabsAdapter.addFragment(resultTabFragment, "Result");
        tabsAdapter.addFragment(mResultDetailsTabFragment, "Result Details");
        tabsAdapter.addFragment(mLeadershipTabFragment, "Leadership Board");

        mViewPagerPerformance.setAdapter(tabsAdapter);
        mTabPerformance.setupWithViewPager(mViewPagerPerformance);

        if (tabsAdapter != null)
            tabsAdapter.notifyDataSetChanged();

        // Add listener when page changed in view pager
        mViewPagerPerformance.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

            @Override
            public void onPageSelected(int position) {
                // Positions outside 0 to 2 match no case, so nothing happens for them.
                switch (position) {
                    case 0:
                        ((ResultTab) tabsAdapter.getItem(position)).refresh(false);
                        break;
                    case 1:
                        ((ResultDetailsTab) tabsAdapter.getItem(position)).refresh(false);
                        break;
                    case 2:
                        ((LeadershipBoardTab) tabsAdapter.getItem(position)).refresh(false);
                        break;

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public static StudentRank getStudentRank() {
        return mStudentRank;
    }

    public static List<EaxmAnalysi> getLoEaxmAnalysis() {
        return loEaxmAnalysis;
    }

    public static List<TopStudentRank> getLoTopStudentRank() {
        return loTopStudentRank;
    }

    public static String getExamResultId() {
        return examResultId;
    }

    private void getResultDetailsApi(boolean isShowProgressView) {
        // Offline, only a toast is shown; no progress dialog appears and no request starts.
        if (!Common.isInternetAvailable(mBaseAppCompatActivity)) {
            showToast(getString(R.string.CONNECTION_ERROR));
            return;
        }
        showProgressDialog(isShowProgressView);
        // LinkedHashMap keeps the parts in insertion order, token, login_id and then result_id,
        // each sent as a multipart/form-data text part.
        LinkedHashMap<String, RequestBody> map = new LinkedHashMap<>();
        map.put("token", RequestBody.create(MediaType.parse("multipart/form-data"), UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail().getToken()));
        map.put("login_id", RequestBody.create(MediaType.parse("multipart/form-data"), UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail().getVsLoginId()));
        map.put("result_id", RequestBody.create(MediaType.parse("multipart/form-data"), getExamResultId()));

        // The returned Disposable is kept so that onDestroy can cancel a request still in flight.
        resultCallDisposable = RxJava2ApiCallHelper.call(ApiFactory.getInstance(mBaseAppCompatActivity).provideService(UserServices.class).examResultDetails(map),
                new RxJava2ApiCallback<ExamResultDetailsResponse>() {
                    @Override
                    public void onSuccess(ExamResultDetailsResponse response) {
                        // Both callbacks hide the progress dialog, so it is dismissed whether the
                        // call succeeds or fails.
                        hideProgressDialog();
                        LogUtils.LOGD(TAG, "onSuccess() called with: response = [" + response.toString() + "]");
                        if (response.getSuccess()) {
                            setUpWipager(response);
                        } else if (Constants.INVALID_TOKEN_KEY.equalsIgnoreCase(response.getText())) {
                            deleteCache(mBaseAppCompatActivity);
                            Common.showLogoutDialog(mBaseAppCompatActivity, response.getText());
                        }
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        // A failed call shows nothing to the user beyond hiding the progress
                        // dialog.
                        hideProgressDialog();
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposeCall();
    }

    private void disposeCall() {
        // The check skips disposal when no request was started or the request is already disposed.
        if (resultCallDisposable != null && !resultCallDisposable.isDisposed()) {
            resultCallDisposable.dispose();
        }
    }
}
