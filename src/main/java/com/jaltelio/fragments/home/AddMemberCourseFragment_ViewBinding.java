/*
 * Connects AddMemberCourseFragment's annotated fields to the views of its layout and its submit
 * button to viewSubmitClick. The constructor looks up each view by id and casts it, and fails if a
 * required view is missing; unbind reverses this by nulling every field and removing the click
 * listener. The constructor must run before a single unbind, since a second unbind throws.
 */
package com.jaltelio.fragments.home;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltelio.BaseClasses.BaseFragment_ViewBinding;
import com.jaltelio.CustomClass.CustomAppCompatButton;
import com.jaltelio.CustomClass.CustomEditText;
import com.jaltelio.CustomClass.CustomTextView;
import com.jaltelio.R;

public class AddMemberCourseFragment_ViewBinding extends BaseFragment_ViewBinding {
  private AddMemberCourseFragment target;

  /**
   * Kept so that unbind can remove the click listener from the submit button.
   */
  private View viewSubmitAddMemberCourse;

  @UiThread
  public AddMemberCourseFragment_ViewBinding(final AddMemberCourseFragment target, View source) {
    // The base class binds its own views first.
    super(target, source);

    this.target = target;

    View view;
    target.loTvFirstName = Utils.findRequiredViewAsType(source, R.id.tvFirstName, "field 'loTvFirstName'", CustomEditText.class);
    target.loTvLastName = Utils.findRequiredViewAsType(source, R.id.tvLastName, "field 'loTvLastName'", CustomEditText.class);
    target.loTvEmailAddress = Utils.findRequiredViewAsType(source, R.id.tvEmailAddress, "field 'loTvEmailAddress'", CustomEditText.class);
    target.loTvMobileNumber = Utils.findRequiredViewAsType(source, R.id.tvMobileNumber, "field 'loTvMobileNumber'", CustomEditText.class);
    target.loTvPassword = Utils.findRequiredViewAsType(source, R.id.tvPassword, "field 'loTvPassword'", CustomEditText.class);
    target.loTvConfirmPassword = Utils.findRequiredViewAsType(source, R.id.tvConfirmPassword, "field 'loTvConfirmPassword'", CustomEditText.class);
    target.loRadioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'loRadioGroup'", RadioGroup.class);
    target.loLlNewAccountBox = Utils.findRequiredViewAsType(source, R.id.llNewAccountBox, "field 'loLlNewAccountBox'", LinearLayout.class);
    target.loTvCourseMemberTitle = Utils.findRequiredViewAsType(source, R.id.tvCourseMemberTitle, "field 'loTvCourseMemberTitle'", CustomTextView.class);
    target.loTvRemaingMember = Utils.findRequiredViewAsType(source, R.id.tvRemaingMember, "field 'loTvRemaingMember'", CustomTextView.class);
    target.loRcvCourseMemberList = Utils.findRequiredViewAsType(source, R.id.rcvCourseMemberList, "field 'loRcvCourseMemberList'", RecyclerView.class);
    target.loTvMemberMessage = Utils.findRequiredViewAsType(source, R.id.tvMemberMessage, "field 'loTvMemberMessage'", CustomTextView.class);
    target.loTvEmailAddress1 = Utils.findRequiredViewAsType(source, R.id.tvEmailAddress1, "field 'loTvEmailAddress1'", CustomEditText.class);
    target.loLlAddMemberFormBox = Utils.findRequiredViewAsType(source, R.id.llAddMemberFormBox, "field 'loLlAddMemberFormBox'", LinearLayout.class);
    // The submit button is looked up once and used both for the field and for the click listener.
    view = Utils.findRequiredView(source, R.id.btnSubmitAddMemberCourse, "field 'loBtnSubmitAddMemberCourse' and method 'viewSubmitClick'");
    target.loBtnSubmitAddMemberCourse = Utils.castView(view, R.id.btnSubmitAddMemberCourse, "field 'loBtnSubmitAddMemberCourse'", CustomAppCompatButton.class);
    viewSubmitAddMemberCourse = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so rapid taps
    // trigger viewSubmitClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewSubmitClick();
      }
    });
  }

  @Override
  public void unbind() {
    AddMemberCourseFragment target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loTvFirstName = null;
    target.loTvLastName = null;
    target.loTvEmailAddress = null;
    target.loTvMobileNumber = null;
    target.loTvPassword = null;
    target.loTvConfirmPassword = null;
    target.loRadioGroup = null;
    target.loLlNewAccountBox = null;
    target.loTvCourseMemberTitle = null;
    target.loTvRemaingMember = null;
    target.loRcvCourseMemberList = null;
    target.loTvMemberMessage = null;
    target.loTvEmailAddress1 = null;
    target.loLlAddMemberFormBox = null;
    target.loBtnSubmitAddMemberCourse = null;

    // Removes the listener so the button no longer calls into the fragment.
    viewSubmitAddMemberCourse.setOnClickListener(null);
    viewSubmitAddMemberCourse = null;

    // The base class is unbound last, after this class's fields.
    super.unbind();
  }
}
