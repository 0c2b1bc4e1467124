/*
 * Binds the tab strip and view pager of FragmentsExamResultDetailsView by resource id after the
 * base binding runs, and clears both again on unbind.
 */
package com.jaltelio.fragments.home;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.jaltelio.BaseClasses.BaseFragment_ViewBinding;
import com.jaltelio.R;

public class FragmentsExamResultDetailsView_ViewBinding extends BaseFragment_ViewBinding {
  private FragmentsExamResultDetailsView target;

  @UiThread
  public FragmentsExamResultDetailsView_ViewBinding(FragmentsExamResultDetailsView target,
      View source) {
    super(target, source);

    this.target = target;

    // Both lookups throw if the layout lacks the id or the view has another type, so these fields
    // are never null while the fragment is bound.
    target.mTabPerformance = Utils.findRequiredViewAsType(source, R.id.tabPerformance, "field 'mTabPerformance'", TabLayout.class);
    target.mViewPagerPerformance = Utils.findRequiredViewAsType(source, R.id.pagerPerformance, "field 'mViewPagerPerformance'", ViewPager.class);
  }

  @Override
  public void unbind() {
    FragmentsExamResultDetailsView target = this.target;
    // A null target means unbind already ran for this binding, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabPerformance = null;
    target.mViewPagerPerformance = null;

    super.unbind();
  }
}
