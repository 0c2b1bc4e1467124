/*
 * Binds the tab strip and pager of the earn-and-learn layout to the fragment's fields when the
 * view is created, and sets them back to null in unbind(), which may be called only once.
 */
package com.jaltelio.fragments;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.jaltelio.BaseClasses.BaseFragment_ViewBinding;
import com.jaltelio.R;

public class EarnAndLearnFragments_ViewBinding extends BaseFragment_ViewBinding {
  private EarnAndLearnFragments target;

  @UiThread
  public EarnAndLearnFragments_ViewBinding(EarnAndLearnFragments target, View source) {
    super(target, source);

    this.target = target;

    // Both lookups throw if the layout lacks the id or the view has another type; the fragment
    // uses these fields in setUpWipager.
    target.mTabEarnNLearn = Utils.findRequiredViewAsType(source, R.id.tabEarnNLearn, "field 'mTabEarnNLearn'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    EarnAndLearnFragments target = this.target;
    // A second unbind() would find target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabEarnNLearn = null;
    target.mViewPager = null;

    super.unbind();
  }
}
