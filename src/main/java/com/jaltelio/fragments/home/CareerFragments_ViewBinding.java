/*
 * Binds CareerFragments' RecyclerView and SwipeRefreshLayout fields to views of the inflated
 * layout after the base binding, and clears them on unbind.
 */
package com.jaltelio.fragments.home;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.jaltelio.BaseClasses.BaseFragment_ViewBinding;
import com.jaltelio.R;

public class CareerFragments_ViewBinding extends BaseFragment_ViewBinding {
    private CareerFragments target;

    @UiThread
    public CareerFragments_ViewBinding(CareerFragments target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type, so a
        // layout without these ids fails here.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerCommonList, "field 'mRecyclerView'", RecyclerView.class);
        target.loSwpCommonLayout = Utils.findRequiredViewAsType(source, R.id.swpCommonLayout, "field 'loSwpCommonLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        CareerFragments target = this.target;
        // unbind works once; a second call throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.loSwpCommonLayout = null;

        super.unbind();
    }
}
