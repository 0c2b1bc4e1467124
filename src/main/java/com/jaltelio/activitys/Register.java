/*
 * Collects first name, last name, email, mobile number and a confirmed password through
 * ButterKnife-bound fields. onRegisterClick runs validate first and calls callApiForRegister only
 * when every check passes. The request posts each value as a multipart part, along with a device
 * id and push token. A successful response with data opens MobileNumberActivity and closes this
 * screen; any other response keeps the form and shows the server text in red. The request's
 * Disposable is kept in requestDisposable and disposed in onDestroy.
 */
package com.jaltelio.activitys;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaltelio.BaseClasses.BaseActivity;
import com.jaltelio.CustomClass.CustomEditText;
import com.jaltelio.Model.ApiFactory;
import com.jaltelio.Model.Response.LoginResponse;
import com.jaltelio.Model.RxJava2ApiCallHelper;
import com.jaltelio.Model.RxJava2ApiCallback;
import com.jaltelio.Model.Service.UserServices;
import com.jaltelio.R;
import com.jaltelio.Utils.Common;
import com.jaltelio.Utils.LogUtils;
import com.jaltelio.Utils.UserPreference;

import io.reactivex.disposables.Disposable;

import java.util.LinkedHashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * New account: name, email, mobile number and password. The account the server creates goes on to
 * MobileNumberActivity as "extra_data", so its number is verified by OTP before it signs in.
 */
public class Register extends BaseActivity {
    private static final String TAG = LogUtils.makeLogTag(Register.class);

    /**
     * These fields are filled by ButterKnife binding and are used without null checks below.
     */
    @BindView(R.id.textViewLoginEmail)
    CustomEditText moEtEmail;
    @BindView(R.id.textViewLoginPassword)
    CustomEditText moEtPassword;
    @BindView(R.id.textViewLoginConfirmPassword)
    CustomEditText moEtConfirmPassword;
    @BindView(R.id.textViewLoginFirstName)
    CustomEditText moEtFirstName;
    @BindView(R.id.textViewLoginLastName)
    CustomEditText moEtLastName;
    @BindView(R.id.textViewLoginMobilNo)
    CustomEditText moEtPhone;
    @BindView(R.id.ivRegisterBack)
    ImageView loIvRegisterBack;

    Disposable requestDisposable;

