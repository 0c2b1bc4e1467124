package com.jaltelio.activitys;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltelio.BaseClasses.BaseActivity;
import com.jaltelio.CustomClass.CustomAppCompatButton;
import com.jaltelio.CustomClass.CustomEditText;
import com.jaltelio.MainActivity;
import com.jaltelio.Model.ApiFactory;
import com.jaltelio.Model.Response.CommnResponse;
import com.jaltelio.Model.Response.LoginResponse;
import com.jaltelio.Model.Response.UserDetails;
import com.jaltelio.Model.RxJava2ApiCallHelper;
import com.jaltelio.Model.RxJava2ApiCallback;
import com.jaltelio.Model.Service.UserServices;
import com.jaltelio.R;
import com.jaltelio.Utils.Common;
import com.jaltelio.Utils.LogUtils;
import com.jaltelio.Utils.UserPreference;
import com.jaltelio.fcm.MyFirebaseInstanceIDService;

import io.reactivex.disposables.Disposable;

import java.util.LinkedHashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Sign-in screen: mobile number or email address and password. A signed-in user lands on a fresh
 * MainActivity; links lead to Register, to the forgot-password dialog and to the mobile number
 * check of an account whose OTP was never entered.
 */
public class Login extends BaseActivity {
    private static final String TAG = LogUtils.makeLogTag(Login.class);

    /**
     * These fields are set with findViewById in onCreate, not by binding. They are null until
     * then.
     */
    CustomEditText moEtUserName;
    CustomEditText moEtPassword;

    Disposable requestDisposable;

