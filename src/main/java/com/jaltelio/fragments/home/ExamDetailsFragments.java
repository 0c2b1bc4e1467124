/*
 * Shows one exam's details and, once the exam has been taken, its result. onViewCreated reads the
 * exam id and type from the arguments set by getInstance and posts the id, with the stored user's
 * token and login id, as a multipart request. A successful response flows into
 * setDataOfExamDetails. That method either prepares the screen for starting the exam or shows the
 * score, rank, a pie chart and PDF links. The start button opens StartExamActivity unless a paid
 * exam has expired, and the pending request is disposed in onDestroy. onResume fetches again while
 * the static isCalling flag is set.
 */
package com.jaltelio.fragments.home;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.anychart.AnyChart;
import com.anychart.AnyChartView;
import com.anychart.chart.common.listener.Event;
import com.anychart.chart.common.listener.ListenersInterface;
import com.anychart.charts.Pie;
import com.jaltelio.BaseClasses.BaseFragment;
import com.jaltelio.CustomClass.CustomAppCompatButton;
import com.jaltelio.CustomClass.CustomTextView;
import com.jaltelio.CustomClass.MyBounceInterpolator;
import com.jaltelio.MainActivity;
import com.jaltelio.Model.ApiFactory;
import com.jaltelio.Model.Response.Exam.ExamDetails;
import com.jaltelio.Model.Response.Exam.ExamInstructionResponse;
import com.jaltelio.Model.RxJava2ApiCallHelper;
import com.jaltelio.Model.RxJava2ApiCallback;
import com.jaltelio.Model.Service.UserServices;
import com.jaltelio.R;
import com.jaltelio.Utils.Common;
import com.jaltelio.Utils.Constants;
import com.jaltelio.Utils.LogUtils;
import com.jaltelio.Utils.UserPreference;
import com.jaltelio.Utils.Utils;
import com.jaltelio.activitys.StartExamActivity;