    @Override
    public final int getLayoutResource() {
        return R.layout.activity_register_layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The back arrow behaves exactly like the system back action.
     */
    @OnClick(R.id.ivRegisterBack)
    void viewBackEvent() {
        onBackPressed();
    }

    /**
     * The Register button (android:onClick in the layout).
     */
    public void onRegisterClick(View view) {
        hideKeyboard();
        if (validate()) {
            callApiForRegister();
        }
    }

    /**
     * Checks from the bottom field up, so the topmost invalid field ends with the focus; every
     * error is still shown.
     */
    public boolean validate() {
        // Starts true and is cleared by any failing check; no check returns early.
        boolean valid = true;
        // Mismatch is tested only when the confirmation is non-empty, and the strings are compared
        // untrimmed, so "abc" and "abc " do not match.
        if (moEtConfirmPassword.length() <= 0) {
            moEtConfirmPassword.setError(getString(R.string.ERROR_CONFIRM_PASSWORD));
            moEtConfirmPassword.requestFocus();
            valid = false;
        } else if (!moEtPassword.getText().toString().equals(moEtConfirmPassword.getText().toString())) {
            moEtConfirmPassword.setError(getString(R.string.ERROR_NO_PASSWORD_MATCH));
            moEtConfirmPassword.requestFocus();
            valid = false;
        }

        // Independent of the confirmation check, so an empty password with a filled confirmation
        // shows errors on both fields.
        if (moEtPassword.length() <= 0) {
            moEtPassword.setError(getString(R.string.ERROR_PASSWORD));
            moEtPassword.requestFocus();
            valid = false;
        }

        // Length is the only phone rule here: "98765" (5 chars) gets ERROR_VALID_PHONE, while any
        // text of 10 or more characters passes.
        if (moEtPhone.length() <= 0) {
            moEtPhone.setError(getString(R.string.ERROR_PHONE));
            moEtPhone.requestFocus();
            valid = false;
        } else if (moEtPhone.length() < 10) {
            moEtPhone.setError(getString(R.string.ERROR_VALID_PHONE));
            moEtPhone.requestFocus();
            valid = false;
        }

        if (moEtEmail.length() <= 0) {
            moEtEmail.setError(getString(R.string.ERROR_EMAIL));
            moEtEmail.requestFocus();
            valid = false;
        } else if (!Common.isValidPattern(Patterns.EMAIL_ADDRESS.pattern(), moEtEmail.getText().toString().trim())) {
            moEtEmail.setError(getString(R.string.ERROR_VALID_EMAIL));
            moEtEmail.requestFocus();
            valid = false;
        }

        if (moEtLastName.length() <= 0) {
            moEtLastName.setError(getString(R.string.ERROR_LASTNAME));
            moEtLastName.requestFocus();
            valid = false;
        }
        // Checked last so it takes the focus; e.g. with first name and email both empty, both
        // fields show errors and the cursor lands in first name.
        if (moEtFirstName.length() <= 0) {
            moEtFirstName.setError(getString(R.string.ERROR_FIRSTNAME));
            moEtFirstName.requestFocus();
            valid = false;
        }
        return valid;
    }

    private void callApiForRegister() {
        // Reached only after validation passes; offline, the form stays as filled in.
        if (!Common.isInternetAvailable(mBaseAppCompatActivity)) {
            showToast(R.string.CONNECTION_ERROR);
            return;
        }
        showProgressDialog(true);
        LinkedHashMap<String, RequestBody> params = new LinkedHashMap<>();
        // Names, email and phone are trimmed, while the password is sent exactly as typed, so its
        // spaces count.
        params.put("first_name", RequestBody.create(MediaType.parse("multipart/form-data"), moEtFirstName.getText().toString().trim()));
        params.put("last_name", RequestBody.create(MediaType.parse("multipart/form-data"), moEtLastName.getText().toString().trim()));
        params.put("email_address", RequestBody.create(MediaType.parse("multipart/form-data"), moEtEmail.getText().toString().trim()));
        params.put("mobile_number", RequestBody.create(MediaType.parse("multipart/form-data"), moEtPhone.getText().toString().trim()));
        params.put("password", RequestBody.create(MediaType.parse("multipart/form-data"), moEtPassword.getText().toString()));
        // The device id and push token go with the new account along with the typed fields.
        params.put("device_id", RequestBody.create(MediaType.parse("multipart/form-data"), Common.getUniqueIMEIId(mBaseAppCompatActivity)));
        params.put("android_token", RequestBody.create(MediaType.parse("multipart/form-data"), UserPreference.getInstance(mBaseAppCompatActivity).getDeviceToken()));

        requestDisposable = RxJava2ApiCallHelper.call(ApiFactory.getInstance(mBaseAppCompatActivity).provideService(UserServices.class).userRegister(params),
                new RxJava2ApiCallback<LoginResponse>() {
                    @Override
                    public void onSuccess(LoginResponse response) {
                        hideProgressDialog();
                        LogUtils.LOGD(TAG, "onSuccess() called with: response = [" + response.toString() + "]");
                        // The number is verified before the new account signs in; back from there
                        // returns to the screen that opened this one.
                        if (response.getSuccess() && response.getData() != null) {
                            showToast(response.getText());
                            startActivity(new Intent(mBaseAppCompatActivity, MobileNumberActivity.class)
                                    .putExtra("extra_data", response.getData()));
                            finish();
                        } else {
                            // Covers both a false success flag and a success with no account data;
                            // the user stays on the form.
                            seekBarShow(response.getText(), Color.RED);
                        }
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        // A failed request only closes the dialog, leaving the form unchanged.
                        hideProgressDialog();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Disposes the pending registration's subscription before the activity is torn down.
        if (requestDisposable != null && !requestDisposable.isDisposed()) {
            requestDisposable.dispose();
        }
        super.onDestroy();
    }
}
