/*
 * Wires the six settings buttons to their click methods on SettingMainFragment. Each button view
 * is kept in a field so unbind can remove its listener later. All listeners are debouncing, so a
 * repeated tap arriving in the same frame does not run the method twice.
 */
package com.jaltelio.fragments;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltelio.BaseClasses.BaseFragment_ViewBinding;
import com.jaltelio.R;

public class SettingMainFragment_ViewBinding extends BaseFragment_ViewBinding {
  private SettingMainFragment target;

  /**
   * Kept only so unbind can reach these views and clear their listeners.
   */
  private View privacyPolicyView;
  private View careerView;
  private View refundPolicyView;
  private View aboutUsView;
  private View faqsView;
  private View contactUsView;

  @UiThread
  public SettingMainFragment_ViewBinding(final SettingMainFragment target,View source) {
    super(target, source);

    this.target = target;

    // A single local is reused for each lookup, and each result is copied into its own field.
    View view;
    // The quoted method name is used only in the error message raised when the view is missing.
    view = Utils.findRequiredView(source, R.id.btnPrivacyPolicy, "method 'privacyPolicyClick'");
    privacyPolicyView = view;
    // Butter Knife's debouncing listener drops a second click posted in the same frame before
    // calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.privacyPolicyClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCareer, "method 'careerClick'");
    careerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.careerClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRefundPolicy, "method 'refundPolicyClick'");
    refundPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.refundPolicyClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnAboutUs, "method 'aboutUsClick'");
    aboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.aboutUsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnFaqs, "method 'faqsClick'");
    faqsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.faqsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnContactUsDetails, "method 'contactUsClick'");
    contactUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.contactUsClick();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, so each binding can be cleared just once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener stops the buttons from keeping the fragment reachable through the
    // listener's closure.
    privacyPolicyView.setOnClickListener(null);
    privacyPolicyView = null;
    careerView.setOnClickListener(null);
    careerView = null;
    refundPolicyView.setOnClickListener(null);
    refundPolicyView = null;
    aboutUsView.setOnClickListener(null);
    aboutUsView = null;
    faqsView.setOnClickListener(null);
    faqsView = null;
    contactUsView.setOnClickListener(null);
    contactUsView = null;

    // The base class is unbound only after this class's views are cleared.
    super.unbind();
  }
}
