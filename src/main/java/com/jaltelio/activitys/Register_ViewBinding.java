/*
 * Connects the Register screen's form fields and back icon to views found under a root view, and
 * clears them again. The one-argument constructor uses the activity window's decor view as that
 * root. The two-argument constructor looks up each view by id and throws, with a message naming
 * the field, if one is missing. It also sends taps on the back icon to viewBackEvent. unbind must
 * be called only once: it nulls the fields and detaches the listener, then hands off to the
 * superclass, and a second call throws.
 */
package com.jaltelio.activitys;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltelio.BaseClasses.BaseActivity_ViewBinding;
import com.jaltelio.CustomClass.CustomEditText;
import com.jaltelio.R;

public class Register_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Cleared in unbind, so null here marks bindings already released.
   */
  private Register target;

  /**
   * Kept only so unbind can detach the click listener from this view.
   */
  private View ivRegisterBackView;

  @UiThread
  public Register_ViewBinding(Register target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Register_ViewBinding(final Register target, View source) {
    // Binds the fields BaseActivity owns first, using the same root.
    super(target, source);

    this.target = target;

    target.moEtEmail = Utils.findRequiredViewAsType(source, R.id.textViewLoginEmail, "field 'moEtEmail'", CustomEditText.class);
    target.moEtPassword = Utils.findRequiredViewAsType(source, R.id.textViewLoginPassword, "field 'moEtPassword'", CustomEditText.class);
    target.moEtConfirmPassword = Utils.findRequiredViewAsType(source, R.id.textViewLoginConfirmPassword, "field 'moEtConfirmPassword'", CustomEditText.class);
    target.moEtFirstName = Utils.findRequiredViewAsType(source, R.id.textViewLoginFirstName, "field 'moEtFirstName'", CustomEditText.class);
    target.moEtLastName = Utils.findRequiredViewAsType(source, R.id.textViewLoginLastName, "field 'moEtLastName'", CustomEditText.class);
    target.moEtPhone = Utils.findRequiredViewAsType(source, R.id.textViewLoginMobilNo, "field 'moEtPhone'", CustomEditText.class);
    View view;
    // The view is looked up once and reused for both the field cast and the click listener.
    view = Utils.findRequiredView(source, R.id.ivRegisterBack, "field 'loIvRegisterBack' and method 'viewBackEvent'");
    target.loIvRegisterBack = Utils.castView(view, R.id.ivRegisterBack, "field 'loIvRegisterBack'", ImageView.class);
    ivRegisterBackView = view;
    // Butter Knife's debouncing listener drops a tap that arrives before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.viewBackEvent();
      }
    });
  }

  @Override
  public void unbind() {
    Register target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.moEtEmail = null;
    target.moEtPassword = null;
    target.moEtConfirmPassword = null;
    target.moEtFirstName = null;
    target.moEtLastName = null;
    target.moEtPhone = null;
    target.loIvRegisterBack = null;

    ivRegisterBackView.setOnClickListener(null);
    ivRegisterBackView = null;

    // Superclass bindings are released last, mirroring the constructor order.
    super.unbind();
  }
}
