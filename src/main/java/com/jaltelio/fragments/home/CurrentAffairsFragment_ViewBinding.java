/*
 * Binds the views of the current-affairs screen to its fragment. The constructor lets the base
 * binding run first, then finds six views by id in the inflated layout and stores them, cast, in
 * the fragment's fields. unbind clears them again and may run only once.
 */
package com.jaltelio.fragments.home;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.jaltelio.BaseClasses.BaseFragment_ViewBinding;
import com.jaltelio.CustomClass.CustomTextView;
import com.jaltelio.R;

public class CurrentAffairsFragment_ViewBinding extends BaseFragment_ViewBinding {
  private CurrentAffairsFragment target;

  @UiThread
  public CurrentAffairsFragment_ViewBinding(CurrentAffairsFragment target, View source) {
    super(target, source);

    this.target = target;

    // Butter Knife's findRequiredViewAsType throws an IllegalStateException naming the field when
    // the id is missing from the layout or the view has another type, so a layout change fails
    // here and not at first use.
    target.fmRecyclerViewCurrentAffairList = Utils.findRequiredViewAsType(source, R.id.recyclerViewCurrentAffairList, "field 'fmRecyclerViewCurrentAffairList'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srlCurrentAffair, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.loIvCurrentAffairImage = Utils.findRequiredViewAsType(source, R.id.ivCurrentAffairImage, "field 'loIvCurrentAffairImage'", ImageView.class);
    target.loRlCurrentAffairBox = Utils.findRequiredViewAsType(source, R.id.rlCurrentAffairBox, "field 'loRlCurrentAffairBox'", RelativeLayout.class);
    target.loTvCurrentAffairTitle = Utils.findRequiredViewAsType(source, R.id.tvCurrentAffairTitle, "field 'loTvCurrentAffairTitle'", CustomTextView.class);
    target.loTvCurrentAffairDate = Utils.findRequiredViewAsType(source, R.id.tvCurrentAffairDate, "field 'loTvCurrentAffairDate'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    // The target is read and cleared first, so a second unbind hits the check below and throws.
    // The fragment's fields are nulled before the base binding is released last.
    CurrentAffairsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fmRecyclerViewCurrentAffairList = null;
    target.swipeRefreshLayout = null;
    target.loIvCurrentAffairImage = null;
    target.loRlCurrentAffairBox = null;
    target.loTvCurrentAffairTitle = null;
    target.loTvCurrentAffairDate = null;

    super.unbind();
  }
}
