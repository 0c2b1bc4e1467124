/*
 * Connects StartExamActivity's layout views to its fields and click handlers, then undoes that on
 * request. The constructor looks up each view id under a root view and stores it in the matching
 * field of the activity. For the Previous, Next and Submit buttons and the back image it also
 * attaches a debouncing click listener. unbind must run at most once after construction: it nulls
 * the activity's fields, detaches the four listeners, and then lets the base binding clear its own
 * part.
 */
package com.jaltelio.activitys;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltelio.BaseClasses.BaseActivity_ViewBinding;
import com.jaltelio.CustomClass.CustomAppCompatButton;
import com.jaltelio.CustomClass.CustomTextView;
import com.jaltelio.R;
import com.jaltelio.helper.TickTockView;

public class StartExamActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Activity being bound. unbind sets it to null, which is how a second unbind call is detected.
   */
  private StartExamActivity target;

  /**
   * The four clickable views are kept here, not only on the activity, so unbind can still detach
   * their listeners after the activity's fields are cleared.
   */
  private View viewBtnPrevious;

  private View viewBtnNext;

  private View viewBtnSubmit;

  private View viewIvStartExamViewBack;

  @UiThread
  public StartExamActivity_ViewBinding(StartExamActivity target) {
    // Uses the window's decor view as the root, so every id is searched in the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StartExamActivity_ViewBinding(final StartExamActivity target, View source) {
    // The base binding runs first, so its views are bound before this class's views.
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnPrevious, "field 'loBtnPrevious' and method 'viewClickEvent'");
    target.loBtnPrevious = Utils.castView(view, R.id.btnPrevious, "field 'loBtnPrevious'", CustomAppCompatButton.class);
    viewBtnPrevious = view;
    // Previous, Next and Submit all share viewClickEvent and pass the tapped view, so the activity
    // tells them apart by that view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.viewClickEvent(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnNext, "field 'loBtnNext' and method 'viewClickEvent'");
    target.loBtnNext = Utils.castView(view, R.id.btnNext, "field 'loBtnNext'", CustomAppCompatButton.class);
    viewBtnNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.viewClickEvent(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'loBtnSubmit' and method 'viewClickEvent'");
    target.loBtnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'loBtnSubmit'", CustomAppCompatButton.class);
    viewBtnSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.viewClickEvent(clickedView);
      }
    });
    target.loTtView = Utils.findRequiredViewAsType(source, R.id.ttView, "field 'loTtView'", TickTockView.class);
    target.loTvCountDown = Utils.findRequiredViewAsType(source, R.id.tvCountDown, "field 'loTvCountDown'", CustomTextView.class);
    view = Utils.findRequiredView(source, R.id.ivStartExamViewBack, "field 'loIvStartExamViewBack' and method 'viewBackClick'");
    target.loIvStartExamViewBack = Utils.castView(view, R.id.ivStartExamViewBack, "field 'loIvStartExamViewBack'", ImageView.class);
    viewIvStartExamViewBack = view;
    // The back image calls viewBackClick with no argument, unlike the three buttons.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.viewBackClick();
      }
    });
    target.loLlBottomButtonBox = Utils.findRequiredViewAsType(source, R.id.llBottomButtonBox, "field 'loLlBottomButtonBox'", LinearLayout.class);
    target.loRlTimerCountDown = Utils.findRequiredViewAsType(source, R.id.rlTimerCountDown, "field 'loRlTimerCountDown'", RelativeLayout.class);
    target.examTitle = Utils.findRequiredViewAsType(source, R.id.examTitle, "field 'examTitle'", CustomTextView.class);
    target.loRlQuestionBox = Utils.findRequiredViewAsType(source, R.id.rlQuestionBox, "field 'loRlQuestionBox'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    StartExamActivity target = this.target;
    // Guards against a double unbind: the second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loBtnPrevious = null;
    target.loBtnNext = null;
    target.loBtnSubmit = null;
    target.loTtView = null;
    target.loTvCountDown = null;
    target.loIvStartExamViewBack = null;
    target.loLlBottomButtonBox = null;
    target.loRlTimerCountDown = null;
    target.examTitle = null;
    target.loRlQuestionBox = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // callbacks into the activity.
    viewBtnPrevious.setOnClickListener(null);
    viewBtnPrevious = null;
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
    viewIvStartExamViewBack.setOnClickListener(null);
    viewIvStartExamViewBack = null;

    // Runs last, so the base class clears its bindings only after this class has released its own.
    super.unbind();
  }
}
