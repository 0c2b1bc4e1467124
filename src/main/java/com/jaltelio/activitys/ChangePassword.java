/*
 * Lets a signed-in user change their password with three masked fields, an eye icon beside each
 * that shows or hides its text, and a button that checks the input and posts the old and new
 * passwords to the server. The button handler runs validate(), copies the field texts into
 * oldPassword and newPassword, then calls callApiForChangePassword(). That method reads those two
 * fields, so the copy must come first. The request's Disposable is kept so onDestroy can cancel
 * it. A successful reply shows a blocking dialog whose button closes the screen, and a refused
 * reply shows the server's text in red.
 */
package com.jaltelio.activitys;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.jaltelio.BaseClasses.BaseActivity;
import com.jaltelio.BaseClasses.BaseApplication;
import com.jaltelio.CustomClass.CustomAppCompatButton;
import com.jaltelio.CustomClass.CustomEditText;
import com.jaltelio.Model.ApiFactory;
import com.jaltelio.Model.Response.CommnResponse;
import com.jaltelio.Model.RxJava2ApiCallHelper;
import com.jaltelio.Model.RxJava2ApiCallback;
import com.jaltelio.Model.Service.UserServices;
import com.jaltelio.R;
import com.jaltelio.Utils.Common;
import com.jaltelio.Utils.LogUtils;

import io.reactivex.disposables.Disposable;

