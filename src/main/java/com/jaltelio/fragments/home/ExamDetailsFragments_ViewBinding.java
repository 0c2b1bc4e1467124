/*
 * Connects an ExamDetailsFragments instance to the views of its inflated layout using ButterKnife
 * helpers, and undoes that link later. The constructor fills each view field of the target by
 * resource id and attaches debounced click listeners that forward to startExamClick and eClasses.
 * unbind may run only once per binding; it nulls those fields, detaches both listeners and then
 * hands over to the base binding.
 */
package com.jaltelio.fragments.home;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.anychart.AnyChartView;
import com.jaltelio.BaseClasses.BaseFragment_ViewBinding;
import com.jaltelio.CustomClass.CustomAppCompatButton;
import com.jaltelio.CustomClass.CustomTextView;
import com.jaltelio.R;

public class ExamDetailsFragments_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Fragment whose fields this binding fills; unbind sets it to null, which is how a second unbind
   * is detected.
   */
  private ExamDetailsFragments target;

  /**
   * The start-exam button view, kept so that unbind can remove the click listener set on it.
   */
  private View viewBtnStartExam;

  private View viewBtnEClass;

  @UiThread
  public ExamDetailsFragments_ViewBinding(final ExamDetailsFragments target, View source) {
    // The base binding runs first, so the fields it binds on the shared base class are in place
    // before this class binds its own.
    super(target, source);

    this.target = target;

    View view;
    // Each findRequiredViewAsType looks up the id under source and throws if the view is absent or
    // not of the given class; the quoted text names the field in that error message.
    target.loTvTestTypeValue = Utils.findRequiredViewAsType(source, R.id.tvTestTypeValue, "field 'loTvTestTypeValue'", CustomTextView.class);
    target.loTvTestDurationValue = Utils.findRequiredViewAsType(source, R.id.tvTestDurationValue, "field 'loTvTestDurationValue'", CustomTextView.class);
    target.loTvTestTotalQuestionsValue = Utils.findRequiredViewAsType(source, R.id.tvTestTotalQuestionsValue, "field 'loTvTestTotalQuestionsValue'", CustomTextView.class);
    target.loTvTestTotalQuestionsTitle = Utils.findRequiredViewAsType(source, R.id.tvTestInstructionTitle, "field 'loTvTestTotalQuestionsTitle'", CustomTextView.class);
    target.loTvTestInstructionValue = Utils.findRequiredViewAsType(source, R.id.tvTestInstructionValue, "field 'loTvTestInstructionValue'", CustomTextView.class);
    target.loTvTestDescriptionValue = Utils.findRequiredViewAsType(source, R.id.tvTestDescriptionValue, "field 'loTvTestDescriptionValue'", CustomTextView.class);
    target.loTvTestDescriptionTitle = Utils.findRequiredViewAsType(source, R.id.tvTestDescriptionTitle, "field 'loTvTestDescriptionTitle'", CustomTextView.class);
    target.loTvTestAlreadyAttemptExamMessage = Utils.findRequiredViewAsType(source, R.id.tvTestAlreadyAttemptExamMessage, "field 'loTvTestAlreadyAttemptExamMessage'", CustomTextView.class);
    // The button is fetched as a plain View so the same reference can be cast into the field and
    // also receive the click listener; the description names the method too, because a missing
    // view breaks both.
    view = Utils.findRequiredView(source, R.id.btnStartExam, "field 'loBtnStartExam' and method 'startExamClick'");
    target.loBtnStartExam = Utils.castView(view, R.id.btnStartExam, "field 'loBtnStartExam'", CustomAppCompatButton.class);
    viewBtnStartExam = view;
    // DebouncingOnClickListener drops clicks that arrive while an earlier click is still pending,
    // so a fast double tap calls startExamClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startExamClick();
      }
    });
    target.loLlDownloadLinks = Utils.findRequiredViewAsType(source, R.id.llDownloadLinks, "field 'loLlDownloadLinks'", LinearLayout.class);
    target.loTvDownloadQuestionPaper = Utils.findRequiredViewAsType(source, R.id.tvDownloadQuestionPaper, "field 'loTvDownloadQuestionPaper'", CustomTextView.class);
    target.loTvDownloadAnswerSheet = Utils.findRequiredViewAsType(source, R.id.tvDownloadAnswerSheet, "field 'loTvDownloadAnswerSheet'", CustomTextView.class);
    target.loRlViewResultBox = Utils.findRequiredViewAsType(source, R.id.rlViewResultBox, "field 'loRlViewResultBox'", RelativeLayout.class);
    target.loAnyChartView = Utils.findRequiredViewAsType(source, R.id.any_chart_view, "field 'loAnyChartView'", AnyChartView.class);
    target.loProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'loProgressBar'", ProgressBar.class);
    // Same pattern as the start-exam button: one lookup feeds the field, the stored view and the
    // listener that calls eClasses.
    view = Utils.findRequiredView(source, R.id.btnEClass, "field 'loBtnEClass' and method 'eClasses'");
    target.loBtnEClass = Utils.castView(view, R.id.btnEClass, "field 'loBtnEClass'", CustomAppCompatButton.class);
    viewBtnEClass = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.eClasses();
      }
    });
  }

  @Override
  public void unbind() {
    ExamDetailsFragments target = this.target;
    // Clearing target before anything else makes a repeated unbind fail here instead of clearing
    // the fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loTvTestTypeValue = null;
    target.loTvTestDurationValue = null;
    target.loTvTestTotalQuestionsValue = null;
    target.loTvTestTotalQuestionsTitle = null;
    target.loTvTestInstructionValue = null;
    target.loTvTestDescriptionValue = null;
    target.loTvTestDescriptionTitle = null;
    target.loTvTestAlreadyAttemptExamMessage = null;
    target.loBtnStartExam = null;
    target.loLlDownloadLinks = null;
    target.loTvDownloadQuestionPaper = null;
    target.loTvDownloadAnswerSheet = null;
    target.loRlViewResultBox = null;
    target.loAnyChartView = null;
    target.loProgressBar = null;
    target.loBtnEClass = null;

    // The anonymous listeners capture the fragment, so detaching them from the views drops those
    // references along with the stored views.
    viewBtnStartExam.setOnClickListener(null);
    viewBtnStartExam = null;
    viewBtnEClass.setOnClickListener(null);
    viewBtnEClass = null;

    // The base class is unbound last, after this class has released everything it added.
    super.unbind();
  }
}
