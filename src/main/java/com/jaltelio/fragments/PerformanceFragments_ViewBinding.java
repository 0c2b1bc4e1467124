/*
 * Connects PerformanceFragments' tab strip and pager fields to their views, and clears them again
 * on unbind.
 */
package com.jaltelio.fragments;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.jaltelio.BaseClasses.BaseFragment_ViewBinding;
import com.jaltelio.R;

public class PerformanceFragments_ViewBinding extends BaseFragment_ViewBinding {
    private PerformanceFragments target;

    @UiThread
    public PerformanceFragments_ViewBinding(PerformanceFragments target, View source) {
        super(target, source);

        this.target = target;

        target.mTabPerformance = Utils.findRequiredViewAsType(source, R.id.tabPerformance, "field 'mTabPerformance'", TabLayout.class);
        // Each lookup fails, naming the field, if the view is missing or has a different type.
        target.mViewPagerPerformance = Utils.findRequiredViewAsType(source, R.id.pagerPerformance, "field 'mViewPagerPerformance'", ViewPager.class);
    }

    @Override
    public void unbind() {
        PerformanceFragments target = this.target;
        // A second unbind throws, so each binding is cleared just once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTabPerformance = null;
        target.mViewPagerPerformance = null;

        // The fragment's own fields are cleared before the base class unbinds.
        super.unbind();
    }
}
