/*
 * Butter Knife view binding that fills the fragment's list, swipe-refresh and empty-view fields
 * from the inflated layout, and nulls them again on unbind. The base binding is set up first and
 * torn down last.
 */
package com.jaltelio.fragments.home;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.jaltelio.BaseClasses.BaseFragment_ViewBinding;
import com.jaltelio.R;

public class ChildAllCoursesList_ViewBinding extends BaseFragment_ViewBinding {
  private ChildAllCoursesList target;

  @UiThread
  public ChildAllCoursesList_ViewBinding(ChildAllCoursesList target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredView and findRequiredViewAsType throw if the id is missing from the layout or
    // has a different view type.
    target.recyclerViewCourseList = Utils.findRequiredViewAsType(source, R.id.recyclerViewCourseList, "field 'recyclerViewCourseList'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srlAllCourses, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.loNoItemView = Utils.findRequiredView(source, R.id.noItemView, "field 'loNoItemView'");
  }

  @Override
  public void unbind() {
    ChildAllCoursesList target = this.target;
    // A second unbind fails at once because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewCourseList = null;
    target.mSwipeRefreshLayout = null;
    target.loNoItemView = null;

    super.unbind();
  }
}
