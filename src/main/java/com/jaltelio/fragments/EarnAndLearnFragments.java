/*
 * A tabbed fragment with two pages, coupons then wallet, in a ViewPager whose tabs come from a
 * TabLayout. onViewCreated builds the adapter, links the tabs to the pager and then listens for
 * page changes. When a page is selected, the listener asks the adapter for the tab at that index
 * and calls its refresh(false).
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
import com.jaltelio.fragments.PagerTab.CouponsTab;
import com.jaltelio.fragments.PagerTab.WalletTab;

public class EarnAndLearnFragments extends BaseFragment {
    @BindView(R.id.tabEarnNLearn)
    TabLayout mTabEarnNLearn;
    @BindView(R.id.pager)
    ViewPager mViewPager;
    /**
     * Assigned in setUpWipager(); the page listener reads it, so it must be set before any page is
     * selected.
     */
    TabsPagerAdapter pagerAdapter;

    public static Fragment getInstance() {
        return new EarnAndLearnFragments();
    }

    @Override
    public final int getLayoutResource() {
        return R.layout.fragments_earn_and_learn_layouts;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter has to exist before the listener below is added, since onPageSelected calls
        // pagerAdapter.getItem.
        setUpWipager();
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Refresh the tab that just became visible
                switch (position) {
                    // The casts depend on the order of addFragment calls in setUpWipager: index 0
                    // is CouponsTab and index 1 is WalletTab. Adding or reordering tabs means
                    // updating these cases, or the cast throws ClassCastException.
                    case 0:
                        ((CouponsTab) pagerAdapter.getItem(position)).refresh(false);
                        break;
                    case 1:
                        ((WalletTab) pagerAdapter.getItem(position)).refresh(false);
                        break;

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void setUpWipager() {
        CouponsTab couponsTab = new CouponsTab();
        WalletTab walletTab = new WalletTab();
        // The child fragment manager makes the tab fragments belong to this fragment rather than
        // to the activity.
        pagerAdapter = new TabsPagerAdapter(getChildFragmentManager());
        pagerAdapter.addFragment(couponsTab, "Coupons");
        pagerAdapter.addFragment(walletTab, "Wallet");
        mViewPager.setAdapter(pagerAdapter);
        // setupWithViewPager builds one tab for each adapter page and uses the titles passed to
        // addFragment.
        mTabEarnNLearn.setupWithViewPager(mViewPager);
        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
        }
    }
}
