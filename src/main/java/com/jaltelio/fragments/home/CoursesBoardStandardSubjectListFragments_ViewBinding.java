/*
 * Connects the two views named in the layout to the fragment's list fields and clears them again
 * on unbind. The constructor goes through Utils.findRequiredViewAsType, which is meant to fail
 * when an id is missing or has the wrong view type. unbind nulls target on its first call, so a
 * second call throws.
 */
package com.jaltelio.fragments.home;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.jaltelio.BaseClasses.BaseFragment_ViewBinding;
import com.jaltelio.R;

public class CoursesBoardStandardSubjectListFragments_ViewBinding extends BaseFragment_ViewBinding {
    private CoursesBoardStandardSubjectListFragments target;

    @UiThread
    public CoursesBoardStandardSubjectListFragments_ViewBinding(CoursesBoardStandardSubjectListFragments target, View source) {
        super(target, source);

        this.target = target;

        target.recyclerCommonList = Utils.findRequiredViewAsType(source, R.id.recyclerCommonList, "field 'recyclerCommonList'", RecyclerView.class);
        target.loSwpCommonLayout = Utils.findRequiredViewAsType(source, R.id.swpCommonLayout, "field 'loSwpCommonLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        CoursesBoardStandardSubjectListFragments target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fragment's fields are nulled before super.unbind hands over to the base binding.
        target.recyclerCommonList = null;
        target.loSwpCommonLayout = null;

        super.unbind();
    }
}
