/*
 * Binds the four views of a bottom-sheet list row to the holder's fields by looking each one up by
 * resource id in the row view and checking its type, and clears them again in unbind. The
 * constructor has to run before unbind, and unbind works only once.
 */
package com.jaltelio.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltelio.CustomClass.CustomTextView;
import com.jaltelio.R;

public class BottomSheetCommonListAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private BottomSheetCommonListAdapter.MyViewHolder target;

  @UiThread
  public BottomSheetCommonListAdapter$MyViewHolder_ViewBinding(
      BottomSheetCommonListAdapter.MyViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is absent from the layout or the
    // view has another type, so a layout change shows up when the row is bound.
    target.textCollectionName = Utils.findRequiredViewAsType(source, R.id.textCollectionName, "field 'textCollectionName'", CustomTextView.class);
    target.tvCounts = Utils.findRequiredViewAsType(source, R.id.tvCounts, "field 'tvCounts'", CustomTextView.class);
    target.leneViewBox = Utils.findRequiredViewAsType(source, R.id.leneViewBox, "field 'leneViewBox'", RelativeLayout.class);
    target.rlCountBox = Utils.findRequiredViewAsType(source, R.id.rlCountBox, "field 'rlCountBox'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BottomSheetCommonListAdapter.MyViewHolder target = this.target;
    // The first unbind sets target to null, so a second call throws here instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textCollectionName = null;
    target.tvCounts = null;
    target.leneViewBox = null;
    target.rlCountBox = null;
  }
}
