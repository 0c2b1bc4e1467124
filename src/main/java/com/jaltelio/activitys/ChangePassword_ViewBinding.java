/*
 * Links ChangePassword's view fields to the views in its layout and clears them again. The
 * one-argument constructor searches the activity window's decor view. The two-argument one
 * searches any given view, after the base binding has bound its own fields. Each lookup finds the
 * view by id and casts it to the field's type, and it fails with an error naming the field when
 * the view is missing.
 */
package com.jaltelio.activitys;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.jaltelio.BaseClasses.BaseActivity_ViewBinding;
import com.jaltelio.CustomClass.CustomAppCompatButton;
import com.jaltelio.CustomClass.CustomEditText;
import com.jaltelio.R;

public class ChangePassword_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null while bound; unbind sets it to null and relies on that to refuse a second call.
   */
  private ChangePassword target;

  @UiThread
  public ChangePassword_ViewBinding(ChangePassword target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePassword_ViewBinding(ChangePassword target, View source) {
    super(target, source);

    this.target = target;

    target.loIvChangePasswordBack = Utils.findRequiredViewAsType(source, R.id.ivChangePasswordBack, "field 'loIvChangePasswordBack'", ImageView.class);
    target.moEtOldPassword = Utils.findRequiredViewAsType(source, R.id.textViewOldPassword, "field 'moEtOldPassword'", CustomEditText.class);
    target.moEtNewPassword = Utils.findRequiredViewAsType(source, R.id.textViewNewPassword, "field 'moEtNewPassword'", CustomEditText.class);
    target.moEtConfirmPassword = Utils.findRequiredViewAsType(source, R.id.textViewConfirmPassword, "field 'moEtConfirmPassword'", CustomEditText.class);
    target.lobtnChangePassword = Utils.findRequiredViewAsType(source, R.id.btnChangePassword, "field 'lobtnChangePassword'", CustomAppCompatButton.class);
    target.loIvOldPasswordShowHide = Utils.findRequiredViewAsType(source, R.id.ivOldPasswordShowHide, "field 'loIvOldPasswordShowHide'", ImageView.class);
    target.loIvNewPasswordShowHide = Utils.findRequiredViewAsType(source, R.id.ivNewPasswordShowHide, "field 'loIvNewPasswordShowHide'", ImageView.class);
    target.loIvConfirmPasswordShowHide = Utils.findRequiredViewAsType(source, R.id.ivConfirmPasswordShowHide, "field 'loIvConfirmPasswordShowHide'", ImageView.class);
  }

  @Override
  public void unbind() {
    ChangePassword target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views; the base binding's own
    // fields are cleared last, by super.unbind().
    target.loIvChangePasswordBack = null;
    target.moEtOldPassword = null;
    target.moEtNewPassword = null;
    target.moEtConfirmPassword = null;
    target.lobtnChangePassword = null;
    target.loIvOldPasswordShowHide = null;
    target.loIvNewPasswordShowHide = null;
    target.loIvConfirmPasswordShowHide = null;

    super.unbind();
  }
}
