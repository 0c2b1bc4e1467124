/*
 * Looks up the swipe layout and the list in the inflated view and stores them in the fragment's
 * fields. unbind nulls them. No click binding is made here, since this fragment binds no button.
 */
package com.jaltelio.fragments;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.jaltelio.BaseClasses.BaseFragment_ViewBinding;
import com.jaltelio.R;

public class FragmentsTestList_ViewBinding extends BaseFragment_ViewBinding {
  private FragmentsTestList target;

  @UiThread
  public FragmentsTestList_ViewBinding(FragmentsTestList target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws, naming the field, if the layout lacks the id or the view has another
    // type.
    target.loSwpCommonLayout = Utils.findRequiredViewAsType(source, R.id.swpCommonLayout, "field 'loSwpCommonLayout'", SwipeRefreshLayout.class);
    target.loRecyclerViewCommonList = Utils.findRequiredViewAsType(source, R.id.recyclerCommonList, "field 'loRecyclerViewCommonList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FragmentsTestList target = this.target;
    // A second unbind call throws, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loSwpCommonLayout = null;
    target.loRecyclerViewCommonList = null;

    super.unbind();
  }
}