    @Override
    public final int getLayoutResource() {
        return R.layout.activity_login_layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stores this install's push token before a sign-in or registration sends it.
        startService(new Intent(this, MyFirebaseInstanceIDService.class));
        moEtUserName = findViewById(R.id.textViewLoginEmail);
        moEtPassword = findViewById(R.id.textViewLoginPassword);
        ImageView loIvLoginBack = findViewById(R.id.ivLoginBack);
        CustomAppCompatButton lobtnLogin = findViewById(R.id.btnLogin);
        TextView loTvForgotPassword = findViewById(R.id.tvForgotPassword);
        TextView loTvCreateAccount = findViewById(R.id.tvCreateAccount);
        TextView loTvVerifyMobile = findViewById(R.id.tvVerifyMobile);

        loIvLoginBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish(true);
            }
        });
        lobtnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Here the keyboard is hidden before validation, whether or not the fields pass.
                hideKeyboard();
                if (validate()) {
                    callApiForLogin();
                }
            }
        });
        loTvForgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showForgotPasswordDialog();
            }
        });
        loTvCreateAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchActivity(new Intent(mBaseAppCompatActivity, Register.class));
            }
        });
        loTvVerifyMobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchActivity(new Intent(mBaseAppCompatActivity, MobileNumberActivity.class));
            }
        });
    }

    /**
     * Keeps the user as the signed-in one, asks the Dashboard for its welcome popup, and opens a
     * new MainActivity in place of every screen of the task. Used by the OTP screen too.
     */
    public static void openHomeSignedIn(Activity activity, UserDetails userDetails) {
        // The user is stored before MainActivity starts, so the new screen reads the signed-in
        // state.
        UserPreference.getInstance(activity).setUserDetail(userDetails);
        UserPreference.getInstance(activity).setShowPopup(true);
        // NEW_TASK with CLEAR_TASK drops every earlier screen of the task, so Back cannot return
        // to sign-in. finish also ends this one.
        activity.startActivity(new Intent(activity, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        activity.finish();
    }

    /**
     * An empty field gets ERROR_LOGIN_ID or ERROR_PASSWORD; all digits is taken as a mobile number
     * (at least 10), anything else must be an email address.
     */
    public boolean validate() {
        boolean valid = true;
        String lsUserName = moEtUserName.getText().toString().trim();
        // The password is not trimmed, so spaces count toward its length. Because the user name is
        // checked next, focus lands there when both fail.
        if (moEtPassword.length() <= 0) {
            moEtPassword.setError(getString(R.string.ERROR_PASSWORD));
            moEtPassword.requestFocus();
            valid = false;
        }
        // Emptiness is checked first. TextUtils.isDigitsOnly returns true for "", so the order
        // matters.
        if (lsUserName.isEmpty()) {
            moEtUserName.setError(getString(R.string.ERROR_LOGIN_ID));
            moEtUserName.requestFocus();
            valid = false;
        } else if (TextUtils.isDigitsOnly(lsUserName)) {
            if (lsUserName.length() < 10) {
                moEtUserName.setError(getString(R.string.ERROR_VALID_PHONE));
                moEtUserName.requestFocus();
                valid = false;
            }
        } else if (!Common.isValidPattern(Patterns.EMAIL_ADDRESS.pattern(), lsUserName)) {
            moEtUserName.setError(getString(R.string.ERROR_VALID_EMAIL));
            moEtUserName.requestFocus();
            valid = false;
        }
        return valid;
    }

    private void callApiForLogin() {
        if (!Common.isInternetAvailable(mBaseAppCompatActivity)) {
            showToast(R.string.CONNECTION_ERROR);
            return;
        }
        showProgressDialog(true);
        LinkedHashMap<String, RequestBody> params = new LinkedHashMap<>();
        params.put("username", RequestBody.create(MediaType.parse("multipart/form-data"), moEtUserName.getText().toString().trim()));
        // The password is sent as typed, untrimmed, matching what validate measured.
        params.put("password", RequestBody.create(MediaType.parse("multipart/form-data"), moEtPassword.getText().toString()));
        // The device id and the stored push token go with every sign-in request.
        params.put("device_id", RequestBody.create(MediaType.parse("multipart/form-data"), Common.getUniqueIMEIId(mBaseAppCompatActivity)));
        params.put("android_token", RequestBody.create(MediaType.parse("multipart/form-data"), UserPreference.getInstance(mBaseAppCompatActivity).getDeviceToken()));

        requestDisposable = RxJava2ApiCallHelper.call(ApiFactory.getInstance(mBaseAppCompatActivity).provideService(UserServices.class).userLogin(params),
                new RxJava2ApiCallback<LoginResponse>() {
                    @Override
                    public void onSuccess(LoginResponse response) {
                        hideProgressDialog();
                        LogUtils.LOGD(TAG, "onSuccess() called with: response = [" + response.toString() + "]");
                        if (response.getSuccess() && response.getData() != null) {
                            showToast(response.getText());
                            openHomeSignedIn(Login.this, response.getData());
                        } else {
                            // A refusal shows a red snackbar and keeps the typed input.
                            seekBarShow(response.getText(), Color.RED);
                        }
                    }

                    // A network failure only hides the progress dialog. No message is shown.
                    @Override
                    public void onFailed(Throwable e) {
                        hideProgressDialog();
                    }
                });
    }

    /**
     * Asks for the account's mobile number or email address and sends it to forgot_password; the
     * server's answer is shown in a dialog, a refusal in a red snackbar.
     */
    private void showForgotPasswordDialog() {
        // The view is inflated without a parent because the dialog supplies its own container.
        View loView = getLayoutInflater().inflate(R.layout.dialog_forgot_password_layout, null);
        final CustomEditText loEtForgotUser = loView.findViewById(R.id.textViewForgotUser);
        // The field is pre-filled with whatever is in the sign-in field.
        loEtForgotUser.setText(moEtUserName.getText());
        new AlertDialog.Builder(mBaseAppCompatActivity)
                .setTitle(R.string.label_forgot_password)
                .setView(loView)
                .setPositiveButton(R.string.btn_submit, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // AlertDialog's positive button closes the dialog before this runs. An
                        // empty entry therefore ends with only a toast and the dialog gone.
                        String lsUserName = loEtForgotUser.getText().toString().trim();
                        if (lsUserName.isEmpty()) {
                            showToast(R.string.ERROR_LOGIN_ID);
                        } else {
                            callApiForForgotPassword(lsUserName);
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * When offline, no request and no progress dialog occur.
     */
    private void callApiForForgotPassword(String userName) {
        if (!Common.isInternetAvailable(mBaseAppCompatActivity)) {
            showToast(R.string.CONNECTION_ERROR);
            return;
        }
        showProgressDialog(true);
        LinkedHashMap<String, RequestBody> params = new LinkedHashMap<>();
        params.put("username", RequestBody.create(MediaType.parse("multipart/form-data"), userName));

        // This replaces the stored handle. A sign-in still running is then no longer disposed in
        // onDestroy; only the latest request is.
        requestDisposable = RxJava2ApiCallHelper.call(ApiFactory.getInstance(mBaseAppCompatActivity).provideService(UserServices.class).forgotPassword(params),
                new RxJava2ApiCallback<CommnResponse>() {
                    @Override
                    public void onSuccess(CommnResponse response) {
                        hideProgressDialog();
                        LogUtils.LOGD(TAG, "onSuccess() called with: response = [" + response.toString() + "]");
                        if (response.getSuccess()) {
                            // The reply is shown in a dialog so that a longer server text can be
                            // read.
                            new AlertDialog.Builder(mBaseAppCompatActivity)
                                    .setTitle(R.string.label_forgot_password)
                                    .setMessage(response.getText())
                                    .setPositiveButton("Done", null)
                                    .show();
                        } else {
                            seekBarShow(response.getText(), Color.RED);
                        }
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        hideProgressDialog();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // The isDisposed check skips handles that have already been disposed.
        if (requestDisposable != null && !requestDisposable.isDisposed()) {
            requestDisposable.dispose();
        }
        super.onDestroy();
    }
}