import java.util.LinkedHashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ChangePassword extends BaseActivity {
    /**
     * These view fields are filled in by ChangePassword_ViewBinding, which looks up each one by
     * the id given here.
     */
    @BindView(R.id.textViewOldPassword)
    CustomEditText moEtOldPassword;
    @BindView(R.id.textViewNewPassword)
    CustomEditText moEtNewPassword;
    @BindView(R.id.textViewConfirmPassword)
    CustomEditText moEtConfirmPassword;
    @BindView(R.id.btnChangePassword)
    CustomAppCompatButton lobtnChangePassword;
    @BindView(R.id.ivOldPasswordShowHide)
    ImageView loIvOldPasswordShowHide;
    @BindView(R.id.ivNewPasswordShowHide)
    ImageView loIvNewPasswordShowHide;
    @BindView(R.id.ivConfirmPasswordShowHide)
    ImageView loIvConfirmPasswordShowHide;
    @BindView(R.id.ivChangePasswordBack)
    ImageView loIvChangePasswordBack;

    /**
     * One flag per field, true while that field shows its text unmasked; each starts false, so the
     * first click on its eye icon unmasks.
     */
    boolean oldPasswordVisible = false;
    boolean newPasswordVisible = false;
    boolean confirmPasswordVisible = false;
    /**
     * Set only by the change-password click handler once validation passes, and read when the
     * request body is built.
     */
    String oldPassword, newPassword;

    /**
     * Holds the change-password request so onDestroy can cancel it; null until the first request
     * is made.
     */
    Disposable requestDisposable;

    @Override
    public final int getLayoutResource() {
        return R.layout.activity_change_password;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        clickEvent();
    }

    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Cancels a request still running when the screen closes; skipped when none was made or it
        // is already disposed.
        if (requestDisposable != null && !requestDisposable.isDisposed()) {
            requestDisposable.dispose();
        }
        super.onDestroy();
    }

    private void clickEvent() {
        loIvChangePasswordBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish(true);
            }
        });
        loIvOldPasswordShowHide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null transformation shows the text plainly and tints the icon with the primary
                // colour; a new PasswordTransformationMethod masks it again with the password_show
                // tint.
                if (!oldPasswordVisible) {
                    oldPasswordVisible = true;
                    loIvOldPasswordShowHide.setColorFilter(getResources().getColor(R.color.colorPrimary));
                    moEtOldPassword.setTransformationMethod(null);
                } else {
                    oldPasswordVisible = false;
                    loIvOldPasswordShowHide.setColorFilter(getResources().getColor(R.color.password_show));
                    moEtOldPassword.setTransformationMethod(new PasswordTransformationMethod());
                }
                // Puts the cursor at the end of the text after the display change, so typing
                // carries on from the end.
                moEtOldPassword.setSelection(moEtOldPassword.getText().length());
            }
        });
        // Same toggle as the old-password icon, for the new-password field and its own flag.
        loIvNewPasswordShowHide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!newPasswordVisible) {
                    newPasswordVisible = true;
                    loIvNewPasswordShowHide.setColorFilter(getResources().getColor(R.color.colorPrimary));
                    moEtNewPassword.setTransformationMethod(null);
                } else {
                    newPasswordVisible = false;
                    loIvNewPasswordShowHide.setColorFilter(getResources().getColor(R.color.password_show));
                    moEtNewPassword.setTransformationMethod(new PasswordTransformationMethod());
                }
                moEtNewPassword.setSelection(moEtNewPassword.getText().length());
            }
        });
        // Same toggle again, for the confirm field and its own flag.
        loIvConfirmPasswordShowHide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!confirmPasswordVisible) {
                    confirmPasswordVisible = true;
                    loIvConfirmPasswordShowHide.setColorFilter(getResources().getColor(R.color.colorPrimary));
                    moEtConfirmPassword.setTransformationMethod(null);
                } else {
                    confirmPasswordVisible = false;
                    loIvConfirmPasswordShowHide.setColorFilter(getResources().getColor(R.color.password_show));
                    moEtConfirmPassword.setTransformationMethod(new PasswordTransformationMethod());
                }
                moEtConfirmPassword.setSelection(moEtConfirmPassword.getText().length());
            }
        });
        lobtnChangePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is sent unless every check passes; validate() has already marked the
                // fields that failed.
                if (validate()) {
                    newPassword = moEtNewPassword.getText().toString();
                    oldPassword = moEtOldPassword.getText().toString();
                    callApiForChangePassword();
                }
            }
        });
    }

    /**
     * Runs every check without stopping early, so each bad field shows its error at once, and
     * returns false if any check failed. Each failing field also requests focus, so focus ends on
     * the last one that failed. Any non-empty text passes the empty-field checks; there is no
     * length or strength rule.
     */
    public boolean validate() {
        boolean valid = true;
        if(moEtOldPassword.length() <= 0){
            moEtOldPassword.setError(getString(R.string.ERROR_OLD_CONFIRM_PASSWORD));
            moEtOldPassword.requestFocus();
            valid = false;
        }

        if(moEtNewPassword.length() <= 0){
            moEtNewPassword.setError(getString(R.string.ERROR_NEW_CONFIRM_PASSWORD));
            moEtNewPassword.requestFocus();
            valid = false;
        }

        if(moEtConfirmPassword.length() <= 0){
            moEtConfirmPassword.setError(getString(R.string.ERROR_CONFIRM_PASSWORD));
            moEtConfirmPassword.requestFocus();
            valid = false;
        }

        // The match check is reached only when confirm is non-empty, and it is skipped when new is
        // empty because that field already has its own error. Example: new "abc12" and confirm
        // "abc13" put ERROR_NO_PASSWORD_MATCH on the confirm field, while "abc12" in both passes;
        // the comparison is exact and case-sensitive.
        if (moEtConfirmPassword.length() <= 0) {
            moEtConfirmPassword.setError(getString(R.string.ERROR_CONFIRM_PASSWORD));
            moEtConfirmPassword.requestFocus();
            valid = false;
        } else if (moEtNewPassword.length() > 0 && !moEtNewPassword.getText().toString().equals(moEtConfirmPassword.getText().toString())) {
            moEtConfirmPassword.setError(getString(R.string.ERROR_NO_PASSWORD_MATCH));
            moEtConfirmPassword.requestFocus();
            valid = false;
        }
        return valid;
    }

    private void callApiForChangePassword() {
        // Without a connection only a toast appears: no progress dialog and no request.
        if (!Common.isInternetAvailable(mBaseAppCompatActivity)) {
            showToast(R.string.CONNECTION_ERROR);
            return;
        }
        showProgressDialog(true);
        // Each value is sent as a multipart form part, and LinkedHashMap keeps the parts in
        // insertion order. The user id comes from the application singleton.
        LinkedHashMap<String, RequestBody> params = new LinkedHashMap<>();
        params.put("login_id", RequestBody.create(MediaType.parse("multipart/form-data"), BaseApplication.getInstance().getUserId_2()));
        params.put("old_pass", RequestBody.create(MediaType.parse("multipart/form-data"), oldPassword));
        params.put("new_pass", RequestBody.create(MediaType.parse("multipart/form-data"), newPassword));

        // The service call is handed to RxJava2ApiCallHelper with a callback, and the returned
        // Disposable is stored for onDestroy. Both callback branches hide the progress dialog
        // shown above.
        requestDisposable = RxJava2ApiCallHelper.call(ApiFactory.getInstance(mBaseAppCompatActivity).provideService(UserServices.class).changePassword(params),
                new RxJava2ApiCallback<CommnResponse>() {
                    @Override
                    public void onSuccess(CommnResponse response) {
                        hideProgressDialog();
                        LogUtils.LOGD("TAG", "onSuccess() called with: response = [" + response.toString() + "]");
                        // getSuccess() picks the outcome; either way the user sees
                        // response.getText(), in the dialog or as the red message.
                        if (response.getSuccess()) {
                            // The dialog cannot be cancelled, so the only way out is Done, which
                            // closes the screen.
                            new AlertDialog.Builder(ChangePassword.this)
                                    .setCancelable(false)
                                    .setTitle("Update Password")
                                    .setMessage(response.getText())
                                    .setPositiveButton("Done", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            finish(true);
                                        }
                                    })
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
}
