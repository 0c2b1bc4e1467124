/*
 * Finds the category fragment's RecyclerView and no-item view by id in the inflated layout and
 * assigns them to its fields. unbind clears the fields again. It throws if unbind is called a
 * second time.
 */
package com.jaltelio.fragments;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.jaltelio.BaseClasses.BaseFragment_ViewBinding;
import com.jaltelio.R;

public class VideoCategoriesFragment_ViewBinding extends BaseFragment_ViewBinding {
    private VideoCategoriesFragment target;

    @UiThread
    public VideoCategoriesFragment_ViewBinding(VideoCategoriesFragment target, View source) {
        super(target, source);
        this.target = target;
        // findRequiredViewAsType fails at bind time if the layout lacks this id or the view has
        // another type.
        target.fmRecyclerViewVideoCategoriesList = Utils.findRequiredViewAsType(source,
                R.id.recyclerViewVideoCategoriesList, "field 'fmRecyclerViewVideoCategoriesList'",
                RecyclerView.class);
        target.loNoItemView = Utils.findRequiredView(source, R.id.noItemView, "field 'loNoItemView'");
    }

    @Override
    public void unbind() {
        VideoCategoriesFragment target = this.target;
        // A second unbind throws, because target was already cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.fmRecyclerViewVideoCategoriesList = null;
        target.loNoItemView = null;
        // The base class unbinds only after this class's own fields have been cleared.
        super.unbind();
    }
}
