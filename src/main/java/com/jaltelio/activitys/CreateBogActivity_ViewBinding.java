/*
 * Connects CreateBogActivity's annotated view fields to the views in its layout and routes
 * back-icon taps to viewBackEvent, then undoes all of it in unbind. The one-argument constructor
 * searches from the window's decor view. Each lookup fails at bind time if the id is missing or
 * the view has another type. unbind may run only once: it clears target first, nulls every field,
 * removes the click listener and then lets the base class release its own bindings.
 */
package com.jaltelio.activitys;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltelio.BaseClasses.BaseActivity_ViewBinding;
import com.jaltelio.CustomClass.CustomAppCompatButton;
import com.jaltelio.CustomClass.CustomEditText;
import com.jaltelio.CustomClass.CustomTextView;
import com.jaltelio.R;

public class CreateBogActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CreateBogActivity target;

  /**
   * Kept so unbind can remove the click listener from the back icon.
   */
  private View view2131296678;

  @UiThread
  public CreateBogActivity_ViewBinding(CreateBogActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateBogActivity_ViewBinding(final CreateBogActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.loTvCreateBlogTitle = Utils.findRequiredViewAsType(source, R.id.tvCreateBlogTitle, "field 'loTvCreateBlogTitle'", CustomTextView.class);
    target.loTvSelectedFileName = Utils.findRequiredViewAsType(source, R.id.tvSelectedFileName, "field 'loTvSelectedFileName'", CustomTextView.class);
    target.loTvAddDescription = Utils.findRequiredViewAsType(source, R.id.tvAddDescription, "field 'loTvAddDescription'", CustomEditText.class);
    target.loTvAddTitle = Utils.findRequiredViewAsType(source, R.id.tvAddTitle, "field 'loTvAddTitle'", CustomEditText.class);
    view = Utils.findRequiredView(source, R.id.ivTbCreateBlogBack, "field 'loiIvTbCreateBlogBack' and method 'viewBackEvent'");
    target.loiIvTbCreateBlogBack = Utils.castView(view, R.id.ivTbCreateBlogBack, "field 'loiIvTbCreateBlogBack'", ImageView.class);
    view2131296678 = view;
    // The debouncing listener drops extra taps that arrive before the current one is handled, so
    // viewBackEvent does not run twice from a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewBackEvent();
      }
    });
    target.loBtnSelectImageFile = Utils.findRequiredViewAsType(source, R.id.btnSelectImageFile, "field 'loBtnSelectImageFile'", CustomAppCompatButton.class);
    target.loBtnSubmitBlog = Utils.findRequiredViewAsType(source, R.id.btnSubmitBlog, "field 'loBtnSubmitBlog'", CustomAppCompatButton.class);
  }

  @Override
  public void unbind() {
    CreateBogActivity target = this.target;
    // A second unbind throws instead of running the cleanup again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loTvCreateBlogTitle = null;
    target.loTvSelectedFileName = null;
    target.loTvAddDescription = null;
    target.loTvAddTitle = null;
    target.loiIvTbCreateBlogBack = null;
    target.loBtnSelectImageFile = null;
    target.loBtnSubmitBlog = null;

    // Clearing the listener drops its reference to the activity held through target.
    view2131296678.setOnClickListener(null);
    view2131296678 = null;

    super.unbind();
  }
}
