/*
 * A fragment with no behaviour of its own beyond reporting 0 as its layout resource to
 * BaseFragment.
 */
package com.jaltelio.fragments;

import com.jaltelio.BaseClasses.BaseFragment;

public class FragmentsMyReview extends BaseFragment {
    @Override
    public int getLayoutResource() {
        return 0;
    }
}
