/*
 * Hosts three test-result tabs in a ViewPager linked to a TabLayout and refreshes a tab when the
 * user switches to it. setUpWipager adds the tabs in a fixed order: paid, demo, then weekly.
 * onPageSelected casts the page at each position to the tab type it expects, so the two must keep
 * the same order.
 */
package com.jaltelio.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.jaltelio.BaseClasses.BaseFragment;
import com.jaltelio.R;
import com.jaltelio.adapter.PagerAdapter.TabsPagerAdapter;
import com.jaltelio.fragments.PerformanceTab.DemoTestResultTab;
import com.jaltelio.fragments.PerformanceTab.PaidTestResultTab;
import com.jaltelio.fragments.PerformanceTab.WeeklyTestResultTab;

public class PerformanceFragments extends BaseFragment {

    @BindView(R.id.tabPerformance)
    TabLayout mTabPerformance;

    @BindView(R.id.pagerPerformance)
    ViewPager mViewPagerPerformance;

    /**
     * Built by setUpWipager and read again by the page listener to reach the tab fragments.
     */
    TabsPagerAdapter tabsAdapter;

    public static Fragment getInstance() {
        return new PerformanceFragments();
    }
    @Override
    public final int getLayoutResource() {
        return R.layout.fragments_performance_layout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs before the listener is added, so tabsAdapter is already set when a page change
        // arrives.
        setUpWipager();


        mViewPagerPerformance.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each position is cast to the type added at that index; reordering the
                // addFragment calls without changing these cases would cause a ClassCastException.
                switch (position) {
                    // onPageSelected fires on page changes, so the first tab shown when the screen
                    // opens is not refreshed here.
                    case 0:
                        (( PaidTestResultTab) tabsAdapter.getItem(position)).refresh(false);
                        break;
                    case 1:
                        (( DemoTestResultTab) tabsAdapter.getItem(position)).refresh(false);
                        break;
                    case 2:
                        (( WeeklyTestResultTab) tabsAdapter.getItem(position)).refresh(false);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void setUpWipager() {
        PaidTestResultTab paidTestResultTab = new PaidTestResultTab();
        DemoTestResultTab demoTestResultTab = new DemoTestResultTab();
        WeeklyTestResultTab weeklyTestResultTab = new WeeklyTestResultTab();
// Uses the child fragment manager, so the tab fragments belong to this fragment rather than to the
// activity.
tabsAdapter = new TabsPagerAdapter(getChildFragmentManager());
        tabsAdapter.addFragment(paidTestResultTab, "Paid Test");
        // The demo tab is labelled "Daily Test".
        tabsAdapter.addFragment(demoTestResultTab, "Daily Test");
        tabsAdapter.addFragment(weeklyTestResultTab, "Weekly Test");
        mViewPagerPerformance.setAdapter(tabsAdapter);
        mTabPerformance.setupWithViewPager(mViewPagerPerformance);
        if (tabsAdapter != null)
            tabsAdapter.notifyDataSetChanged();
    }

}
