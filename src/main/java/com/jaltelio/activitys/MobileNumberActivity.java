/*
 * Collects a mobile number, checks that it has at least ten characters and posts it to the
 * send-OTP service; on a successful reply it opens OtpVerificationActivity with the number and any
 * UserDetails passed in the launching intent. The Send button and the keyboard's Done action both
 * run validate() and then callSendOtp(). Each stores the entered text in moMobileNumber first,
 * because both the request and the next screen read that field. callSendOtp() shows a progress
 * bar, makes the call through RxJava2ApiCallHelper and keeps the returned Disposable, which
 * onDestroy() disposes.
 */
package com.jaltelio.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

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

public class MobileNumberActivity extends AppCompatActivity {
	private static final String TAG = LogUtils.makeLogTag(MobileNumberActivity.class);

	CustomEditText mobileNumberInput;

	CustomAppCompatButton sendOtpButton;

	ProgressBar progressBar;

	ImageView backIcon;


	/**
	 * Set only by callSendOtp(), and each new request replaces it, so it holds the latest
	 * request's subscription.
	 */
	private Disposable disposable;

	private String moMobileNumber;
	/**
	 * Null when the activity starts without extras; otherwise it prefills the input and is passed
	 * on unchanged to the verification screen.
	 */
	private UserDetails moUserDetails;


	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mobile_number_ui);

		if (getIntent().getExtras() != null)
			moUserDetails = (UserDetails) getIntent().getExtras().getSerializable("extra_data");


		mobileNumberInput = findViewById(R.id.textViewMobileNumber);
		sendOtpButton = findViewById(R.id.btnSendOtp);
		progressBar = findViewById(R.id.progressBarSendCode);
		backIcon = findViewById(R.id.ivOtpSendBack);


		if (moUserDetails != null) mobileNumberInput.setText(moUserDetails.getVsMobileNumber());


		sendOtpButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The keyboard is hidden through whichever view holds focus; with nothing focused
				// there is no window token to pass, so the step is skipped.
				View view = MobileNumberActivity.this.getCurrentFocus();
				if (view != null) {
					InputMethodManager imm = (InputMethodManager) MobileNumberActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
				}

				if (validate()) {
					moMobileNumber = mobileNumberInput.getText().toString();
					callSendOtp();
				}
			}
		});

		backIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		mobileNumberInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				switch (actionId) {
					case EditorInfo.IME_ACTION_DONE:
						if (validate()) {
							moMobileNumber = mobileNumberInput.getText().toString();
							callSendOtp();
						}

						break;
				}

				// Returning false leaves the action unconsumed, so the platform's default handling
				// for Done still runs after the request is started.
				return false;
			}
		});

	}


	/**
	 * Checks that a mobile number was entered and has at least 10 characters.
	 *
	 * @return boolean true for valid false for invalid
	 */
	public boolean validate() {
		// Only the length is checked, not the characters: "12345" (5 characters) fails with
		// ERROR_VALID_PHONE, while any text of ten or more characters passes; each failure sets
		// the error on the field and moves focus to it.
		boolean valid = true;

		// Check for phone number.
		if (mobileNumberInput.length() <= 0) {
			mobileNumberInput.setError(getString(R.string.ERROR_PHONE));
			mobileNumberInput.requestFocus();
			valid = false;
		} else if (mobileNumberInput.length() < 10) {
			mobileNumberInput.setError(getString(R.string.ERROR_VALID_PHONE));
			mobileNumberInput.requestFocus();
			valid = false;
		}


		return valid;
	}


	public void showToast(String message) {
		Toast.makeText(MobileNumberActivity.this, message, Toast.LENGTH_SHORT).show();
	}

	public void showToast(int message) {
		Toast.makeText(MobileNumberActivity.this, message, Toast.LENGTH_SHORT).show();
	}


	private void callSendOtp() {
		// Without a connection no request is made and only a toast is shown, so the progress bar
		// never becomes visible.
		if (Common.isInternetAvailable(this)) {
			progressBar.setVisibility(View.VISIBLE);

			// The number is sent as a single multipart part named mobile_number.
			LinkedHashMap<String, RequestBody> map = new LinkedHashMap<>();
			map.put("mobile_number", RequestBody.create(MediaType.parse("multipart/form-data"), moMobileNumber));

			// Kept so onDestroy can dispose it; no callback arrives after the activity is gone.
			disposable = RxJava2ApiCallHelper.call(ApiFactory.getInstance(this)
					.provideService(UserServices.class).sendOtp(map), new RxJava2ApiCallback<OtpSenResponse>() {
				@Override
				public void onSuccess(OtpSenResponse response) {
					// The progress bar is hidden before the branch, so it clears both on success
					// and when the server refuses, in which case the server's text is shown as a
					// toast.
					progressBar.setVisibility(View.GONE);
					LogUtils.LOGD(TAG, "onSuccess() called with: response = [" + response.toString() + "]");
					if (response.getSuccess()) {
						afterSendopenVerificatonActivity();
					} else showToast(response.getText());
				}

				@Override
				public void onFailed(Throwable e) {
					progressBar.setVisibility(View.GONE);
				}
			});

		} else showToast(R.string.CONNECTION_ERROR);
	}


	@Override
	protected void onDestroy() {
		// Null until a request has been made; a subscription that is already disposed is left
		// alone.
		if (disposable != null && !disposable.isDisposed()) {
			disposable.dispose();
		}
		super.onDestroy();
	}

	private void afterSendopenVerificatonActivity() {
		// This activity is not finished, so pressing back on the verification screen returns here
		// with the number still entered.
		startActivity(new Intent(MobileNumberActivity.this, OtpVerificationActivity.class)
				.putExtra("extra_data", moUserDetails)
				.putExtra("mobile_number", moMobileNumber));
	}


	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onPause() {
		super.onPause();
	}
}
