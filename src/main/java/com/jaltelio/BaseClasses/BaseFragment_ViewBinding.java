package com.jaltelio.BaseClasses;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

/**
 * ButterKnife binding of BaseFragment, the super binding of the fragments' bindings. The base
 * itself binds no views.
 */
public class BaseFragment_ViewBinding implements Unbinder {
    private BaseFragment target;

    /**
     * There is only a view-source constructor, because fragments bind against their inflated view.
     */
    @UiThread
    public BaseFragment_ViewBinding(BaseFragment target, View source) {
        this.target = target;
    }

    @Override
    @CallSuper
    public void unbind() {
        // Unbinding twice throws, and @CallSuper makes subclass bindings reach this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;
    }
}
