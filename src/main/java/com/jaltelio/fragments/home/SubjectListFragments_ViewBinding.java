/*
 * Binds the subject list fragment's recycler list and swipe-refresh layout from an inflated view.
 * unbind releases both references before the base binding releases its own.
 */
package com.jaltelio.fragments.home;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.jaltelio.BaseClasses.BaseFragment_ViewBinding;
import com.jaltelio.R;

public class SubjectListFragments_ViewBinding extends BaseFragment_ViewBinding {
  private SubjectListFragments target;

  @UiThread
  public SubjectListFragments_ViewBinding(SubjectListFragments target, View source) {
    super(target, source);
    this.target = target;

    // findRequiredViewAsType looks up the id in source. It throws an exception naming the field if
    // the view is absent or of another type, so a layout lacking these ids fails here rather than
    // at first use.
    target.recyclerCommonList = Utils.findRequiredViewAsType(source, R.id.recyclerCommonList, "field 'recyclerCommonList'", RecyclerView.class);
    target.loSwpCommonLayout = Utils.findRequiredViewAsType(source, R.id.swpCommonLayout, "field 'loSwpCommonLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    SubjectListFragments target = this.target;
    // target is set to null on the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerCommonList = null;
    target.loSwpCommonLayout = null;

    super.unbind();
  }
}
