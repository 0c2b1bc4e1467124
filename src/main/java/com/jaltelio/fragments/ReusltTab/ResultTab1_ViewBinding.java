/*
 * Connects ResultTab1's four view fields to the views in its inflated layout by id, and sets them
 * back to null on unbind. Fields are assigned directly, so they must not be private in ResultTab1.
 */
package com.jaltelio.fragments.ReusltTab;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltelio.CustomClass.CustomTextView;
import com.jaltelio.R;

public class ResultTab1_ViewBinding implements Unbinder {
  private ResultTab1 target;

  @UiThread
  public ResultTab1_ViewBinding(ResultTab1 target, View source) {
    this.target = target;

    // If the id is not found in the layout, this fails with an error that names the field, instead
    // of leaving it null.
    target.loNoItemView = Utils.findRequiredView(source, R.id.noItemView, "field 'loNoItemView'");
    target.llDownloadLinks = Utils.findRequiredViewAsType(source, R.id.llDownloadLinks
        , "field 'llDownloadLinks'", LinearLayout.class);
    target.loTvDownloadQuestionPaper = Utils.findRequiredViewAsType(source, R.id.tvDownloadQuestionPaper
        , "field 'loTvDownloadQuestionPaper'", CustomTextView.class);
    target.loTvDownloadAnswerSheet = Utils.findRequiredViewAsType(source, R.id.tvDownloadAnswerSheet
        , "field 'loTvDownloadAnswerSheet'", CustomTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResultTab1 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are, so a second call to unbind hits the check above
    // and throws.
    this.target = null;

    target.loNoItemView = null;
    target.llDownloadLinks = null;
    target.loTvDownloadQuestionPaper = null;
    target.loTvDownloadAnswerSheet = null;
  }
}
