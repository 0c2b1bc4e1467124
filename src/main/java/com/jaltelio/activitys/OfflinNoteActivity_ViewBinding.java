/*
 * Fills the six view fields of an OfflinNoteActivity from its layout and clears them again on
 * unbind(). Each lookup is required, so binding throws if any id is missing or a view has the
 * wrong type. noItemView is fetched as a plain View, with no type check.
 */
package com.jaltelio.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltelio.CustomClass.CustomTextView;
import com.jaltelio.R;

public class OfflinNoteActivity_ViewBinding implements Unbinder {
  private OfflinNoteActivity target;

  @UiThread
  public OfflinNoteActivity_ViewBinding(OfflinNoteActivity target) {
    // The activity's decor view is the root under which all ids are searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OfflinNoteActivity_ViewBinding(OfflinNoteActivity target, View source) {
    this.target = target;

    target.recyclerCommonList = Utils.findRequiredViewAsType(source, R.id.recyclerCommonList, "field 'recyclerCommonList'", RecyclerView.class);
    target.loSwpCommonLayout = Utils.findRequiredViewAsType(source, R.id.swpCommonLayout, "field 'loSwpCommonLayout'", SwipeRefreshLayout.class);
    target.mRelativeLayout = Utils.findRequiredViewAsType(source, R.id.mRelativeLayout, "field 'mRelativeLayout'", RelativeLayout.class);
    target.loImageBackIcon = Utils.findRequiredViewAsType(source, R.id.imageBackIcon, "field 'loImageBackIcon'", ImageView.class);
    target.loTvTitleToolbar = Utils.findRequiredViewAsType(source, R.id.tvTitleToolbar, "field 'loTvTitleToolbar'", CustomTextView.class);
    target.loNoItemView = Utils.findRequiredView(source, R.id.noItemView, "field 'loNoItemView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    OfflinNoteActivity target = this.target;
    // Clearing target before nulling the fields makes a second unbind() throw instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerCommonList = null;
    target.loSwpCommonLayout = null;
    target.mRelativeLayout = null;
    target.loImageBackIcon = null;
    target.loTvTitleToolbar = null;
    target.loNoItemView = null;
  }
}
