package com.jaltelio.activitys;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.jaltelio.BaseClasses.BaseActivity_ViewBinding;
import com.jaltelio.CustomClass.CustomTextView;
import com.jaltelio.R;

/**
 * Binds the views of FaqsActivity by id and clears them again on unbind.
 */
public class FaqsActivity_ViewBinding extends BaseActivity_ViewBinding {
  private FaqsActivity target;

  @UiThread
  public FaqsActivity_ViewBinding(FaqsActivity target) {
    // With this constructor, views are looked up in the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FaqsActivity_ViewBinding(FaqsActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type.
    target.loIvFaqsBack = Utils.findRequiredViewAsType(source, R.id.ivFaqsBack, "field 'loIvFaqsBack'", ImageView.class);
    target.loRvFaqsList = Utils.findRequiredViewAsType(source, R.id.rvFaqsList, "field 'loRvFaqsList'", RecyclerView.class);
    target.loTvFaqsNoData = Utils.findRequiredViewAsType(source, R.id.tvFaqsNoData, "field 'loTvFaqsNoData'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    FaqsActivity target = this.target;
    // A second unbind throws, because target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loIvFaqsBack = null;
    target.loRvFaqsList = null;
    target.loTvFaqsNoData = null;

    // The parent's bindings are cleared after this class's own fields.
    super.unbind();
  }
}