import io.reactivex.disposables.Disposable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ExamDetailsFragments extends BaseFragment {

    /**
     * Bundle key for the exam id; getInstance writes it and onViewCreated reads it back.
     */
    public static final String EXAM_ID = "exam_id";
    @BindView(R.id.progress_bar)
    ProgressBar loProgressBar;
    @BindView(R.id.any_chart_view)
    AnyChartView loAnyChartView;
    @BindView(R.id.llDownloadLinks)
    LinearLayout loLlDownloadLinks;
    @BindView(R.id.tvDownloadQuestionPaper)
    CustomTextView loTvDownloadQuestionPaper;
    @BindView(R.id.tvDownloadAnswerSheet)
    CustomTextView loTvDownloadAnswerSheet;
    @BindView(R.id.btnEClass)
    CustomAppCompatButton loBtnEClass;
    @BindView(R.id.rlViewResultBox)
    RelativeLayout loRlViewResultBox;
    @BindView(R.id.tvTestAlreadyAttemptExamMessage)
    CustomTextView loTvTestAlreadyAttemptExamMessage;
    private final String TAG = LogUtils.makeLogTag(ExamDetailsFragments.class);
    @BindView(R.id.tvTestTypeValue)
    CustomTextView loTvTestTypeValue;
    @BindView(R.id.tvTestDurationValue)
    CustomTextView loTvTestDurationValue;
    @BindView(R.id.tvTestInstructionValue)
    CustomTextView loTvTestInstructionValue;
    @BindView(R.id.tvTestDescriptionValue)
    CustomTextView loTvTestDescriptionValue;
    /**
     * Bound to R.id.tvTestInstructionTitle. Hiding this field on the no-details path and on the
     * already-attempted path therefore hides that title view.
     */
    @BindView(R.id.tvTestInstructionTitle)
    CustomTextView loTvTestTotalQuestionsTitle;
    @BindView(R.id.tvTestDescriptionTitle)
    CustomTextView loTvTestDescriptionTitle;
    @BindView(R.id.tvTestTotalQuestionsValue)
    CustomTextView loTvTestTotalQuestionsValue;
    @BindView(R.id.btnStartExam)
    CustomAppCompatButton loBtnStartExam;

    /**
     * Bundle key for the exam type. The type is passed on to StartExamActivity and is not sent in
     * the details request.
     */
    public static final String EXAM_TYPE = "exam_type";
    /**
     * The request in flight, kept so disposeCall can cancel it. Each fetch replaces it.
     */
    Disposable apiDisposable;
    /**
     * Static, so every instance of this fragment shares it. onAttach clears it, and onResume
     * refetches only while it is true.
     */
    public static boolean isCalling = false;
    private String examId;
    private String examType;
    /**
     * Changed only on the paid-exam path by comparing the current time with the end date;
     * startExamClick reads it to choose between a toast and the exam screen.
     */
    private boolean isExpired = false;

    public ExamDetailsFragments() {

    }

    /**
     * Stores the id and type in the argument bundle instead of constructor parameters, because
     * Android restores arguments when it re-creates a fragment.
     */
    public static Fragment getInstance(String examId, String examType) {
        Fragment fragment = new ExamDetailsFragments();
        Bundle args = new Bundle();
        args.putString(EXAM_ID, examId);
        args.putString(EXAM_TYPE, examType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final int getLayoutResource() {
        return R.layout.common_exam_details_screen_layout;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach runs before onViewCreated and onResume. Clearing the flag here means the first
        // load comes only from onViewCreated, and the first onResume does not fetch a second time.
        isCalling = false;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments there is no exam id, so no request is sent and onDestroy is invoked
        // directly.
        if (null != bundle) {
            examId = bundle.getString(EXAM_ID);
            examType = bundle.getString(EXAM_TYPE);
            getExamInstructionDetails(true);
        } else {
            onDestroy();
        }
    }

    /**
     * Exam title from the last successful response. eClasses passes it as the title of the course
     * list it opens, and it stays empty until details arrive.
     */
    private String screenTitel = "";

    private void getExamInstructionDetails(boolean isProgressResponse) {
        // With no connection only a toast is shown, and the screen keeps whatever it showed
        // before.
        if (!Common.isInternetAvailable(mBaseAppCompatActivity)) {
            showToast(getString(R.string.CONNECTION_ERROR));
            return;
        }
        // The first load passes true and the onResume refetch passes false.
        showProgressDialog(isProgressResponse);

        // Each value is sent as a multipart form part named by its key, and LinkedHashMap keeps
        // the parts in insertion order.
        LinkedHashMap<String, RequestBody> hashMap = new LinkedHashMap<>();
        hashMap.put("exam_id", RequestBody.create(MediaType.parse("multipart/form-data"), examId));
        // Token and login id are read from the stored user details on every call, so a user must
        // already be saved in UserPreference.
        hashMap.put("token", RequestBody.create(MediaType.parse("multipart/form-data"), UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail().getToken()));
        hashMap.put("login_id", RequestBody.create(MediaType.parse("multipart/form-data"), UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail().getVsLoginId()));
        // The Disposable returned for this call is stored so onDestroy can cancel it before the
        // callbacks below touch views that are gone.
        apiDisposable = RxJava2ApiCallHelper.call(ApiFactory.getInstance(mBaseAppCompatActivity).provideService(UserServices.class).getExamInstructionDetails(hashMap), new RxJava2ApiCallback<ExamInstructionResponse>() {
            @Override
            public void onSuccess(ExamInstructionResponse response) {
                hideProgressDialog();
                LogUtils.LOGD(TAG, "onSuccess() called with: response = [" + response.toString() + "]");
                // When success is false, only a text equal to Constants.INVALID_TOKEN_KEY,
                // ignoring case, has an effect: the cache is cleared and the logout dialog
                // appears. Any other failure text is ignored.
                if (response.getSuccess()) {
                    // With no exam details, the question count and the bound title view are hidden
                    // and the server's text is shown as a toast.
                    if (null == response.getExamDetails() || response.getExamDetails().equals("")) {
                        loTvTestTotalQuestionsValue.setVisibility(View.GONE);
                        loTvTestTotalQuestionsTitle.setVisibility(View.GONE);
                        showToast(response.getText());
                    } else {
                        setDataOfExamDetails(response.getExamDetails());
                    }
                } else {

                    if (Constants.INVALID_TOKEN_KEY.equalsIgnoreCase(response.getText())) {
                        deleteCache(mBaseAppCompatActivity);
                        Common.showLogoutDialog(mBaseAppCompatActivity, response.getText());
                    }
                }
            }

            @Override
            public void onFailed(Throwable th) {
                // A network or parse failure only hides the progress dialog, and no message is
                // shown.
                hideProgressDialog();
            }
        });
    }

    private void setDataOfExamDetails(final ExamDetails examDetails) {
        screenTitel = examDetails.getTitle();
        MainActivity.setTitle(screenTitel);
        loTvTestTotalQuestionsValue.setVisibility(View.VISIBLE);
        loTvTestDurationValue.setText(examDetails.getExamTime() + " Min");
        loTvTestTotalQuestionsValue.setText(examDetails.getNumOfQuestion());
        loTvTestDescriptionValue.setText(Html.fromHtml(null != examDetails.getDescription() ? examDetails.getDescription() : ""));
        // Exam type "0" is shown as daily, "1" as paid and any other value as weekly, with case
        // ignored.
        if (examDetails.getExamType().equalsIgnoreCase("0")) {
            loTvTestTypeValue.setText("Daily");
        } else if (examDetails.getExamType().equalsIgnoreCase("1")) {
            loTvTestTypeValue.setText("Paid");

            // Only paid exams are checked for expiry. The current time from Utils.getCurrentDate
            // is compared with the end date, and after is strict. An end date earlier than now
            // sets isExpired to true. An end date equal to now leaves the exam open. If the
            // current time fails to parse, isExpired keeps its earlier value.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            Date date1 = null;
            try {
                date1 = sdf.parse(Utils.getCurrentDate());
                if (date1.after(getDateIs(examDetails.getEndDate()))) {
                    isExpired = true;
                } else {
                    isExpired = false;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

        } else {
            loTvTestTypeValue.setText("Weekly");
        }
        // isExam equal to 1 means the exam can still be started, and any other value takes the
        // already-attempted path.
        if (examDetails.getIsExam() == 1) {
            loBtnStartExam.setVisibility(View.VISIBLE);

            loTvTestAlreadyAttemptExamMessage.setVisibility(View.GONE);
            loRlViewResultBox.setVisibility(View.GONE);
            loLlDownloadLinks.setVisibility(View.GONE);
            // On this path the instruction view shows the fixed instructions, while on the other
            // path it shows the score line.
            loTvTestInstructionValue.setText(Constants.EXAM_INSTRUCTION);
            // The description and its title appear only for a non-empty description, although the
            // text was set above either way.
            if (null != examDetails.getDescription() && !examDetails.getDescription().equalsIgnoreCase("")) {
                loTvTestDescriptionValue.setVisibility(View.VISIBLE);
                loTvTestDescriptionTitle.setVisibility(View.VISIBLE);
            } else {
                loTvTestDescriptionValue.setVisibility(View.GONE);
                loTvTestDescriptionTitle.setVisibility(View.GONE);
            }
        } else {
            // resultDetail may be null. In that case the score shows as blank and the chart is
            // hidden below.
            final ExamDetails.ResultDetail resultDetail = examDetails.getResultDetail();
            loBtnStartExam.setVisibility(View.GONE);
            loTvTestTotalQuestionsTitle.setVisibility(View.GONE);
            loTvTestDescriptionValue.setVisibility(View.GONE);
            loTvTestDescriptionTitle.setVisibility(View.GONE);
            loLlDownloadLinks.setVisibility(View.VISIBLE);
            loTvTestAlreadyAttemptExamMessage.setVisibility(View.VISIBLE);
            loRlViewResultBox.setVisibility(View.VISIBLE);
            // Builds coloured HTML with black labels and red values. For example, a score of 12
            // and a rank of 3 read "Your score is 12 & your current rank is 3".
            String textScore = "<font color=#000000>Your score is </font>" +
                    "<font color=#e31730> " + (null != resultDetail ? resultDetail.getTotalScore() : "") + " </font><font color=#000000>& your current rank is </font>" +
                    "<font color=#e31730> " + examDetails.getStudentRank() + " </font>";
            loTvTestInstructionValue.setText(Html.fromHtml(textScore));
            loTvTestAlreadyAttemptExamMessage.setText("Sorry, You have already appeared for the test, attend our upcoming test.");
            loAnyChartView.setProgressBar(loProgressBar);

            Pie pie = AnyChart.pie();

            // The listener asks for the x and value fields of a clicked slice, but its handler
            // does nothing with them.
            pie.setOnClickListener(new ListenersInterface.OnClickListener(new String[]{"x", "value"}) {
                @Override
                public void onClick(Event event) {
                }
            });
            pie.animation(true);
            if (null != resultDetail && !resultDetail.equals("")) {
                // The counts arrive as strings and are parsed here, so a non-numeric value, an
                // empty string included, throws NumberFormatException. For example, "20", "15",
                // "12" and "3" become the total, attempted, correct and wrong counts passed with
                // the score string.
                loAnyChartView.setChart1(pie, Integer.parseInt(examDetails.getNumOfQuestion()), Integer.parseInt(resultDetail.getAttemptedQuestion()), Integer.parseInt(resultDetail.getCorrectAnswer()), Integer.parseInt(resultDetail.getWrongAnswer()), resultDetail.getTotalScore());
                loAnyChartView.setVisibility(View.VISIBLE);
            } else {
                loAnyChartView.setVisibility(View.GONE);
            }

            // The answer-sheet link is shown only for a non-empty URL.
            if (null != examDetails.getAnswersheet() && !examDetails.getAnswersheet().equalsIgnoreCase("")) {
                loTvDownloadAnswerSheet.setVisibility(View.VISIBLE);
            } else {
                loTvDownloadAnswerSheet.setVisibility(View.GONE);
            }

            // The listener is set even when the link is hidden, so the URL is checked again on
            // click. The PDF opens in any app that handles ACTION_VIEW for application/pdf, and a
            // toast is shown when none is installed.
            loTvDownloadAnswerSheet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != examDetails.getAnswersheet() && !examDetails.getAnswersheet().equalsIgnoreCase("")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(Uri.parse(examDetails.getAnswersheet()), "application/pdf");
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            showToast("No app found to open this file.");
                        }
                    }
                }
            });

            if (null != examDetails.getQuestionSheet() && !examDetails.getQuestionSheet().equalsIgnoreCase("")) {
                loTvDownloadQuestionPaper.setVisibility(View.VISIBLE);
            } else {
                loTvDownloadQuestionPaper.setVisibility(View.GONE);
            }

            // Same handling as the answer sheet, using the question-sheet URL.
            loTvDownloadQuestionPaper.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != examDetails.getQuestionSheet() && !examDetails.getQuestionSheet().equalsIgnoreCase("")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(Uri.parse(examDetails.getQuestionSheet()), "application/pdf");
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            showToast("No app found to open this file.");
                        }
                    }
                }
            });
        }

        // Only non-paid exams touch the e-class button. For paid exams it keeps whatever
        // visibility it already had.
        if (!examDetails.getExamType().equalsIgnoreCase("1")) {
            if (null != examDetails.getLinkTitle() && !examDetails.getLinkTitle().equalsIgnoreCase("")) {
                loBtnEClass.setVisibility(View.VISIBLE);
                loBtnEClass.setText(examDetails.getLinkTitle());
                // Starts a bounce that restarts itself each time it ends, so it keeps running
                // while the button is shown.
                startBounceAnimation();
            } else {
                loBtnEClass.setVisibility(View.GONE);
            }
        }

    }


    @OnClick(R.id.btnEClass)
    void eClasses() {
        // A new course list fragment is created on each tap.
        PaidExamCoursesList paidExamCoursesList = new PaidExamCoursesList();
        mBaseAppCompatActivity.addFragment(paidExamCoursesList, true, screenTitel);
    }

    /**
     * Each pass loads a fresh bounce animation, runs it for 2000 ms through MyBounceInterpolator,
     * and calls this method again when it ends. The listener is attached after startAnimation and
     * still fires, because the end callback only comes after the animation has run.
     */
    final void startBounceAnimation() {
        final Animation myAnim = AnimationUtils.loadAnimation(mBaseAppCompatActivity, R.anim.bounce);

        // Use custom animation interpolator to achieve the bounce effect
        MyBounceInterpolator interpolator = new MyBounceInterpolator(0.2, 10);
        myAnim.setDuration(2000);
        myAnim.setInterpolator(interpolator);
        loBtnEClass.startAnimation(myAnim);

        myAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // start again immediately
                startBounceAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @OnClick(R.id.btnStartExam)
    void startExamClick() {

        // Only a paid exam whose end date is earlier than the current time reaches this toast, and
        // StartExamActivity is not opened.
        if (isExpired) {
            Toast.makeText(mBaseAppCompatActivity, "Your course of exam currently expiry please buy exam course and give exam.", Toast.LENGTH_LONG).show();
        } else {
            // The exam id and type are passed under StartExamActivity's own extra keys, not this
            // fragment's bundle keys.
            startActivity(new Intent(mBaseAppCompatActivity, StartExamActivity.class)
                    .putExtra(StartExamActivity.EXAM_ID, examId).putExtra(StartExamActivity.EXAM_TYPE, examType));
        }
    }


    /**
     * Parses a "yyyy-MM-dd hh:mm:ss" string. On a parse failure it prints the stack trace and
     * returns null.
     */
    private Date getDateIs(String time) {
        SimpleDateFormat input = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        Date newDate = null;
        try {
            newDate = input.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return newDate;
    }

    /**
     * Disposing here stops a late response from reaching callbacks that update this fragment's
     * views.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        disposeCall();
    }


    /**
     * apiDisposable is still null when no request was ever sent, for example when offline or
     * without arguments, so both checks are needed.
     */
    private void disposeCall() {
        if (null != apiDisposable) {
            if (!apiDisposable.isDisposed()) {
                apiDisposable.dispose();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Passes false for the progress flag, unlike the first load from onViewCreated.
        if (isCalling)
            getExamInstructionDetails(false);
    }
}
