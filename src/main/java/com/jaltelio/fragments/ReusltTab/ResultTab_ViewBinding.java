/*
 * Binds ResultTab's four view fields by id after the base class has bound its own fields. On
 * unbind it clears these fields and then lets the base class clear its own.
 */
package com.jaltelio.fragments.ReusltTab;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.jaltelio.BaseClasses.BaseFragment_ViewBinding;
import com.jaltelio.CustomClass.CustomTextView;
import com.jaltelio.R;

public class ResultTab_ViewBinding extends BaseFragment_ViewBinding {
  private ResultTab target;

  @UiThread
  public ResultTab_ViewBinding(ResultTab target, View source) {
    // The base binding runs first, so fields declared in the base fragment are already set when
    // this class binds.
    super(target, source);

    this.target = target;

    target.loNoItemView = Utils.findRequiredView(source, R.id.noItemView, "field 'loNoItemView'");
    target.loLlDownloadLinks = Utils.findRequiredViewAsType(source, R.id.llDownloadLinks, "field 'loLlDownloadLinks'", LinearLayout.class);
    target.loTvDownloadQuestionPaper = Utils.findRequiredViewAsType(source, R.id.tvDownloadQuestionPaper, "field 'loTvDownloadQuestionPaper'", CustomTextView.class);
    target.loTvDownloadAnswerSheet = Utils.findRequiredViewAsType(source, R.id.tvDownloadAnswerSheet, "field 'loTvDownloadAnswerSheet'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    ResultTab target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These fields are cleared before super.unbind(), which reverses the order used when binding.
    target.loNoItemView = null;
    target.loLlDownloadLinks = null;
    target.loTvDownloadQuestionPaper = null;
    target.loTvDownloadAnswerSheet = null;

    super.unbind();
  }
}
