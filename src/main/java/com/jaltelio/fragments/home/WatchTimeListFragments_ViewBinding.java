/*
 * Binds the watch-time fragment's text view from an inflated view and releases it on unbind.
 */
package com.jaltelio.fragments.home;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.jaltelio.BaseClasses.BaseFragment_ViewBinding;
import com.jaltelio.CustomClass.CustomTextView;
import com.jaltelio.R;

public class WatchTimeListFragments_ViewBinding extends BaseFragment_ViewBinding {
  private WatchTimeListFragments target;

  @UiThread
  public WatchTimeListFragments_ViewBinding(WatchTimeListFragments target, View source) {
    super(target, source);
    this.target = target;

    // The lookup throws with the field name if tvWatchTime is missing or is not a CustomTextView.
    target.loTvWatchTime = Utils.findRequiredViewAsType(source, R.id.tvWatchTime, "field 'loTvWatchTime'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    WatchTimeListFragments target = this.target;
    // The first unbind clears target, so a repeated call fails here instead of nulling fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loTvWatchTime = null;

    super.unbind();
  }
}
