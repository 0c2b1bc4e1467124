/*
 * Binds CategoryDownloadPdfFragment's RecyclerView and SwipeRefreshLayout fields to views of the
 * inflated layout after the base binding has run. unbind nulls both fields, then calls the base
 * unbind, and it can run only once.
 */
package com.jaltelio.fragments.home;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.jaltelio.BaseClasses.BaseFragment_ViewBinding;
import com.jaltelio.R;

public class CategoryDownloadPdfFragment_ViewBinding extends BaseFragment_ViewBinding {
    private CategoryDownloadPdfFragment target;

    @UiThread
    public CategoryDownloadPdfFragment_ViewBinding(CategoryDownloadPdfFragment target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws if either id is missing from the layout or has another
        // view type, so binding fails at once instead of leaving a null field.
        target.fmRecyclerViewDownloadPdfList = Utils.findRequiredViewAsType(source, R.id.recyclerViewDownloadPdfList, "field 'fmRecyclerViewDownloadPdfList'", RecyclerView.class);
        target.loSwpDownloadPdfList = Utils.findRequiredViewAsType(source, R.id.swpDownloadPdfList, "field 'loSwpDownloadPdfList'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        CategoryDownloadPdfFragment target = this.target;
        // A second unbind throws here, because target was set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fmRecyclerViewDownloadPdfList = null;
        target.loSwpDownloadPdfList = null;

        super.unbind();
    }
}
