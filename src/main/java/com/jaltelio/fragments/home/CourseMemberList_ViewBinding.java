/*
 * Connects the three view fields of CourseMemberList to views found by id under the given root,
 * and clears them again on unbind.
 */
package com.jaltelio.fragments.home;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.jaltelio.BaseClasses.BaseFragment_ViewBinding;
import com.jaltelio.R;

public class CourseMemberList_ViewBinding extends BaseFragment_ViewBinding {
  private CourseMemberList target;

  @UiThread
  public CourseMemberList_ViewBinding(CourseMemberList target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup is a required one, so a missing id or a view of the wrong type fails at bind
    // time with a message that names the field.
    target.recyclerViewCourseList = Utils.findRequiredViewAsType(source, R.id.recyclerViewCourseList, "field 'recyclerViewCourseList'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srlAllCourses, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.loNoItemView = Utils.findRequiredView(source, R.id.noItemView, "field 'loNoItemView'");
  }

  @Override
  public void unbind() {
    CourseMemberList target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewCourseList = null;
    target.mSwipeRefreshLayout = null;
    target.loNoItemView = null;

    super.unbind();
  }
}
