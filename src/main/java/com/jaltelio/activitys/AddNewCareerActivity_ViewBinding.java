/*
 * Connects AddNewCareerActivity's view fields and click handlers to the views found under a given
 * root view. The constructor looks up each id, casts and stores the view in the matching activity
 * field, and puts debounced listeners on the back icon and the submit button that call
 * viewBackEvent and viewSubmitClick. unbind reverses this: it clears the activity fields, removes
 * both listeners and then lets the base binding unbind.
 */
package com.jaltelio.activitys;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltelio.BaseClasses.BaseActivity_ViewBinding;
import com.jaltelio.CustomClass.CustomEditText;
import com.jaltelio.CustomClass.CustomTextView;
import com.jaltelio.R;

public class AddNewCareerActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set to null by unbind; a null value means the bindings were already released.
   */
  private AddNewCareerActivity target;

  /**
   * Kept only so unbind can remove the click listener set on this view.
   */
  private View view2131296676;

  private View view2131296370;

  @UiThread
  public AddNewCareerActivity_ViewBinding(AddNewCareerActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddNewCareerActivity_ViewBinding(final AddNewCareerActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView fails when the id is absent, and the description text names the field and
    // method that needed it, so a layout missing this view fails here and not at first use.
    view = Utils.findRequiredView(source, R.id.ivTbAddNewCareerBack, "field 'loIvTbAddNewCareerBack' and method 'viewBackEvent'");
    target.loIvTbAddNewCareerBack = Utils.castView(view, R.id.ivTbAddNewCareerBack, "field 'loIvTbAddNewCareerBack'", ImageView.class);
    view2131296676 = view;
    // A debouncing listener, so rapid repeat taps on back are not all delivered.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewBackEvent();
      }
    });
    target.loTvAddNewCareerTitle = Utils.findRequiredViewAsType(source, R.id.tvAddNewCareerTitle, "field 'loTvAddNewCareerTitle'", CustomTextView.class);
    target.loTvFirstName = Utils.findRequiredViewAsType(source, R.id.tvFirstName, "field 'loTvFirstName'", CustomEditText.class);
    target.loTvLastName = Utils.findRequiredViewAsType(source, R.id.tvLastName, "field 'loTvLastName'", CustomEditText.class);
    target.loTvEmailAddress = Utils.findRequiredViewAsType(source, R.id.tvEmailAddress, "field 'loTvEmailAddress'", CustomEditText.class);
    target.loTvMobileNumber = Utils.findRequiredViewAsType(source, R.id.tvMobileNumber, "field 'loTvMobileNumber'", CustomEditText.class);
    target.loTvExperience = Utils.findRequiredViewAsType(source, R.id.tvExperience, "field 'loTvExperience'", CustomEditText.class);
    target.loTvCurrentlyLocated = Utils.findRequiredViewAsType(source, R.id.tvCurrentlyLocated, "field 'loTvCurrentlyLocated'", CustomEditText.class);
    target.loTvCommentFeedback = Utils.findRequiredViewAsType(source, R.id.tvCommentFeedback, "field 'loTvCommentFeedback'", CustomEditText.class);
    target.loBtnSelectResumeFile = Utils.findRequiredViewAsType(source, R.id.btnSelectResumeFile, "field 'loBtnSelectResumeFile'", ImageView.class);
    target.loTvSelectedFileName = Utils.findRequiredViewAsType(source, R.id.tvSelectedFileName, "field 'loTvSelectedFileName'", CustomTextView.class);
    target.loBtnSelectFile = Utils.findRequiredViewAsType(source, R.id.btnSelectFile, "field 'loBtnSelectFile'", ImageView.class);
    target.loTvSelectedPdfDocFileName = Utils.findRequiredViewAsType(source, R.id.tvSelectedPdfDocFileName, "field 'loTvSelectedPdfDocFileName'", CustomTextView.class);
    // The submit button has no field; only its click handler is bound.
    view = Utils.findRequiredView(source, R.id.btnSubmitAddNewCareer, "method 'viewSubmitClick'");
    view2131296370 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewSubmitClick();
      }
    });
  }

  @Override
  public void unbind() {
    AddNewCareerActivity target = this.target;
    // A second unbind fails fast instead of acting on cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loIvTbAddNewCareerBack = null;
    target.loTvAddNewCareerTitle = null;
    target.loTvFirstName = null;
    target.loTvLastName = null;
    target.loTvEmailAddress = null;
    target.loTvMobileNumber = null;
    target.loTvExperience = null;
    target.loTvCurrentlyLocated = null;
    target.loTvCommentFeedback = null;
    target.loBtnSelectResumeFile = null;
    target.loTvSelectedFileName = null;
    target.loBtnSelectFile = null;
    target.loTvSelectedPdfDocFileName = null;

    // Removing the listeners stops these views from calling into the released activity.
    view2131296676.setOnClickListener(null);
    view2131296676 = null;
    view2131296370.setOnClickListener(null);
    view2131296370 = null;

    // The base class bindings are released last.
    super.unbind();
  }
}
