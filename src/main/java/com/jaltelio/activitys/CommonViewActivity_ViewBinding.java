package com.jaltelio.activitys;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.jaltelio.BaseClasses.BaseActivity_ViewBinding;
import com.jaltelio.CustomClass.CustomAppCompatButton;
import com.jaltelio.CustomClass.CustomTextView;
import com.jaltelio.R;

/**
 * Binds the views of CommonViewActivity by id and clears them again on unbind.
 */
public class CommonViewActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CommonViewActivity target;

  @UiThread
  public CommonViewActivity_ViewBinding(CommonViewActivity target) {
    // With this constructor, views are looked up in the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonViewActivity_ViewBinding(CommonViewActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type. Layout and
    // field types must agree.
    target.loIvCommonViewBack = Utils.findRequiredViewAsType(source, R.id.ivCommonViewBack, "field 'loIvCommonViewBack'", ImageView.class);
    target.loTvCommonViewTitle = Utils.findRequiredViewAsType(source, R.id.tvCommonViewTitle, "field 'loTvCommonViewTitle'", TextView.class);
    target.loTvCommonViewDescription = Utils.findRequiredViewAsType(source, R.id.tvCommonViewDescription, "field 'loTvCommonViewDescription'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    CommonViewActivity target = this.target;
    // A second unbind throws, because target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loIvCommonViewBack = null;
    target.loTvCommonViewTitle = null;
    target.loTvCommonViewDescription = null;

    // The parent's bindings are cleared after this class's own fields.
    super.unbind();
  }
}
