/*
 * Butter Knife binding for OfflinVideoActivity. The constructor looks up each @BindView id under a
 * root view and assigns the typed view to the matching activity field, and unbind sets those
 * fields back to null. ButterKnife.bind(this) in onCreate creates it, so setContentView must run
 * first for the ids to be found.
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

import com.jaltelio.CustomClass.CustomAppCompatButton;
import com.jaltelio.CustomClass.CustomTextView;
import com.jaltelio.R;

public class OfflinVideoActivity_ViewBinding implements Unbinder {
  private OfflinVideoActivity target;

  @UiThread
  public OfflinVideoActivity_ViewBinding(OfflinVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OfflinVideoActivity_ViewBinding(OfflinVideoActivity target, View source) {
    this.target = target;

    target.recyclerCommonList = Utils.findRequiredViewAsType(source, R.id.recyclerCommonList, "field 'recyclerCommonList'", RecyclerView.class);
    target.loSwpCommonLayout = Utils.findRequiredViewAsType(source, R.id.swpCommonLayout, "field 'loSwpCommonLayout'", SwipeRefreshLayout.class);
    target.loTvSelectAll = Utils.findRequiredViewAsType(source, R.id.tvSelectAll, "field 'loTvSelectAll'", CustomTextView.class);
    target.loBtnDeleteAll = Utils.findRequiredViewAsType(source, R.id.btnDeleteAll, "field 'loBtnDeleteAll'", CustomAppCompatButton.class);
    target.mRelativeLayout = Utils.findRequiredViewAsType(source, R.id.mRelativeLayout, "field 'mRelativeLayout'", RelativeLayout.class);
    target.loImageBackIcon = Utils.findRequiredViewAsType(source, R.id.imageBackIcon, "field 'loImageBackIcon'", ImageView.class);
    target.loTvTitleToolbar = Utils.findRequiredViewAsType(source, R.id.tvTitleToolbar, "field 'loTvTitleToolbar'", CustomTextView.class);
    target.loNoItemView = Utils.findRequiredView(source, R.id.noItemView, "field 'loNoItemView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    OfflinVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerCommonList = null;
    target.loSwpCommonLayout = null;
    target.loTvSelectAll = null;
    target.loBtnDeleteAll = null;
    target.mRelativeLayout = null;
    target.loImageBackIcon = null;
    target.loTvTitleToolbar = null;
    target.loNoItemView = null;
  }
}
