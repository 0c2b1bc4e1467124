/*
 * Connects a RatingsTab to its inflated layout. Each annotated field is looked up by id and cast
 * to its type, and a click on the submit image calls viewSubmitClick through a debouncing
 * listener. unbind undoes this by clearing the fields and the click listener, and it may be called
 * only once.
 */
package com.jaltelio.fragments.PagerTab;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltelio.CustomClass.CustomEditText;
import com.jaltelio.R;

public class RatingsTab_ViewBinding implements Unbinder {
  private RatingsTab target;

  private View viewIvSubmitReview;

  @UiThread
  public RatingsTab_ViewBinding(RatingsTab target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with a message naming the field if the id is missing or the view
    // has the wrong type.
    target.loRcvRatingViewListing = Utils.findRequiredViewAsType(source, R.id.rcvRatingViewListing, "field 'loRcvRatingViewListing'", RecyclerView.class);
    target.loRatingBar = Utils.findRequiredViewAsType(source, R.id.rate, "field 'loRatingBar'", RatingBar.class);
    view = Utils.findRequiredView(source, R.id.ivSubmitReview, "field 'loIvSubmitReview' and method 'viewSubmitClick'");
    target.loIvSubmitReview = Utils.castView(view, R.id.ivSubmitReview, "field 'loIvSubmitReview'", ImageView.class);
    // The submit view is kept so that unbind can remove its click listener.
    viewIvSubmitReview = view;
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled, so a quick double tap does not post the review twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewSubmitClick();
      }
    });
    target.loEtReviewMsg = Utils.findRequiredViewAsType(source, R.id.etReviewMsg, "field 'loEtReviewMsg'", CustomEditText.class);
    target.mRelativeLayout = Utils.findRequiredViewAsType(source, R.id.mRelativeLayout, "field 'mRelativeLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RatingsTab target = this.target;
    // target is cleared first, so a second unbind fails here instead of touching fields that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loRcvRatingViewListing = null;
    target.loRatingBar = null;
    target.loIvSubmitReview = null;
    target.loEtReviewMsg = null;
    target.mRelativeLayout = null;

    viewIvSubmitReview.setOnClickListener(null);
    viewIvSubmitReview = null;
  }
}
