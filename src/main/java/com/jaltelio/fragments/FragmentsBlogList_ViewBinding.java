/*
 * Looks up the button, the swipe layout and the list in the inflated view and stores them in the
 * fragment's fields. It sends button clicks to viewFabClick. unbind nulls those fields and
 * detaches the click listener, which is why hideRefresh checks for null.
 */
package com.jaltelio.fragments;

import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltelio.BaseClasses.BaseFragment_ViewBinding;
import com.jaltelio.R;

public class FragmentsBlogList_ViewBinding extends BaseFragment_ViewBinding {
  private FragmentsBlogList target;

  private View viewFabAdd;

  @UiThread
  public FragmentsBlogList_ViewBinding(final FragmentsBlogList target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // If the layout lacks this id, the lookup fails with an exception naming the field and the
    // method.
    view = Utils.findRequiredView(source, R.id.fabAdd, "field 'lofabAdd' and method 'viewFabClick'");
    target.lofabAdd = Utils.castView(view, R.id.fabAdd, "field 'lofabAdd'", FloatingActionButton.class);
    viewFabAdd = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks, so one tap starts at most one
    // screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewFabClick();
      }
    });
    target.loSwpCommonLayout = Utils.findRequiredViewAsType(source, R.id.swpCommonLayout, "field 'loSwpCommonLayout'", SwipeRefreshLayout.class);
    target.loRecyclerCommonList = Utils.findRequiredViewAsType(source, R.id.recyclerCommonList, "field 'loRecyclerCommonList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FragmentsBlogList target = this.target;
    // Calling unbind a second time is an error, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lofabAdd = null;
    target.loSwpCommonLayout = null;
    target.loRecyclerCommonList = null;

    // The button is kept in its own field so its listener can be removed here.
    viewFabAdd.setOnClickListener(null);
    viewFabAdd = null;

    super.unbind();
  }
}
