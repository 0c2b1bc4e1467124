/*
 * Connects the list and swipe-layout fields of CoursesBoardStandardFragments to views found by id
 * under the given root, and clears them on unbind.
 */
package com.jaltelio.fragments.home;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.jaltelio.BaseClasses.BaseFragment_ViewBinding;
import com.jaltelio.R;

public class CoursesBoardStandardFragments_ViewBinding extends BaseFragment_ViewBinding {
  private CoursesBoardStandardFragments target;

  @UiThread
  public CoursesBoardStandardFragments_ViewBinding(CoursesBoardStandardFragments target, View source) {
    super(target, source);

    this.target = target;

    // Both lookups are required and typed, so a missing id or a mismatched view class fails here
    // with the field named.
    target.recyclerCommonList = Utils.findRequiredViewAsType(source, R.id.recyclerCommonList, "field 'recyclerCommonList'", RecyclerView.class);
    target.loSwpCommonLayout = Utils.findRequiredViewAsType(source, R.id.swpCommonLayout, "field 'loSwpCommonLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CoursesBoardStandardFragments target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerCommonList = null;
    target.loSwpCommonLayout = null;

    super.unbind();
  }
}
