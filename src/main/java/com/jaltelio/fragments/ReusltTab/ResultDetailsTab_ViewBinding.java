/*
 * Binds ResultDetailsTab's list and swipe layout on top of the fields bound by
 * BaseFragment_ViewBinding. The constructor calls super first, and unbind clears this class's
 * fields before calling super.unbind. Base and subclass bindings are therefore set up and torn
 * down in matching order. A second unbind throws IllegalStateException.
 */
package com.jaltelio.fragments.ReusltTab;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.jaltelio.BaseClasses.BaseFragment_ViewBinding;
import com.jaltelio.R;

public class ResultDetailsTab_ViewBinding extends BaseFragment_ViewBinding {
    private ResultDetailsTab target;

    @UiThread
    public ResultDetailsTab_ViewBinding(ResultDetailsTab target, View source) {
        super(target, source);

        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerCommonList, "field 'mRecyclerView'", RecyclerView.class);
        target.loSwpCommonLayout = Utils.findRequiredViewAsType(source, R.id.swpCommonLayout, "field 'loSwpCommonLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        ResultDetailsTab target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.loSwpCommonLayout = null;

        // Called last, so the base class tears down its own bindings after these fields are
        // cleared.
        super.unbind();
    }
}
