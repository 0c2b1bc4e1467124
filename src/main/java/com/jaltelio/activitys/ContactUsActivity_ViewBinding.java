package com.jaltelio.activitys;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.jaltelio.BaseClasses.BaseActivity_ViewBinding;
import com.jaltelio.CustomClass.CustomAppCompatButton;
import com.jaltelio.CustomClass.CustomEditText;
import com.jaltelio.CustomClass.CustomTextView;
import com.jaltelio.R;

/**
 * Binds the views of ContactUsActivity by id and clears them again on unbind.
 */
public class ContactUsActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ContactUsActivity target;

  @UiThread
  public ContactUsActivity_ViewBinding(ContactUsActivity target) {
    // With this constructor, views are looked up in the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactUsActivity_ViewBinding(ContactUsActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type. The layout
    // must hold all seven views with these types.
    target.loIvContactUsBack = Utils.findRequiredViewAsType(source, R.id.ivContactUsBack, "field 'loIvContactUsBack'", ImageView.class);
    target.loTvContactUsDetails = Utils.findRequiredViewAsType(source, R.id.tvContactUsDetails, "field 'loTvContactUsDetails'", CustomTextView.class);
    target.moEtName = Utils.findRequiredViewAsType(source, R.id.etContactUsName, "field 'moEtName'", CustomEditText.class);
    target.moEtEmail = Utils.findRequiredViewAsType(source, R.id.etContactUsEmail, "field 'moEtEmail'", CustomEditText.class);
    target.moEtMobile = Utils.findRequiredViewAsType(source, R.id.etContactUsMobile, "field 'moEtMobile'", CustomEditText.class);
    target.moEtMessage = Utils.findRequiredViewAsType(source, R.id.etContactUsMessage, "field 'moEtMessage'", CustomEditText.class);
    target.loBtnContactUsSubmit = Utils.findRequiredViewAsType(source, R.id.btnContactUsSubmit, "field 'loBtnContactUsSubmit'", CustomAppCompatButton.class);
  }

  @Override
  public void unbind() {
    ContactUsActivity target = this.target;
    // A second unbind throws, because target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is nulled so the activity no longer holds its views.
    target.loIvContactUsBack = null;
    target.loTvContactUsDetails = null;
    target.moEtName = null;
    target.moEtEmail = null;
    target.moEtMobile = null;
    target.moEtMessage = null;
    target.loBtnContactUsSubmit = null;

    // The parent's bindings are cleared after this class's own fields.
    super.unbind();
  }
}
