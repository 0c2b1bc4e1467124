/*
 * Keeps two parallel lists, pages and their titles, that addFragment fills together, so index i in
 * both belongs to the same page; the pager reads the count, page and title by that position.
 */
package com.jaltelio.adapter.PagerAdapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through the fragments added with addFragment, in that order, each with its tab title.
 */
public class TabsPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> moFragments = new ArrayList<>();
    private final List<String> moTitles = new ArrayList<>();

    public TabsPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Nothing here calls notifyDataSetChanged, so pages added after the pager has read the count
     * need that call as well.
     */
    public void addFragment(Fragment fragment, String title) {
        moFragments.add(fragment);
        moTitles.add(title);
    }

    @Override
    public Fragment getItem(int position) {
        return moFragments.get(position);
    }

    @Override
    public int getCount() {
        return moFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return moTitles.get(position);
    }
}
