/*
 * Connects VisionKattaFragment's six view fields to views in its layout and later releases them.
 * The constructor first lets the base binding do its part, then looks up each id in source with
 * Utils.findRequiredViewAsType, which throws if a view is missing or of another type. unbind
 * clears the fields and then calls the base unbind.
 */
package com.jaltelio.fragments.ChatModule;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.jaltelio.BaseClasses.BaseFragment_ViewBinding;
import com.jaltelio.CustomClass.CustomEditText;
import com.jaltelio.R;

public class VisionKattaFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Set from construction until unbind; null means the bindings are already cleared.
   */
  private VisionKattaFragment target;

  @UiThread
  public VisionKattaFragment_ViewBinding(VisionKattaFragment target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerCommonList = Utils.findRequiredViewAsType(source, R.id.recyclerChatList, "field 'recyclerCommonList'", RecyclerView.class);
    target.loSwpCommonLayout = Utils.findRequiredViewAsType(source, R.id.swpChatList, "field 'loSwpCommonLayout'", SwipeRefreshLayout.class);
    target.loTvSearch = Utils.findRequiredViewAsType(source, R.id.tvSearch, "field 'loTvSearch'", CustomEditText.class);
    target.loLlSearchBox = Utils.findRequiredViewAsType(source, R.id.llSearchBox, "field 'loLlSearchBox'", LinearLayout.class);
    target.loRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcvSearchList, "field 'loRecyclerView'", RecyclerView.class);
    target.loNoItemView = Utils.findRequiredViewAsType(source, R.id.noItemView, "field 'loNoItemView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    VisionKattaFragment target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerCommonList = null;
    target.loSwpCommonLayout = null;
    target.loTvSearch = null;
    target.loLlSearchBox = null;
    target.loRecyclerView = null;
    target.loNoItemView = null;

    super.unbind();
  }
}
