/*
 * Binds the PDF details screen to its fragment. The constructor finds six views and the e-class
 * button and stores them in the fragment's fields. It sends clicks on the e-class and comment
 * buttons to the fragment's eClasses and viewAddComments methods. The two button views are also
 * kept in this binding so unbind can detach their listeners. unbind then nulls the fragment's
 * fields and releases the base binding, and it throws if called twice.
 */
package com.jaltelio.fragments.home;

import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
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

public class DownloadPdfDetailsFrgments_ViewBinding extends BaseFragment_ViewBinding {
  private DownloadPdfDetailsFrgments target;

  /**
   * Held only so unbind can remove the click listener set on this view.
   */
  private View btnEClassView;

  /**
   * The fragment has no field for the comment button, so this is the only reference the binding
   * keeps to it.
   */
  private View btnCommentView;

  @UiThread
  public DownloadPdfDetailsFrgments_ViewBinding(final DownloadPdfDetailsFrgments target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.loRcvCommentsListing = Utils.findRequiredViewAsType(source, R.id.recyclerCommonList, "field 'loRcvCommentsListing'", RecyclerView.class);
    target.loEtCommentMsg = Utils.findRequiredViewAsType(source, R.id.etCommentMsg, "field 'loEtCommentMsg'", CustomEditText.class);
    target.loTvLogDescription = Utils.findRequiredViewAsType(source, R.id.tvLogDescription, "field 'loTvLogDescription'", CustomTextView.class);
    target.loTvNewsUrl = Utils.findRequiredViewAsType(source, R.id.tvNewsUrl, "field 'loTvNewsUrl'", CustomTextView.class);
    target.loIvNewsImageCover = Utils.findRequiredViewAsType(source, R.id.ivNewsImageCover, "field 'loIvNewsImageCover'", ImageView.class);
    target.loSvLayoutPdf = Utils.findRequiredViewAsType(source, R.id.svLayoutPdf, "field 'loSvLayoutPdf'", NestedScrollView.class);
    // findRequiredView and then castView are used because this view is both stored in a field and
    // given a listener. The description names both, so a missing id reports the field and the
    // method.
    view = Utils.findRequiredView(source, R.id.btnEClass, "field 'loBtnEClass' and method 'eClasses'");
    target.loBtnEClass = Utils.castView(view, R.id.btnEClass, "field 'loBtnEClass'", CustomAppCompatButton.class);
    btnEClassView = view;
    // Butter Knife's DebouncingOnClickListener drops further clicks until the main thread has run
    // the re-enable step it posts, so a fast double tap calls eClasses once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.eClasses();
      }
    });
    // This button has only a method binding, so no fragment field is assigned.
    view = Utils.findRequiredView(source, R.id.btnComment, "method 'viewAddComments'");
    btnCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewAddComments();
      }
    });
  }

  @Override
  public void unbind() {
    DownloadPdfDetailsFrgments target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loRcvCommentsListing = null;
    target.loEtCommentMsg = null;
    target.loTvLogDescription = null;
    target.loTvNewsUrl = null;
    target.loIvNewsImageCover = null;
    target.loSvLayoutPdf = null;
    target.loBtnEClass = null;

    // Each listener is an anonymous class that captures the fragment. Removing the listeners
    // before dropping the view references means the views no longer lead back to the fragment.
    btnEClassView.setOnClickListener(null);
    btnEClassView = null;
    btnCommentView.setOnClickListener(null);
    btnCommentView = null;

    super.unbind();
  }
}
