/*
 * Looks up the title text, icon image and row layout of a drawer row by resource id, stores them
 * in the holder's fields, and sets those fields to null again on unbind. Each lookup requires a
 * view with that id and the given type.
 */
package com.jaltelio.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltelio.CustomClass.CustomTextView;
import com.jaltelio.R;

public class DrawerAdapter$DrawerViewHolder_ViewBinding implements Unbinder {
  private DrawerAdapter.DrawerViewHolder target;

  @UiThread
  public DrawerAdapter$DrawerViewHolder_ViewBinding(DrawerAdapter.DrawerViewHolder target,
      View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", CustomTextView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
    target.list_row = Utils.findRequiredViewAsType(source, R.id.list_row, "field 'list_row'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DrawerAdapter.DrawerViewHolder target = this.target;
    // Clearing target first makes a repeated unbind throw rather than null the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivIcon = null;
    target.list_row = null;
  }
}
