/*
 * Connects CouponsTab's four annotated view fields to views in the given root and clears them
 * again on unbind. The superclass binds the base fragment's own fields first and unbinds them
 * last.
 */
package com.jaltelio.fragments.PagerTab;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ScrollView;

import butterknife.internal.Utils;

import com.jaltelio.BaseClasses.BaseFragment_ViewBinding;
import com.jaltelio.CustomClass.CustomAppCompatButton;
import com.jaltelio.CustomClass.CustomTextView;
import com.jaltelio.R;

public class CouponsTab_ViewBinding extends BaseFragment_ViewBinding {
  private CouponsTab target;

  @UiThread
  public CouponsTab_ViewBinding(CouponsTab target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so the bound layout
    // must contain all four views.
    target.tvEarnNlearDescription = Utils.findRequiredViewAsType(source, R.id.tvEarnNlearDescription, "field 'tvEarnNlearDescription'", CustomTextView.class);
    target.loBtnDonationlink = Utils.findRequiredViewAsType(source, R.id.btnDonationlink, "field 'loBtnDonationlink'", CustomAppCompatButton.class);
    target.loSCROLLER_ID = Utils.findRequiredViewAsType(source, R.id.SCROLLER_ID, "field 'loSCROLLER_ID'", ScrollView.class);
    target.loSvCouponList = Utils.findRequiredViewAsType(source, R.id.svCouponList, "field 'loSvCouponList'", ScrollView.class);
  }

  @Override
  public void unbind() {
    CouponsTab target = this.target;
    // A second unbind call fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEarnNlearDescription = null;
    target.loBtnDonationlink = null;
    target.loSCROLLER_ID = null;
    target.loSvCouponList = null;

    super.unbind();
  }
}
