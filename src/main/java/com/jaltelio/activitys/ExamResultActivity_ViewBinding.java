/*
 * Looks up ExamResultActivity's toolbar, back icon, tab layout and pager by id, assigns them to
 * its fields, and routes back-icon taps to clickToBack. A missing view or a view of the wrong type
 * fails at bind time. unbind clears the fields and the listener and may be called only once.
 */
package com.jaltelio.activitys;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltelio.BaseClasses.BaseActivity_ViewBinding;
import com.jaltelio.R;

public class ExamResultActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ExamResultActivity target;

  /**
   * Kept so unbind can detach the back icon's click listener.
   */
  private View view2131296671;

  @UiThread
  public ExamResultActivity_ViewBinding(ExamResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExamResultActivity_ViewBinding(final ExamResultActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.loTbResultExamView = Utils.findRequiredViewAsType(source, R.id.tbResultExamView, "field 'loTbResultExamView'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.ivResultExamViewBack, "field 'loIvResultExamViewBack' and method 'clickToBack'");
    target.loIvResultExamViewBack = Utils.castView(view, R.id.ivResultExamViewBack, "field 'loIvResultExamViewBack'", ImageView.class);
    view2131296671 = view;
    // The debouncing listener drops extra taps that arrive before the current one is handled, so
    // clickToBack does not finish the screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickToBack();
      }
    });
    target.mTabPerformance = Utils.findRequiredViewAsType(source, R.id.tabPerformance, "field 'mTabPerformance'", TabLayout.class);
    target.mViewPagerPerformance = Utils.findRequiredViewAsType(source, R.id.pagerPerformance, "field 'mViewPagerPerformance'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ExamResultActivity target = this.target;
    // A second unbind throws instead of running the cleanup again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loTbResultExamView = null;
    target.loIvResultExamViewBack = null;
    target.mTabPerformance = null;
    target.mViewPagerPerformance = null;

    // Removing the listener drops its reference to the activity held through target.
    view2131296671.setOnClickListener(null);
    view2131296671 = null;

    super.unbind();
  }
}
