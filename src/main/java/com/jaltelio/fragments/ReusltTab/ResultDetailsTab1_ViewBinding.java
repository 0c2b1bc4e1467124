/*
 * Sets ResultDetailsTab1's two view fields from the inflated layout and clears them again on
 * unbind. The constructor fails if either id is missing or has the wrong view type. unbind may run
 * only once: it drops the target, and a second call throws IllegalStateException.
 */
package com.jaltelio.fragments.ReusltTab;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltelio.R;

public class ResultDetailsTab1_ViewBinding implements Unbinder {
    private ResultDetailsTab1 target;

    @UiThread
    public ResultDetailsTab1_ViewBinding(ResultDetailsTab1 target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerCommonList, "field 'mRecyclerView'", RecyclerView.class);
        target.loSwpCommonLayout = Utils.findRequiredViewAsType(source, R.id.swpCommonLayout, "field 'loSwpCommonLayout'", SwipeRefreshLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ResultDetailsTab1 target = this.target;
        // target is set to null right after this check, so any later unbind call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.loSwpCommonLayout = null;
    }
}
