/*
 * Connects OtherUserProfileFragment's fields to its views. The constructor looks up each required
 * view by id, checks its type and assigns it to the matching field. unbind clears those fields and
 * then the base class's bindings.
 */
package com.jaltelio.fragments;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.jaltelio.BaseClasses.BaseFragment_ViewBinding;
import com.jaltelio.CommonClass.CircleImageView;
import com.jaltelio.CustomClass.CustomAppCompatButton;
import com.jaltelio.CustomClass.CustomTextView;
import com.jaltelio.R;

public class OtherUserProfileFragment_ViewBinding extends BaseFragment_ViewBinding {
    private OtherUserProfileFragment target;

    @UiThread
    public OtherUserProfileFragment_ViewBinding(OtherUserProfileFragment target, View source) {
        super(target, source);

        this.target = target;

        // The quoted field name is used only in the error message raised when the view is missing
        // or has another type.
        target.ivUserImage = Utils.findRequiredViewAsType(source, R.id.ivUserImage, "field 'ivUserImage'", CircleImageView.class);
        target.etFirstName = Utils.findRequiredViewAsType(source, R.id.etFirstName, "field 'etFirstName'", CustomTextView.class);
        target.etLastName = Utils.findRequiredViewAsType(source, R.id.etLastName, "field 'etLastName'", CustomTextView.class);
        target.etEmailAddress = Utils.findRequiredViewAsType(source, R.id.etEmailAddress, "field 'etEmailAddress'", CustomTextView.class);
        target.etMobileNumber = Utils.findRequiredViewAsType(source, R.id.etMobileNumber, "field 'etMobileNumber'", CustomTextView.class);
        target.loBtnStartChat = Utils.findRequiredViewAsType(source, R.id.btnStartChat, "field 'loBtnStartChat'", CustomAppCompatButton.class);
    }

    @Override
    public void unbind() {
        OtherUserProfileFragment target = this.target;
        // A second unbind throws, so each binding can be cleared just once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The stored target is dropped first, so this binding no longer holds the fragment.
        this.target = null;

        target.ivUserImage = null;
        target.etFirstName = null;
        target.etLastName = null;
        target.etEmailAddress = null;
        target.etMobileNumber = null;
        target.loBtnStartChat = null;

        // The base class is unbound only after this class has cleared its own fields.
        super.unbind();
    }
}
