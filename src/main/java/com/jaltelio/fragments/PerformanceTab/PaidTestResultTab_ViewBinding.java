/*
 * Binds PaidTestResultTab's list, swipe layout and empty view from an inflated layout, and clears
 * those fields again on unbind.
 */
package com.jaltelio.fragments.PerformanceTab;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.jaltelio.BaseClasses.BaseFragment_ViewBinding;
import com.jaltelio.R;

@SuppressWarnings("ALL")
public class PaidTestResultTab_ViewBinding extends BaseFragment_ViewBinding {
  private PaidTestResultTab target;

  @UiThread
  public PaidTestResultTab_ViewBinding(PaidTestResultTab target, View source) {
    // The base bindings are set up first; a required lookup fails with the field's name if its id
    // is absent.
    super(target, source);
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerCommonList, "field 'mRecyclerView'", RecyclerView.class);
    target.loSwpCommonLayout = Utils.findRequiredViewAsType(source, R.id.swpCommonLayout, "field 'loSwpCommonLayout'", SwipeRefreshLayout.class);
    target.loNoItemView = Utils.findRequiredView(source, R.id.noItemView, "field 'loNoItemView'");
  }

  @Override
  public void unbind() {
    PaidTestResultTab target = this.target;
    // Calling unbind twice throws, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.loSwpCommonLayout = null;
    target.loNoItemView = null;

    // These fields are released before the base class releases its own.
    super.unbind();
  }
}
