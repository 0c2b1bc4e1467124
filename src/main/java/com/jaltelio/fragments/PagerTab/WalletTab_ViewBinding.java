/*
 * Binds the WalletTab's total text view by id on top of the base fragment's bindings. On unbind it
 * clears that field before the base class releases its own, and a second unbind throws.
 */
package com.jaltelio.fragments.PagerTab;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.jaltelio.BaseClasses.BaseFragment_ViewBinding;
import com.jaltelio.CustomClass.CustomTextView;
import com.jaltelio.R;

public class WalletTab_ViewBinding extends BaseFragment_ViewBinding {
  private WalletTab target;

  @UiThread
  public WalletTab_ViewBinding(WalletTab target, View source) {
    super(target, source);
    this.target = target;

    target.loTvTotalEarn = Utils.findRequiredViewAsType(source, R.id.tvTotalEarn, "field 'loTvTotalEarn'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    WalletTab target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loTvTotalEarn = null;

    super.unbind();
  }
}
