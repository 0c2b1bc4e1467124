/*
 * Looks up the fragment's list, refresh layout, empty-state container and message view in the
 * inflated layout by id and stores them in its fields. On unbind it clears those fields so the
 * fragment keeps no view references once its views are released.
 */
package com.jaltelio.fragments;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.jaltelio.BaseClasses.BaseFragment_ViewBinding;
import com.jaltelio.CustomClass.CustomTextView;
import com.jaltelio.R;

public class MyCoursesMainFragment_ViewBinding extends BaseFragment_ViewBinding {
  private MyCoursesMainFragment target;

  @UiThread
  public MyCoursesMainFragment_ViewBinding(MyCoursesMainFragment target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if an id is missing or the view has another type, and names
    // the field in its message.
    target.recyclerViewDownloadPdf = Utils.findRequiredViewAsType(source, R.id.recyclerViewDownloadPdf, "field 'recyclerViewDownloadPdf'", RecyclerView.class);
    target.loSwlMyCoursesList = Utils.findRequiredViewAsType(source, R.id.swlMyCoursesList, "field 'loSwlMyCoursesList'", SwipeRefreshLayout.class);
    target.loRlNoItemData = Utils.findRequiredViewAsType(source, R.id.rlNoItemData, "field 'loRlNoItemData'", RelativeLayout.class);
    target.loTvNoDataMessageView = Utils.findRequiredViewAsType(source, R.id.tvNoDataMessageValue, "field 'loTvNoDataMessageView'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    MyCoursesMainFragment target = this.target;
    // target is set to null on the first unbind, so unbinding a second time throws; the parent
    // bindings are released last.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewDownloadPdf = null;
    target.loSwlMyCoursesList = null;
    target.loRlNoItemData = null;
    target.loTvNoDataMessageView = null;

    super.unbind();
  }
}
