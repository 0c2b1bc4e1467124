/*
 * Binds the drawer's RecyclerView to the FragmentDrawer field when the view is created;
 * onViewCreated uses that field. unbind() sets it back to null and may run only once.
 */
package com.jaltelio.fragments;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.jaltelio.BaseClasses.BaseFragment_ViewBinding;
import com.jaltelio.R;

public class FragmentDrawer_ViewBinding extends BaseFragment_ViewBinding {
  private FragmentDrawer target;

  @UiThread
  public FragmentDrawer_ViewBinding(FragmentDrawer target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the layout has no drawerList view or if that view is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.drawerList, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FragmentDrawer target = this.target;
    // The null check stops a second unbind() from clearing the field again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    super.unbind();
  }
}
