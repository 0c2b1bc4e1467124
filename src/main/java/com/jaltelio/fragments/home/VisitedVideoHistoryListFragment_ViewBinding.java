/*
 * Binds the visited-history fragment's recycler list, swipe-refresh layout and empty-state view
 * from an inflated view. unbind nulls all three before the base binding releases its references.
 */
package com.jaltelio.fragments.home;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.jaltelio.BaseClasses.BaseFragment_ViewBinding;
import com.jaltelio.R;

public class VisitedVideoHistoryListFragment_ViewBinding extends BaseFragment_ViewBinding {
  private VisitedVideoHistoryListFragment target;

  @UiThread
  public VisitedVideoHistoryListFragment_ViewBinding(VisitedVideoHistoryListFragment target,
      View source) {
    super(target, source);
    this.target = target;

    // Each lookup throws with the field name if its id is missing. Type-checked lookups also throw
    // on a view of the wrong class.
    target.recyclerCommonList = Utils.findRequiredViewAsType(source, R.id.recyclerCommonList, "field 'recyclerCommonList'", RecyclerView.class);
    target.loSwpCommonLayout = Utils.findRequiredViewAsType(source, R.id.swpCommonLayout, "field 'loSwpCommonLayout'", SwipeRefreshLayout.class);
    // noItemView is bound as a plain View, so any view type with that id is accepted.
    target.loNoItemView = Utils.findRequiredView(source, R.id.noItemView, "field 'loNoItemView'");
  }

  @Override
  public void unbind() {
    VisitedVideoHistoryListFragment target = this.target;
    // The first unbind clears target, so calling unbind again fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerCommonList = null;
    target.loSwpCommonLayout = null;
    target.loNoItemView = null;

    super.unbind();
  }
}
