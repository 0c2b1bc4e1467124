/*
 * Reads the user and mobile number from the launching intent, shows the number, and wires the
 * back, verify and resend controls. Verify and resend each post the number as a multipart part
 * built by mobileParams, and verify also adds the trimmed OTP. Each request shows a progress
 * dialog that both of its callbacks hide again. Every call overwrites requestDisposable, so
 * onDestroy disposes only the latest request.
 */
package com.jaltelio.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltelio.BaseClasses.BaseActivity;
import com.jaltelio.CustomClass.CustomAppCompatButton;
import com.jaltelio.CustomClass.CustomEditText;
import com.jaltelio.Model.ApiFactory;
import com.jaltelio.Model.Response.OTP.OtpSenResponse;
import com.jaltelio.Model.Response.UserDetails;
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

/**
 * Second step of the mobile check: the OTP sent to "mobile_number" is entered and verified, or
 * sent again. A verified number signs the user in: the server's user, else the "extra_data" user
 * when it carries a session token; without either the user is sent to Login.
 */
public class OtpVerificationActivity extends BaseActivity {
    private static final String TAG = LogUtils.makeLogTag(OtpVerificationActivity.class);

    CustomEditText moEtOtp;

    /**
     * Both stay null when the intent carries no extras.
     */
    private UserDetails moUserDetails;
    private String moMobileNumber;

    /**
     * Replaced by each verify or resend call, so an earlier request's handle is no longer kept
     * here.
     */
    Disposable requestDisposable;

    @Override
    public final int getLayoutResource() {
        return R.layout.activity_otp_verification_layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getExtras() != null) {
            moUserDetails = (UserDetails) getIntent().getExtras().getSerializable("extra_data");
            moMobileNumber = getIntent().getExtras().getString("mobile_number");
        }

        moEtOtp = findViewById(R.id.textViewOtp);
        TextView loTvMobileNumber = findViewById(R.id.tvOtpMobileNumber);
        CustomAppCompatButton lobtnVerifyOtp = findViewById(R.id.btnVerifyOtp);
        TextView loTvResendOtp = findViewById(R.id.tvResendOtp);
        ImageView loIvBack = findViewById(R.id.ivOtpVerifyBack);

        // The number from the intent fills the label's placeholder.
        loTvMobileNumber.setText(getString(R.string.label_otp_sent_to, moMobileNumber));

        loIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish(true);
            }
        });
        lobtnVerifyOtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                // Only an empty field is rejected; the length is of the raw text, while the value
                // sent is trimmed.
                if (moEtOtp.length() <= 0) {
                    moEtOtp.setError(getString(R.string.ERROR_OTP));
                    moEtOtp.requestFocus();
                } else {
                    callApiForVerifyOtp();
                }
            }
        });
        loTvResendOtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callApiForResendOtp();
            }
        });
    }

    /**
     * A fresh map per call lets verify add "otp" without touching the resend request;
     * LinkedHashMap keeps insertion order, so mobile_number comes first.
     */
    private LinkedHashMap<String, RequestBody> mobileParams() {
        LinkedHashMap<String, RequestBody> params = new LinkedHashMap<>();
        params.put("mobile_number", RequestBody.create(MediaType.parse("multipart/form-data"), moMobileNumber));
        return params;
    }

    private void callApiForVerifyOtp() {
        // Checked before the dialog is shown, so being offline never leaves a progress dialog
        // open.
        if (!Common.isInternetAvailable(mBaseAppCompatActivity)) {
            showToast(R.string.CONNECTION_ERROR);
            return;
        }
        showProgressDialog(true);
        LinkedHashMap<String, RequestBody> params = mobileParams();
        params.put("otp", RequestBody.create(MediaType.parse("multipart/form-data"), moEtOtp.getText().toString().trim()));

        requestDisposable = RxJava2ApiCallHelper.call(ApiFactory.getInstance(mBaseAppCompatActivity).provideService(UserServices.class).verifyOtp(params),
                new RxJava2ApiCallback<OtpSenResponse>() {
                    @Override
                    public void onSuccess(OtpSenResponse response) {
                        hideProgressDialog();
                        LogUtils.LOGD(TAG, "onSuccess() called with: response = [" + response.toString() + "]");
                        // The server text is shown whether or not the check succeeded.
                        showToast(response.getText());
                        // On failure the screen stays open so the code can be corrected or resent.
                        if (!response.getSuccess()) {
                            return;
                        }
                        // The server's user wins; e.g. when data is null and the extra_data user
                        // has a non-empty token, that user is signed in, and when the token is
                        // empty the flow falls to Login.
                        UserDetails loUser = response.getData() != null ? response.getData() : moUserDetails;
                        if (loUser != null && !TextUtils.isEmpty(loUser.getToken())) {
                            Login.openHomeSignedIn(OtpVerificationActivity.this, loUser);
                        } else {
                            // CLEAR_TOP removes the activities above an existing Login in the task
                            // instead of stacking a new one on top.
                            startActivity(new Intent(mBaseAppCompatActivity, Login.class)
                                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                            finish();
                        }
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        // Only the dialog is closed; no message is shown here.
                        hideProgressDialog();
                    }
                });
    }

    private void callApiForResendOtp() {
        if (!Common.isInternetAvailable(mBaseAppCompatActivity)) {
            showToast(R.string.CONNECTION_ERROR);
            return;
        }
        showProgressDialog(true);
        // Resend carries only the mobile number, with no OTP.
        requestDisposable = RxJava2ApiCallHelper.call(ApiFactory.getInstance(mBaseAppCompatActivity).provideService(UserServices.class).reSendOtp(mobileParams()),
                new RxJava2ApiCallback<OtpSenResponse>() {
                    @Override
                    public void onSuccess(OtpSenResponse response) {
                        hideProgressDialog();
                        LogUtils.LOGD(TAG, "onSuccess() called with: response = [" + response.toString() + "]");
                        showToast(response.getText());
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        hideProgressDialog();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Disposes the pending request's subscription before the activity is torn down.
        if (requestDisposable != null && !requestDisposable.isDisposed()) {
            requestDisposable.dispose();
        }
        super.onDestroy();
    }
}
