/*
 * Binds the dashboard layout's views to fields of the Dashboard fragment and attaches click
 * handlers that call its methods; unbind() later clears both. The constructor first lets the base
 * binding bind its own fields, then looks up each view by id, failing at once if the layout lacks
 * one. Views that carry a click handler are also kept in fields of this class, so unbind() can
 * detach their listeners. unbind() may run only once per binding, and it must run after the
 * constructor, because it uses every field the constructor set.
 */
package com.jaltelio.fragments;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daimajia.slider.library.SliderLayout;
import com.jaltelio.BaseClasses.BaseFragment_ViewBinding;
import com.jaltelio.CustomClass.CustomEditText;
import com.jaltelio.CustomClass.CustomTextView;
import com.jaltelio.R;

/**
 * Binding for the Dashboard screen, layered on the base fragment binding, which handles the fields
 * the base class declares.
 */
public class Dashboard_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Set by the constructor and set to null by unbind(); a null value is how a second unbind() call
   * is detected.
   */
  private Dashboard target;

  /**
   * Each of these view fields exists only to remove its click listener in unbind(); views bound
   * without a listener need no such field.
   */
  private View tvViewAllCoursesView;

  private View tvViewAllVideosView;

  private View tvViewAllTestSeriesView;

  private View rlWatchVideosBoxView;

  private View rlivCurrentAffairBoxView;

  private View tvViewAllCurrentAffairView;

  private View rlDwonloadPdfBoxView;

  private View rlOnlineTestBoxView;

  @UiThread
  public Dashboard_ViewBinding(Dashboard target, View source) {
    // The base binding runs first, so the base fragment's views are bound before this class binds
    // its own.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is not in the inflated layout; the quoted text names the
    // field and handler, and ButterKnife puts it in that error message.
    view = Utils.findRequiredView(source, R.id.tvViewAllCourses, "field 'tvViewAllCourses' and method 'viewClick'");
    // castView checks that the view found is a CustomTextView before it is stored in the
    // fragment's field, and fails with the given text if it is not.
    target.tvViewAllCourses = Utils.castView(view, R.id.tvViewAllCourses, "field 'tvViewAllCourses'", CustomTextView.class);
    tvViewAllCoursesView = view;
    // DebouncingOnClickListener drops a click if another debounced click has already fired and its
    // posted re-enable has not yet run, so quick double taps reach the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick();
      }
    });
    // The same handler, viewAllVideoClick, is also bound to rlWatchVideosBox further down, so both
    // views open the same screen.
    view = Utils.findRequiredView(source, R.id.tvViewAllVideos, "field 'tvViewAllVideos' and method 'viewAllVideoClick'");
    target.tvViewAllVideos = Utils.castView(view, R.id.tvViewAllVideos, "field 'tvViewAllVideos'", CustomTextView.class);
    tvViewAllVideosView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewAllVideoClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvViewAllTestSeries, "field 'tvViewAllTestSeries' and method 'viewAllTestSeriesClick'");
    target.tvViewAllTestSeries = Utils.castView(view, R.id.tvViewAllTestSeries, "field 'tvViewAllTestSeries'", CustomTextView.class);
    tvViewAllTestSeriesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewAllTestSeriesClick();
      }
    });
    // These views are bound as fields only, with no listener, so no view is kept here and unbind()
    // only sets the fragment fields to null.
    target.loTvOurEClassesCoursesTitle = Utils.findRequiredViewAsType(source, R.id.tvOurEClassesCoursesTitle, "field 'loTvOurEClassesCoursesTitle'", CustomTextView.class);
    target.loTvOurTestSeriesCoursesTitle = Utils.findRequiredViewAsType(source, R.id.tvOurTestSeriesCoursesTitle, "field 'loTvOurTestSeriesCoursesTitle'", CustomTextView.class);
    target.loTvOurLatestCurrentAffairTitle = Utils.findRequiredViewAsType(source, R.id.tvOurLatestCurrentAffairTitle, "field 'loTvOurLatestCurrentAffairTitle'", CustomTextView.class);
    target.loTvOurLatestVideosTitle = Utils.findRequiredViewAsType(source, R.id.tvOurLatestVideosTitle, "field 'loTvOurLatestVideosTitle'", CustomTextView.class);
    target.loTvStudentSayingTitle = Utils.findRequiredViewAsType(source, R.id.tvStudentSayingTitle, "field 'loTvStudentSayingTitle'", CustomTextView.class);
    target.loSwLayoutDashboard = Utils.findRequiredViewAsType(source, R.id.swLayoutDashboard, "field 'loSwLayoutDashboard'", SwipeRefreshLayout.class);
    target.lollBanner = Utils.findRequiredViewAsType(source, R.id.llBanner, "field 'lollBanner'", LinearLayout.class);
    target.slider = Utils.findRequiredViewAsType(source, R.id.viewPagers, "field 'slider'", SliderLayout.class);
    target.loTvSearch = Utils.findRequiredViewAsType(source, R.id.tvSearch, "field 'loTvSearch'", CustomEditText.class);
    target.loLlSearchBox = Utils.findRequiredViewAsType(source, R.id.llSearchBox, "field 'loLlSearchBox'", LinearLayout.class);
    target.loRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcvSearchList, "field 'loRecyclerView'", RecyclerView.class);
    target.loIvSearch = Utils.findRequiredViewAsType(source, R.id.ivSearch, "field 'loIvSearch'", ImageView.class);
    // Bound only for its click: the fragment has no field for this view, so the reference kept
    // here is used for nothing but removing the listener.
    view = Utils.findRequiredView(source, R.id.rlWatchVideosBox, "method 'viewAllVideoClick'");
    rlWatchVideosBoxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewAllVideoClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlivCurrentAffairBox, "method 'viewCurrentAffairClick'");
    rlivCurrentAffairBoxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewCurrentAffairClick();
      }
    });
    // Shares viewCurrentAffairClick with rlivCurrentAffairBox, so the box and its "view all" link
    // act the same.
    view = Utils.findRequiredView(source, R.id.tvViewAllCurrentAffair, "method 'viewCurrentAffairClick'");
    tvViewAllCurrentAffairView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewCurrentAffairClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlDwonloadPdfBox, "method 'viewCategoryDownloadPdfClick'");
    rlDwonloadPdfBoxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewCategoryDownloadPdfClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlOnlineTestBox, "method 'viewOnlineTestClick'");
    rlOnlineTestBoxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewOnlineTestClick();
      }
    });
  }

  @Override
  public void unbind() {
    Dashboard target = this.target;
    // A second unbind() call finds target already null and throws instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvViewAllCourses = null;
    target.tvViewAllVideos = null;
    target.tvViewAllTestSeries = null;
    target.loTvOurEClassesCoursesTitle = null;
    target.loTvOurTestSeriesCoursesTitle = null;
    target.loTvOurLatestCurrentAffairTitle = null;
    target.loTvOurLatestVideosTitle = null;
    target.loTvStudentSayingTitle = null;
    target.loSwLayoutDashboard = null;
    target.lollBanner = null;
    target.slider = null;
    target.loTvSearch = null;
    target.loLlSearchBox = null;
    target.loRecyclerView = null;
    target.loIvSearch = null;

    // Removing each listener drops the anonymous class's hold on the fragment, so the views no
    // longer keep it reachable after unbind().
    tvViewAllCoursesView.setOnClickListener(null);
    tvViewAllCoursesView = null;
    tvViewAllVideosView.setOnClickListener(null);
    tvViewAllVideosView = null;
    tvViewAllTestSeriesView.setOnClickListener(null);
    tvViewAllTestSeriesView = null;
    rlWatchVideosBoxView.setOnClickListener(null);
    rlWatchVideosBoxView = null;
    rlivCurrentAffairBoxView.setOnClickListener(null);
    rlivCurrentAffairBoxView = null;
    tvViewAllCurrentAffairView.setOnClickListener(null);
    tvViewAllCurrentAffairView = null;
    rlDwonloadPdfBoxView.setOnClickListener(null);
    rlDwonloadPdfBoxView = null;
    rlOnlineTestBoxView.setOnClickListener(null);
    rlOnlineTestBoxView = null;

    // The base binding is cleared last, after this class has released its own views.
    super.unbind();
  }
}
