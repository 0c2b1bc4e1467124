/*
 * Connects the notification fragment's list field to the RecyclerView with id rcvNotificationList
 * after the base class binds its own views, and clears that field again on unbind.
 */
package com.jaltelio.fragments.home;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.jaltelio.BaseClasses.BaseFragment_ViewBinding;
import com.jaltelio.R;

public class NotificationListFragments_ViewBinding extends BaseFragment_ViewBinding {
  private NotificationListFragments target;

  @UiThread
  public NotificationListFragments_ViewBinding(NotificationListFragments target, View source) {
    super(target, source);

    this.target = target;

    target.loRcvNotificationList = Utils.findRequiredViewAsType(source, R.id.rcvNotificationList, "field 'loRcvNotificationList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    NotificationListFragments target = this.target;
    // A second unbind throws, since the target reference is dropped on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loRcvNotificationList = null;

    super.unbind();
  }
}
