/*
 * ButterKnife binder that finds recyclerCommonList in the inflated view and stores it in the
 * fragment, failing if the id is missing or has another type. unbind clears that field and then
 * the base bindings.
 */
package com.jaltelio.fragments.home;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.jaltelio.BaseClasses.BaseFragment_ViewBinding;
import com.jaltelio.R;

public class SubjectLectureListFragments_ViewBinding extends BaseFragment_ViewBinding {
  private SubjectLectureListFragments target;

  @UiThread
  public SubjectLectureListFragments_ViewBinding(SubjectLectureListFragments target, View source) {
    super(target, source);
    this.target = target;

    target.recyclerCommonList = Utils.findRequiredViewAsType(source, R.id.recyclerCommonList, "field 'recyclerCommonList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SubjectLectureListFragments target = this.target;
    // A second unbind throws, because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerCommonList = null;

    super.unbind();
  }
}
