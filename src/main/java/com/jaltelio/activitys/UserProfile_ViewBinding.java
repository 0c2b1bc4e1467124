/*
 * Binds the UserProfile screen's views and two click handlers with ButterKnife, and clears them
 * again. The constructor looks up each view by id under the source view and stores it in the
 * target's field. For the user image and the back icon it also keeps the view here, so that unbind
 * can remove the listener later. unbind may run only once; afterwards the target no longer holds
 * these views.
 */
package com.jaltelio.activitys;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltelio.BaseClasses.BaseActivity_ViewBinding;
import com.jaltelio.CommonClass.CircleImageView;
import com.jaltelio.CustomClass.CustomEditText;
import com.jaltelio.R;

public class UserProfile_ViewBinding extends BaseActivity_ViewBinding {
  private UserProfile target;

  private View viewIvUserImage;

  private View viewIvProfileBack;

  @UiThread
  public UserProfile_ViewBinding(UserProfile target) {
    // The window's decor view is the search root, so every id must exist in the activity's
    // inflated content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserProfile_ViewBinding(final UserProfile target, View source) {
    super(target, source);
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and puts this field-and-method description in
    // the message instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.ivUserImage, "field 'ivUserImage' and method 'viewImageClick'");
    target.ivUserImage = Utils.castView(view, R.id.ivUserImage, "field 'ivUserImage'", CircleImageView.class);
    viewIvUserImage = view;
    // The debouncing listener filters rapid repeat taps, so a quick double tap calls
    // viewImageClick once instead of twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewImageClick();
      }
    });
    target.etFirstName = Utils.findRequiredViewAsType(source, R.id.etFirstName, "field 'etFirstName'", CustomEditText.class);
    target.etLastName = Utils.findRequiredViewAsType(source, R.id.etLastName, "field 'etLastName'", CustomEditText.class);
    target.etEmailAddress = Utils.findRequiredViewAsType(source, R.id.etEmailAddress, "field 'etEmailAddress'", CustomEditText.class);
    target.etMobileNumber = Utils.findRequiredViewAsType(source, R.id.etMobileNumber, "field 'etMobileNumber'", CustomEditText.class);
    view = Utils.findRequiredView(source, R.id.ivProfileBack, "field 'ivProfileBack' and method 'viewBackClick'");
    target.ivProfileBack = Utils.castView(view, R.id.ivProfileBack, "field 'ivProfileBack'", ImageView.class);
    viewIvProfileBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewBackClick();
      }
    });
    target.mRelativeLayout = Utils.findRequiredViewAsType(source, R.id.mRelativeLayout, "field 'mRelativeLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    UserProfile target = this.target;
    // A second unbind throws instead of silently clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUserImage = null;
    target.etFirstName = null;
    target.etLastName = null;
    target.etEmailAddress = null;
    target.etMobileNumber = null;
    target.ivProfileBack = null;
    target.mRelativeLayout = null;

    // Listeners are removed through the views kept here, because the target's fields were already
    // set to null above.
    viewIvUserImage.setOnClickListener(null);
    viewIvUserImage = null;
    viewIvProfileBack.setOnClickListener(null);
    viewIvProfileBack = null;

    super.unbind();
  }
}
