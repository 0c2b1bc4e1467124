/*
 * Butter Knife binding for BuyCoursesDetailsFragments: after the base binding runs, the
 * constructor looks up the list and the swipe layout by id in the source view and stores them in
 * the fragment's fields. unbind clears those fields and then calls the base unbind.
 */
package com.jaltelio.fragments.home;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.jaltelio.BaseClasses.BaseFragment_ViewBinding;
import com.jaltelio.R;

public class BuyCoursesDetailsFragments_ViewBinding extends BaseFragment_ViewBinding {
    private BuyCoursesDetailsFragments target;

    @UiThread
    public BuyCoursesDetailsFragments_ViewBinding(BuyCoursesDetailsFragments target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view has a
        // different type.
        target.recyclerCommonList = Utils.findRequiredViewAsType(source, R.id.recyclerCommonList, "field 'recyclerCommonList'", RecyclerView.class);
        target.loSwpCommonLayout = Utils.findRequiredViewAsType(source, R.id.swpCommonLayout, "field 'loSwpCommonLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        BuyCoursesDetailsFragments target = this.target;
        // A second call to unbind throws, because target was set to null by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerCommonList = null;
        target.loSwpCommonLayout = null;

        super.unbind();
    }
}
