/*
 * Connects CommentsTab to its inflated layout. The constructor finds the four required views by
 * id, stores them in the fragment's fields and routes clicks on btnComment to viewAddComments.
 * unbind reverses this by clearing the fields and the listener, so the binding no longer holds the
 * views.
 */
package com.jaltelio.fragments.PagerTab;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltelio.CustomClass.CustomEditText;
import com.jaltelio.R;

public class CommentsTab_ViewBinding implements Unbinder {
  private CommentsTab target;

  private View btnCommentView;

  @UiThread
  public CommentsTab_ViewBinding(final CommentsTab commentsTab, View source) {
    target = commentsTab;

    View view;
    commentsTab.loRcvCommentsListing = Utils.findRequiredViewAsType(source, R.id.rcvCommentsListing, "field 'loRcvCommentsListing'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btnComment, "field 'loBtnComment' and method 'viewAddComments'");
    commentsTab.loBtnComment = Utils.castView(view, R.id.btnComment, "field 'loBtnComment'", ImageView.class);
    btnCommentView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before they reach viewAddComments.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        commentsTab.viewAddComments();
      }
    });
    commentsTab.loEtCommentMsg = Utils.findRequiredViewAsType(source, R.id.etCommentMsg, "field 'loEtCommentMsg'", CustomEditText.class);
    commentsTab.mRelativeLayout = Utils.findRequiredViewAsType(source, R.id.mRelativeLayout, "field 'mRelativeLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentsTab target = this.target;
    // A second unbind throws, since the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loRcvCommentsListing = null;
    target.loBtnComment = null;
    target.loEtCommentMsg = null;
    target.mRelativeLayout = null;

    // Removing the listener drops the link from the button back to the fragment.
    btnCommentView.setOnClickListener(null);
    btnCommentView = null;
  }
}
