/*
 * Binds the views of a NewVideoLectureDetails screen to that object's fields and wires the like
 * and love icons to its likeEventClick() and loveEventClick() methods. The constructor looks up
 * each id in the source view hierarchy and writes the result straight into the target's fields, so
 * the layout must contain every id listed. unbind() reverses this: it nulls each field and
 * detaches the two click listeners, and it may be called only once per binding.
 */
package com.jaltelio.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltelio.CustomClass.CustomTextView;
import com.jaltelio.R;

public class NewVideoLectureDetails_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind(); a null value marks the binding as already released.
   */
  private NewVideoLectureDetails target;

  /**
   * Only the like and love views get listeners, so only they are kept here; unbind() needs them to
   * remove those listeners after it has nulled the target's fields.
   */
  private View likeView;
  private View loveView;

  @UiThread
  public NewVideoLectureDetails_ViewBinding(NewVideoLectureDetails target) {
    // When only the activity is given, its window decor view is the root that is searched, which
    // covers the whole content set by setContentView().
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewVideoLectureDetails_ViewBinding(final NewVideoLectureDetails target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is absent or the view is not of the stated type; the
    // quoted text names the field in that error message.
    target.tvCourseTitle = Utils.findRequiredViewAsType(source, R.id.tvCourseTitle, "field 'tvCourseTitle'", CustomTextView.class);
    target.loTvVideoDurationTitle = Utils.findRequiredViewAsType(source, R.id.tvVideoDurationTitle, "field 'loTvVideoDurationTitle'", CustomTextView.class);
    target.tvCourseOverview = Utils.findRequiredViewAsType(source, R.id.tvCourseOverview, "field 'tvCourseOverview'", CustomTextView.class);
    target.tvNoVideoAvailableTitle = Utils.findRequiredViewAsType(source, R.id.tvNoVideoAvailableTitle, "field 'tvNoVideoAvailableTitle'", CustomTextView.class);
    target.tvCourseTotalTime = Utils.findRequiredViewAsType(source, R.id.tvCourseTotalTime, "field 'tvCourseTotalTime'", CustomTextView.class);
    target.loTvLikeCounts = Utils.findRequiredViewAsType(source, R.id.tvLikeCounts, "field 'loTvLikeCounts'", CustomTextView.class);
    target.loTvLoveCounts = Utils.findRequiredViewAsType(source, R.id.tvLoveCounts, "field 'loTvLoveCounts'", CustomTextView.class);
    target.loTvViewCounts = Utils.findRequiredViewAsType(source, R.id.tvViewCounts, "field 'loTvViewCounts'", CustomTextView.class);
    // The like icon is fetched as a plain View first, so the same instance can be cast into the
    // field and also kept in likeView for its listener.
    view = Utils.findRequiredView(source, R.id.ivLike, "field 'loIvLike' and method 'likeEventClick'");
    target.loIvLike = Utils.castView(view, R.id.ivLike, "field 'loIvLike'", ImageView.class);
    likeView = view;
    // The debouncing listener ignores further clicks on any debounced view until a re-enable task
    // posted to the main thread has run, so a burst of taps in that window calls likeEventClick()
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.likeEventClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivLove, "field 'loIvLove' and method 'loveEventClick'");
    target.loIvLove = Utils.castView(view, R.id.ivLove, "field 'loIvLove'", ImageView.class);
    loveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.loveEventClick();
      }
    });
    target.loIvDownloadIcon = Utils.findRequiredViewAsType(source, R.id.ivDownloadIcon, "field 'loIvDownloadIcon'", ImageView.class);
    target.loTvDownloadCounts = Utils.findRequiredViewAsType(source, R.id.tvDownloadCounts, "field 'loTvDownloadCounts'", CustomTextView.class);
    target.loRcvVideoList = Utils.findRequiredViewAsType(source, R.id.rcvVideoList, "field 'loRcvVideoList'", RecyclerView.class);
    target.loHTabMaincontent = Utils.findRequiredViewAsType(source, R.id.htab_maincontent, "field 'loHTabMaincontent'", CoordinatorLayout.class);
    target.lohtab_appbar = Utils.findRequiredViewAsType(source, R.id.htab_appbar, "field 'lohtab_appbar'", AppBarLayout.class);
    target.mRelativeLayout = Utils.findRequiredViewAsType(source, R.id.mRelativeLayout, "field 'mRelativeLayout'", RelativeLayout.class);
    target.mLlVideoView = Utils.findRequiredViewAsType(source, R.id.llVideoView, "field 'mLlVideoView'", RelativeLayout.class);
    target.mTabLectureDetails = Utils.findRequiredViewAsType(source, R.id.tabLectureDetails, "field 'mTabLectureDetails'", TabLayout.class);
    target.mVpLectureDetails = Utils.findRequiredViewAsType(source, R.id.vpLectureDetails, "field 'mVpLectureDetails'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewVideoLectureDetails target = this.target;
    // Checking and clearing target first makes a second unbind() fail at once instead of nulling
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCourseTitle = null;
    target.loTvVideoDurationTitle = null;
    target.tvCourseOverview = null;
    target.tvNoVideoAvailableTitle = null;
    target.tvCourseTotalTime = null;
    target.loTvLikeCounts = null;
    target.loTvLoveCounts = null;
    target.loTvViewCounts = null;
    target.loIvLike = null;
    target.loIvLove = null;
    target.loIvDownloadIcon = null;
    target.loTvDownloadCounts = null;
    target.loRcvVideoList = null;
    target.loHTabMaincontent = null;
    target.lohtab_appbar = null;
    target.mRelativeLayout = null;
    target.mLlVideoView = null;
    target.mTabLectureDetails = null;
    target.mVpLectureDetails = null;

    // Listeners are removed through the held views, not through the target's fields, which are
    // already null at this point.
    likeView.setOnClickListener(null);
    likeView = null;
    loveView.setOnClickListener(null);
    loveView = null;
  }
}
