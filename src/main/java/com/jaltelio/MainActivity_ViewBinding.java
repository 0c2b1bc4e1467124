/*
 * Finds the back view in the activity's views and attaches a debounced click listener that calls
 * the activity. It holds the activity and the view until unbind, which may run only once.
 */
package com.jaltelio;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Wires MainActivity's toolbar back arrow to viewBackClick, and detaches it again on unbind.
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View loBackView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Searches from the window's decor view, so ivCommonBack must already be in the activity's
    // content view when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ivCommonBack, "method 'viewBackClick'");
    loBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Because target is nulled on the first call, any second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    loBackView.setOnClickListener(null);
    loBackView = null;
  }
}
