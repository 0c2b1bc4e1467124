/*
 * Butter Knife view binding for the blog details fragment: it fills its text, image, list,
 * comment-field and button fields from the inflated layout and routes clicks on the eClass button
 * to the fragment's eClasses method. The button view is kept in a field of the binding so unbind
 * can remove its listener after the fragment fields are cleared. unbind may run once; a second
 * call throws. The base binding is set up first and torn down last.
 */
package com.jaltelio.fragments.home;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltelio.BaseClasses.BaseFragment_ViewBinding;
import com.jaltelio.CustomClass.CustomAppCompatButton;
import com.jaltelio.CustomClass.CustomEditText;
import com.jaltelio.CustomClass.CustomTextView;
import com.jaltelio.R;

public class ChildBlogDetailsFragment_ViewBinding extends BaseFragment_ViewBinding {
  private ChildBlogDetailsFragment target;

  /**
   * Kept only so unbind can detach the click listener from the same view.
   */
  private View btnEClassView;

  @UiThread
  public ChildBlogDetailsFragment_ViewBinding(final ChildBlogDetailsFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mTvBlogsLongDiscripsition = Utils.findRequiredViewAsType(source, R.id.tvBlogsLongDiscripsition, "field 'mTvBlogsLongDiscripsition'", CustomTextView.class);
    target.mTvBlogTitle = Utils.findRequiredViewAsType(source, R.id.tvBlogTitle, "field 'mTvBlogTitle'", CustomTextView.class);
    target.mTvBlogDate = Utils.findRequiredViewAsType(source, R.id.tvBlogDate, "field 'mTvBlogDate'", CustomTextView.class);
    target.mIvBlogsImageCover = Utils.findRequiredViewAsType(source, R.id.ivBlogsImageCover, "field 'mIvBlogsImageCover'", ImageView.class);
    target.loRcvMyBlogCommentsList = Utils.findRequiredViewAsType(source, R.id.rcvMyBlogCommentsList, "field 'loRcvMyBlogCommentsList'", RecyclerView.class);
    target.mBtnComment = Utils.findRequiredViewAsType(source, R.id.btnComment, "field 'mBtnComment'", ImageView.class);
    target.loEtCommentMsg = Utils.findRequiredViewAsType(source, R.id.etCommentMsg, "field 'loEtCommentMsg'", CustomEditText.class);
    // The view is looked up once and then cast, so one lookup serves both the field and the click
    // listener.
    view = Utils.findRequiredView(source, R.id.btnEClass, "field 'loBtnEClass' and method 'eClasses'");
    target.loBtnEClass = Utils.castView(view, R.id.btnEClass, "field 'loBtnEClass'", CustomAppCompatButton.class);
    btnEClassView = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a fast double
    // tap calls eClasses once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.eClasses();
      }
    });
  }

  @Override
  public void unbind() {
    ChildBlogDetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvBlogsLongDiscripsition = null;
    target.mTvBlogTitle = null;
    target.mTvBlogDate = null;
    target.mIvBlogsImageCover = null;
    target.loRcvMyBlogCommentsList = null;
    target.mBtnComment = null;
    target.loEtCommentMsg = null;
    target.loBtnEClass = null;

    // Removing the listener ends the button's reference to the fragment through the anonymous
    // listener.
    btnEClassView.setOnClickListener(null);
    btnEClassView = null;

    super.unbind();
  }
}
