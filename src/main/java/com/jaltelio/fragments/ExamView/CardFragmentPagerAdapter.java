package com.jaltelio.fragments.ExamView;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

/**
 * A fragment-based pager of blank exam cards, one per question, with the cards' base elevation.
 * StartExamActivity builds one but pages with CardPagerAdapter, which shows the questions.
 */
public class CardFragmentPagerAdapter extends FragmentStatePagerAdapter {

    private final float mBaseElevation;
    private final int mCount;

    public CardFragmentPagerAdapter(FragmentManager fm, float baseElevation, int count) {
        super(fm);
        mBaseElevation = baseElevation;
        mCount = count;
    }

    @Override
    public Fragment getItem(int position) {
        // Every call builds a new blank fragment; the state adapter calls it again for a page it
        // destroyed earlier.
        return new Fragment();
    }

    @Override
    public int getCount() {
        // The count is fixed when the adapter is built.
        return mCount;
    }
}
