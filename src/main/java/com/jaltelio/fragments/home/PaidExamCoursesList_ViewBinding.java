/*
 * Connects the course list fragment's RecyclerView, SwipeRefreshLayout and no-item view to their
 * layout ids after the base class binds its own views. The no-item view is looked up as a plain
 * View, with no type check. Unbinding clears all three fields and then the base bindings.
 */
package com.jaltelio.fragments.home;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.jaltelio.BaseClasses.BaseFragment_ViewBinding;
import com.jaltelio.R;

public class PaidExamCoursesList_ViewBinding extends BaseFragment_ViewBinding {
  private PaidExamCoursesList target;

  @UiThread
  public PaidExamCoursesList_ViewBinding(PaidExamCoursesList target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerViewCourseList = Utils.findRequiredViewAsType(source, R.id.recyclerViewCourseList, "field 'recyclerViewCourseList'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srlAllCourses, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.loNoItemView = Utils.findRequiredView(source, R.id.noItemView, "field 'loNoItemView'");
  }

  @Override
  public void unbind() {
    PaidExamCoursesList target = this.target;
    // Unbinding twice throws, because the first call drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewCourseList = null;
    target.mSwipeRefreshLayout = null;
    target.loNoItemView = null;

    super.unbind();
  }
}
