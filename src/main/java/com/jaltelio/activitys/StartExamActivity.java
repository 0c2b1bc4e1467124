/*
 * Runs a timed exam. The exam id comes from the intent extras and is used to fetch the questions
 * with a multipart request. The questions are shown one per page in a pager, alongside a
 * six-column grid of question numbers for jumping. A countdown view is started from the exam's
 * length in minutes. Next, Previous and grid taps move the pager and keep nextPosition in step
 * with it. Submitting by the button, by back, or when the countdown reaches zero collects the
 * selected answers as "questionId_option" strings and posts them. On success it shows the score
 * and opens the result screen; a failed post shows the bottom buttons again for another try.
 * examCallDisposable holds whichever request started last; onDestroy disposes it and unregisters
 * the selection broadcast receiver.
 */
package com.jaltelio.activitys;

import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaltelio.BaseClasses.BaseActivity;
import com.jaltelio.CustomClass.CustomAppCompatButton;
import com.jaltelio.CustomClass.CustomTextView;
import com.jaltelio.CustomClass.NonSwipeableViewPager;
import com.jaltelio.Model.ApiFactory;
import com.jaltelio.Model.Response.Exam.ExamDetails;
import com.jaltelio.Model.Response.Exam.ExamInstructionResponse;
import com.jaltelio.Model.Response.Exam.Question;
import com.jaltelio.Model.Response.Exam.SubmitExamResponse;
import com.jaltelio.Model.RxJava2ApiCallHelper;
import com.jaltelio.Model.RxJava2ApiCallback;
import com.jaltelio.Model.Service.UserServices;
import com.jaltelio.R;
import com.jaltelio.Utils.Common;
import com.jaltelio.Utils.Constants;
import com.jaltelio.Utils.LogUtils;
import com.jaltelio.Utils.UserPreference;
import com.jaltelio.adapter.Questions.NumberOfQuestionList;
import com.jaltelio.fragments.ExamView.CardFragmentPagerAdapter;
import com.jaltelio.fragments.ExamView.CardPagerAdapter;
import com.jaltelio.fragments.home.ExamDetailsFragments;
import com.jaltelio.helper.QuestionSelectionListener;
import com.jaltelio.helper.TickTockView;
import com.jaltelio.interfaces.SelectionInterface;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class StartExamActivity extends BaseActivity implements NumberOfQuestionList.onItemClickLisnear, TickTockView.OnTickListener {

    private static final String TAG = LogUtils.makeLogTag(StartExamActivity.class);
    /**
     * Keys of the intent extras read in onCreate.
     */
    public static String EXAM_ID = "examId";
    public static String EXAM_TYPE = "examType";
    RecyclerView questionRecyclerView;
    RelativeLayout questionBoxLayout;
    NumberOfQuestionList questionNumberAdapter;
    PendingIntent selectionPendingIntent;
    QuestionSelectionListener selectionReceiver;
    GridLayoutManager questionGridLayoutManager;
    private String examId;
    private String examType;
    private ExamDetails roExamDetails;
    /**
     * Zero-based index of the question on screen; buttons and grid taps update it together with
     * the pager.
     */
    private int nextPosition = 0;
    /**
     * Deadline set once when the questions load; the No button of the submit dialog restarts the
     * countdown against it.
     */
    private Calendar examEndTime;
    @BindView(R.id.ivStartExamViewBack)
    ImageView loIvStartExamViewBack;
    @BindView(R.id.tvCountDown)
    CustomTextView loTvCountDown;
    @BindView(R.id.examTitle)
    CustomTextView examTitle;
    @BindView(R.id.ttView)
    TickTockView loTtView;
    @BindView(R.id.rlTimerCountDown)
    RelativeLayout loRlTimerCountDown;
    @BindView(R.id.btnNext)
    CustomAppCompatButton loBtnNext;
    @BindView(R.id.btnPrevious)
    CustomAppCompatButton loBtnPrevious;
    @BindView(R.id.rlQuestionBox)
    RelativeLayout loRlQuestionBox;
    @BindView(R.id.llBottomButtonBox)
    LinearLayout loLlBottomButtonBox;
    @BindView(R.id.btnSubmit)
    CustomAppCompatButton loBtnSubmit;
    private CardPagerAdapter mCardAdapter;
    private NonSwipeableViewPager mViewPager;
    private CardFragmentPagerAdapter mFragmentCardAdapter;

    /**
     * Rebuilt from scratch on every submit and sent as the answer list.
     */
    private List<String> foSelectedAnswer = new ArrayList<>();
    private List<Question> foQuestions = new ArrayList<>();

    /**
     * Shared by the fetch and the submit call, so starting a submit replaces the fetch handle.
     */
    private Disposable examCallDisposable;

    /**
     * Scales by display density without rounding, e.g. 2 dp at density 3.0 gives 6.0 px.
     */
    public static float dpToPixels(int dp, Context context) {
        return dp * (context.getResources().getDisplayMetrics().density);
    }

    @Override
    public final int getLayoutResource() {
        return R.layout.activity_start_exam_layout;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first question shown is index 0, so Previous starts disabled.
        setPreviousButtonDisabled();
        final Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            examId = bundle.getString(EXAM_ID);
            examType = bundle.getString(EXAM_TYPE);
            // The receiver is registered before the fetch, so grid updates can arrive as soon as
            // questions are shown.
            setup();
            getExamQuestionsList(true);
        } else {
            onDestroy();
        }
        mViewPager = (NonSwipeableViewPager) findViewById(R.id.viewPager);
        mViewPager.setPagingEnabled(false);

    }

    /**
     * Call ExamQuestions API.
     */
    private void getExamQuestionsList(boolean showSbProgress) {
        // With no connection it shows a toast and returns before any progress dialog is opened.
        if (!Common.isInternetAvailable(mBaseAppCompatActivity)) {
            showToast(getString(R.string.CONNECTION_ERROR));
            return;
        }
        showProgressDialog(showSbProgress);
        // Each field is sent as its own form-data part; the linked map keeps the parts in
        // insertion order.
        LinkedHashMap<String, RequestBody> lMap = new LinkedHashMap<>();
        lMap.put("token", RequestBody.create(MediaType.parse("multipart/form-data"),
                UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail().getToken()));
        lMap.put("login_id", RequestBody.create(MediaType.parse("multipart/form-data"),
                UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail().getVsLoginId()));

        lMap.put("exam_id", RequestBody.create(MediaType.parse("multipart/form-data"), this.examId));


        examCallDisposable = RxJava2ApiCallHelper.call(ApiFactory.getInstance(mBaseAppCompatActivity).provideService(UserServices.class)
                .getExamQuestionList(lMap), new RxJava2ApiCallback<ExamInstructionResponse>() {
            @Override
            public void onSuccess(ExamInstructionResponse response) {
                hideProgressDialog();
                LogUtils.LOGD(TAG, "onSuccess() called with: response = [" + response.toString() + "]");
                // When success is false and the text is not the invalid-token key, nothing is
                // shown; the progress dialog has already been hidden.
                if (response.getSuccess()) {
                    if (response.getExamDetails() != null && !response.getExamDetails().equals("")) {
                        roExamDetails = response.getExamDetails();
                        setQuestionMethod(response.getExamDetails(), 0);
                    } else {
                        showToast(response.getText());
                    }
                } else {
                    // An invalid token clears the cache and shows the logout dialog instead of an
                    // error.
                    if (Constants.INVALID_TOKEN_KEY.equalsIgnoreCase(response.getText())) {
                        BaseActivity.deleteCache(mBaseAppCompatActivity);
                        Common.showLogoutDialog(mBaseAppCompatActivity, response.getText());
                    }
                }
            }

            @Override
            public void onFailed(Throwable e) {
                hideProgressDialog();
                showToast(e.getLocalizedMessage());
            }
        });
    }

    @OnClick({R.id.btnNext, R.id.btnPrevious, R.id.btnSubmit})
    void viewClickEvent(final View view) {
        switch (view.getId()) {
            case R.id.btnNext:
                // With 5 questions, Next disables only when tapped while already on index 4; from
                // index 3 it still moves to 4 and leaves Next enabled.
                if (nextPosition == roExamDetails.getQuestions().size() - 1) {
                    setNextButtonDisabled();
                } else {
                    setPreviousButtonEnable();
                    ++nextPosition;
                    // The pager moves one step from its own current item, not from nextPosition.
                    mViewPager.setCurrentItem(getItem(+1), true);
                }
                break;
            case R.id.btnPrevious:
                // Mirrors Next: Previous disables only when tapped while on index 0.
                if (nextPosition == 0) {
                    setPreviousButtonDisabled();
                } else {
                    setNextButtonEnable();
                    --nextPosition;
                    mViewPager.setCurrentItem(getItem(-1), true);
                }
                break;
            case R.id.btnSubmit:
                showSubmitAlert();
                break;
        }

    }

    private void showSubmitAlert() {
        // The dialog cannot be cancelled, so the user must choose Yes or No.
        final AlertDialog.Builder builder = new AlertDialog.Builder(mBaseAppCompatActivity);
        builder.setTitle("");
        builder.setMessage("Are you sure you wish to submit?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int id) {
                        if (loTtView != null) {
                            if (loTtView.isShown())
                                loTtView.stop();
                        }
                        // The buttons are hidden so Submit cannot be pressed again while the
                        // request runs; failure paths show them again.
                        loLlBottomButtonBox.setVisibility(View.GONE);
                        submitData();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.cancel();
                        // Back stops the timer while this is asked; No lets it run on to the same
                        // deadline.
                        if (loTtView != null && examEndTime != null) {
                            if (loTtView.isShown())
                                loTtView.start(examEndTime);
                        }
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    private void submitData() {
        // Old answers are cleared first, so a retry never sends duplicates.
        if (foSelectedAnswer != null) {
            foSelectedAnswer.clear();
        }

        // If no questions were ever loaded, the adapter is null and no request is sent.
        if (mCardAdapter != null) {
            foQuestions = mCardAdapter.getListData();
            if (foQuestions == null || foQuestions.size() == 0) {
                // An empty question list still sends one empty answer string.
                foSelectedAnswer.add("");
            } else {
                for (int i = 0; i < foQuestions.size(); i++) {
                    if (foQuestions.get(i).getSelected()) {
                        // Only selected questions are sent, e.g. question id 12 with option 3
                        // becomes "12_3".
                        foSelectedAnswer.add(foQuestions.get(i).getQuestionId() + "_" + foQuestions.get(i).getIsOptionSelect());
                    }
                }
            }

            submitExamQuestionsList(true);
        }
    }

    /**
     * Colour mirrors state in all four helpers: colorTitle when enabled, colorHint1 when disabled.
     */
    private void setNextButtonEnable() {
        loBtnNext.setEnabled(true);
        loBtnNext.setBackgroundColor(mBaseAppCompatActivity.getResources().getColor(R.color.colorTitle));
    }

    private void setNextButtonDisabled() {
        loBtnNext.setEnabled(false);
        loBtnNext.setBackgroundColor(mBaseAppCompatActivity.getResources().getColor(R.color.colorHint1));
    }

    private void setPreviousButtonEnable() {
        loBtnPrevious.setEnabled(true);
        loBtnPrevious.setBackgroundColor(mBaseAppCompatActivity.getResources().getColor(R.color.colorTitle));
    }

    private void setPreviousButtonDisabled() {
        loBtnPrevious.setEnabled(false);
        loBtnPrevious.setBackgroundColor(mBaseAppCompatActivity.getResources().getColor(R.color.colorHint1));
    }

    private void setQuestionMethod(final ExamDetails loExamDetails, int position) {
        if (loExamDetails.getTitle() != null && !loExamDetails.getTitle().equalsIgnoreCase("")) {
            examTitle.setText(loExamDetails.getTitle());
        } else {
            examTitle.setText("");
        }
        final Calendar c = Calendar.getInstance();
        // The exam time is parsed as whole minutes added to now, e.g. "30" at 10:00:00 gives a
        // 10:30:00 deadline; a non-integer value throws NumberFormatException.
        c.add(Calendar.MINUTE, Integer.parseInt(loExamDetails.getExamTime()));
        c.add(Calendar.SECOND, 0);
        examEndTime = c;
        if (loTtView != null) {
            loTtView.start(c);
            // Each tick is routed to getText, which updates the label and submits at zero.
            loTtView.setOnTickListener(this::getText);
        }

        if (loExamDetails.getQuestions() != null && loExamDetails.getQuestions().size() != 0) {
            loLlBottomButtonBox.setVisibility(View.VISIBLE);
            loRlTimerCountDown.setVisibility(View.VISIBLE);
            mFragmentCardAdapter = new CardFragmentPagerAdapter(getSupportFragmentManager(),
                    dpToPixels(2, this), loExamDetails.getQuestions().size());
            mCardAdapter = new CardPagerAdapter(mBaseAppCompatActivity);
            // Cards are added in list order, so a card's index equals the question index used by
            // nextPosition and the grid.
            for (int i = 0; i < loExamDetails.getQuestions().size(); i++) {
                mCardAdapter.addCardItem(loExamDetails.getQuestions().get(i));
            }

            mViewPager.setNestedScrollingEnabled(true);
            mViewPager.setAdapter(mCardAdapter);

            setQuestionList(loExamDetails.getQuestions());
            // Selection broadcasts carry a position string, which is parsed to an int and passed
            // to the grid adapter.
            QuestionSelectionListener.bindListener(new SelectionInterface.QuestionListener() {
                @Override
                public void onQuestionReceived(String qstPosition) {
                    if (questionNumberAdapter != null) {
                        questionNumberAdapter.selectQstUpdate(Integer.parseInt(qstPosition));
                    }
                }
            });
        } else {
            // With no questions the countdown stops and the timer and buttons are hidden; the
            // error popup's Okay then finishes the activity.
            if (loTtView.isShown())
                loTtView.stop();
            loRlTimerCountDown.setVisibility(View.GONE);
            loLlBottomButtonBox.setVisibility(View.GONE);
            showErrorPopUp("This exam is currently under begin processes please wait some time.");

        }


    }

    private void setup() {
        // Listens for the "com.jaltelio.selection" action; onDestroy unregisters this receiver.
        final IntentFilter lIntentFilter = new IntentFilter("com.jaltelio.selection");
        selectionReceiver = new QuestionSelectionListener();
        registerReceiver(selectionReceiver, lIntentFilter);
        selectionPendingIntent = PendingIntent.getBroadcast(this, 0, new Intent("com.jaltelio.selection"), 0);
    }

    private void setQuestionList(final List<Question> list) {


        questionBoxLayout = (RelativeLayout) findViewById(R.id.rlQuestionBox);
        questionRecyclerView = (RecyclerView) findViewById(R.id.rycQuestionList);
        if (list != null && list.size() != 0) {

            questionBoxLayout.setVisibility(View.VISIBLE);

            questionNumberAdapter = new NumberOfQuestionList(this, list);
            // Six numbers per row, e.g. 20 questions fill rows of 6, 6, 6 and 2.
            questionGridLayoutManager = new GridLayoutManager(this, 6);
            questionRecyclerView.setLayoutManager(questionGridLayoutManager);
            questionRecyclerView.setNestedScrollingEnabled(true);
            questionRecyclerView.setAdapter(questionNumberAdapter);
            // A tapped number jumps through onClickEvent.
            questionNumberAdapter.setItemOnClickEvent(this::onClickEvent);
        } else {
            questionBoxLayout.setVisibility(View.GONE);
        }


    }

    @Override
    public void onClickEvent(int position, Question question, String btnTag) {
        // Both buttons are enabled whatever the target is; a later tap on the end button then
        // disables it through viewClickEvent.
        nextPosition = position;
        setNextButtonEnable();
        setPreviousButtonEnable();
        mViewPager.setCurrentItem(nextPosition, true);
    }

    private int getItem(int i) {
        // Adds an offset to the pager's current page, e.g. page 2 with +1 gives 3.
        return mViewPager.getCurrentItem() + i;
    }

    @Override
    public void onDestroy() {
        // The listener and the receiver are unbound and the pending call disposed first, so no late
        // callback touches views after destruction.
        QuestionSelectionListener.unbindListener();
        if (selectionReceiver != null) {
            unregisterReceiver(selectionReceiver);
        }
        disposeCall();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void disposeCall() {
        // Disposes only an active call, so repeated calls are harmless.
        if (examCallDisposable != null && !examCallDisposable.isDisposed()) {
            examCallDisposable.dispose();
        }
    }

    @Override
    public String getText(long countDown) {
        // countDown is in milliseconds and the label has no zero padding: 125000 gives 2 min 5 s,
        // shown as "2:5". Minutes wrap at 60, so 3725000 (62 min 5 s) also shows "2:5".
        final int seconds = (int) (countDown / 1000) % 60;
        final int minutes = (int) ((countDown / (1000 * 60)) % 60);
        loTvCountDown.setText(String.valueOf(minutes + ":" + seconds));
        // At exactly zero the answers are submitted without the confirmation dialog.
        if (countDown == 0) {
            submitData();
        }
        return String.valueOf(minutes + ":" + seconds);
    }

    @OnClick(R.id.ivStartExamViewBack)
    void viewBackClick() {
        if (loTtView != null) {
            if (loTtView.isShown())
                loTtView.stop();
        }
        showSubmitAlert();
    }

    @Override
    public void onBackPressed() {
        if (loTtView != null) {
            if (loTtView.isShown())
                loTtView.stop();
        }
        showSubmitAlert();
    }

    private void submitExamQuestionsList(boolean showSbProgress) {
        // With no connection the buttons are shown again so the user can retry.
        if (!Common.isInternetAvailable(mBaseAppCompatActivity)) {
            showToast(getString(R.string.CONNECTION_ERROR));
            loLlBottomButtonBox.setVisibility(View.VISIBLE);
            return;
        }
        showProgressDialog(showSbProgress);
        // Sends token, login id, exam id and the answer list built in submitData, replacing the
        // previous call handle.
        examCallDisposable = RxJava2ApiCallHelper.call(ApiFactory.getInstance(mBaseAppCompatActivity).provideService(UserServices.class)
                .submitExam(UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail().getToken(),
                        UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail().getVsLoginId(),
                        this.examId, foSelectedAnswer), new RxJava2ApiCallback<SubmitExamResponse>() {
            @Override
            public void onSuccess(final SubmitExamResponse response) {
                hideProgressDialog();
                LogUtils.LOGD(TAG, "onSuccess() called with: response = [" + response.toString() + "]");
                if (response.getSuccess()) {
                    // Submit is hidden once the server accepts the answers, so they cannot be sent
                    // twice.
                    loBtnSubmit.setVisibility(View.GONE);
                    if (response.getResult() != null && !response.getResult().equals("")) {
                        showSuccessPopUp(response);
                    } else {
                        showErrorPopUp(response.getText());
                    }
                } else {
                    // Same invalid-token handling as the fetch: clear the cache and show the
                    // logout dialog.
                    if (Constants.INVALID_TOKEN_KEY.equalsIgnoreCase(response.getText())) {
                        BaseActivity.deleteCache(mBaseAppCompatActivity);
                        Common.showLogoutDialog(mBaseAppCompatActivity, response.getText());
                    }
                }
            }

            @Override
            public void onFailed(Throwable e) {
                hideProgressDialog();
                // The answers were not saved, so Submit comes back for another try.
                showToast(e.getLocalizedMessage());
                loLlBottomButtonBox.setVisibility(View.VISIBLE);
            }
        });
    }


    private void showSuccessPopUp(final SubmitExamResponse loSubmitExamResponse) {
        // Okay sets isCalling to true and refills Constants.dataOfExam with the analysis list. It
        // then opens the result screen with the result as "extra_data" and finishes this activity.
        new AlertDialog.Builder(mBaseAppCompatActivity).setCancelable(false)
                .setTitle("Success")
                .setMessage("You have Submitted Successfully," + "you got " + loSubmitExamResponse.getResult().getTotalScore() + " Marks.")
                .setNegativeButton("Okay", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        ExamDetailsFragments.isCalling = true;
                        if (Constants.dataOfExam != null)
                            Constants.dataOfExam.clear();
                        Constants.dataOfExam.addAll(loSubmitExamResponse.getEaxmAnalysis());
                        startActivity(new Intent(StartExamActivity.this, ExamResultActivity.class)
                                .putExtra("extra_data", loSubmitExamResponse.getResult()), true);
                        StartExamActivity.this.finish(false);
                    }
                })
                .show();
    }

    private void showErrorPopUp(final String message) {
        // Okay sets isCalling to false and finishes this activity without opening another screen.
        new AlertDialog.Builder(mBaseAppCompatActivity).setCancelable(false)
                .setTitle("Error")
                .setMessage(message)
                .setNegativeButton("Okay", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        ExamDetailsFragments.isCalling = false;
                        StartExamActivity.this.finish(true);

                    }
                })
                .show();
    }


}
