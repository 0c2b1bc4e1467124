/*
 * Looks up the three views CommentsChildList needs, by id under a root view, and assigns them to
 * its fields; unbind clears those fields and can run only once.
 */
package com.jaltelio.activitys;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.jaltelio.BaseClasses.BaseActivity_ViewBinding;
import com.jaltelio.R;

public class CommentsChildList_ViewBinding extends BaseActivity_ViewBinding {
    private CommentsChildList target;

    @UiThread
    public CommentsChildList_ViewBinding(CommentsChildList target) {
        // Uses the window's decor view as the root for the lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CommentsChildList_ViewBinding(CommentsChildList target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup requires the view to exist with the given type; the description string names
        // the field in the error raised otherwise.
        target.loRecyclerCommonList = Utils.findRequiredViewAsType(source, R.id.recyclerCommonList, "field 'loRecyclerCommonList'", RecyclerView.class);
        target.loSwpCommonLayout = Utils.findRequiredViewAsType(source, R.id.swpCommonLayout, "field 'loSwpCommonLayout'", SwipeRefreshLayout.class);
        target.mRelativeLayout = Utils.findRequiredViewAsType(source, R.id.mRelativeLayout, "field 'mRelativeLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        CommentsChildList target = this.target;
        // A second unbind throws because the target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.loRecyclerCommonList = null;
        target.loSwpCommonLayout = null;
        target.mRelativeLayout = null;

        // The base class unbinds after this class's own fields are cleared.
        super.unbind();
    }
}
