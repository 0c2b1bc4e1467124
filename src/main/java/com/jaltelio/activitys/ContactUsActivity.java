package com.jaltelio.activitys;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Patterns;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.jaltelio.BaseClasses.BaseActivity;
import com.jaltelio.CustomClass.CustomAppCompatButton;
import com.jaltelio.CustomClass.CustomEditText;
import com.jaltelio.CustomClass.CustomTextView;
import com.jaltelio.Model.ApiFactory;
import com.jaltelio.Model.Response.AboutUs.AboutUsResponse;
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

/**
 * The institute's contact details (the server's HTML text: address, phone, email) and a form
 * that sends a message. Empty or malformed fields are refused before anything is sent; on success
 * the server's text is shown and the form is cleared.
 */
public class ContactUsActivity extends BaseActivity {
    private static final String TAG = LogUtils.makeLogTag(ContactUsActivity.class);

    @BindView(R.id.ivContactUsBack)
    ImageView loIvContactUsBack;
    @BindView(R.id.tvContactUsDetails)
    CustomTextView loTvContactUsDetails;
    @BindView(R.id.etContactUsName)
    CustomEditText moEtName;
    @BindView(R.id.etContactUsEmail)
    CustomEditText moEtEmail;
    @BindView(R.id.etContactUsMobile)
    CustomEditText moEtMobile;
    @BindView(R.id.etContactUsMessage)
    CustomEditText moEtMessage;
    @BindView(R.id.btnContactUsSubmit)
    CustomAppCompatButton loBtnContactUsSubmit;

    Disposable detailsDisposable;
    /**
     * Two handles let the details load and the send run at the same time. Each is disposed in
     * onDestroy.
     */
    Disposable sendDisposable;

    @Override
    public final int getLayoutResource() {
        return R.layout.activity_contact_us_layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loIvContactUsBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish(true);
            }
        });
        loBtnContactUsSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keyboard is hidden only when all fields pass, so on an error it stays up to
                // correct the field.
                if (validate()) {
                    hideKeyboard();
                    callApiForContactUs();
                }
            }
        });
        getContactDetails();
    }

    @Override
    protected void onDestroy() {
        if (detailsDisposable != null) {
            detailsDisposable.dispose();
        }
        if (sendDisposable != null) {
            sendDisposable.dispose();
        }
        super.onDestroy();
    }

    private void getContactDetails() {
        // There is no retry. When offline at opening, the details stay empty for the life of the
        // screen.
        if (!Common.isInternetAvailable(mBaseAppCompatActivity)) {
            showToast(R.string.CONNECTION_ERROR);
            return;
        }
        // This load shows no progress dialog, so neither callback hides one.
        detailsDisposable = RxJava2ApiCallHelper.call(ApiFactory.getInstance(mBaseAppCompatActivity).provideService(UserServices.class).getContactUs(),
                new RxJava2ApiCallback<AboutUsResponse>() {
                    @Override
                    public void onSuccess(AboutUsResponse response) {
                        LogUtils.LOGD(TAG, "onSuccess() called with: response = [" + response.toString() + "]");
                        // A missing description is treated like a refusal, and the server's text
                        // is shown instead.
                        if (Boolean.TRUE.equals(response.getSuccess()) && response.getData() != null
                                && response.getData().getDescription() != null) {
                            String description = response.getData().getDescription();
                            // Html.fromHtml(String, int) exists only from API 24.
                            if (Build.VERSION.SDK_INT >= 24) {
                                loTvContactUsDetails.setText(Html.fromHtml(description, Html.FROM_HTML_MODE_COMPACT));
                            } else {
                                loTvContactUsDetails.setText(Html.fromHtml(description));
                            }
                        } else {
                            showToast(response.getText());
                        }
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        showToast(e.getLocalizedMessage());
                    }
                });
    }

    /**
     * Checks every field, so all faulty fields get their error at once; focus ends on the last
     * faulty one.
     */
    public boolean validate() {
        boolean valid = true;
        // The text is trimmed first, so a field of only spaces counts as empty.
        if (moEtName.getText().toString().trim().length() <= 0) {
            moEtName.setError(getString(R.string.ERROR_NAME));
            moEtName.requestFocus();
            valid = false;
        }

        String email = moEtEmail.getText().toString().trim();
        if (email.length() <= 0) {
            moEtEmail.setError(getString(R.string.ERROR_EMAIL));
            moEtEmail.requestFocus();
            valid = false;
        } else if (!Common.isValidPattern(Patterns.EMAIL_ADDRESS.pattern(), email)) {
            moEtEmail.setError(getString(R.string.ERROR_VALID_EMAIL));
            moEtEmail.requestFocus();
            valid = false;
        }

        String mobile = moEtMobile.getText().toString().trim();
        if (mobile.length() <= 0) {
            moEtMobile.setError(getString(R.string.ERROR_PHONE));
            moEtMobile.requestFocus();
            valid = false;
        } else if (mobile.length() < 10) {
            moEtMobile.setError(getString(R.string.ERROR_VALID_PHONE));
            moEtMobile.requestFocus();
            valid = false;
        }

        if (moEtMessage.getText().toString().trim().length() <= 0) {
            moEtMessage.setError(getString(R.string.ERROR_MESSAGE));
            moEtMessage.requestFocus();
            valid = false;
        }
        return valid;
    }

    private void callApiForContactUs() {
        if (!Common.isInternetAvailable(mBaseAppCompatActivity)) {
            showToast(R.string.CONNECTION_ERROR);
            return;
        }
        // The dialog is shown only after the connectivity check, so the early return leaves none
        // to hide.
        showProgressDialog(true);
        // LinkedHashMap keeps insertion order, so the parts go out in this order. The keys are the
        // server's field names.
        LinkedHashMap<String, RequestBody> params = new LinkedHashMap<>();
        // Each field is sent as a text part after trimming, the same text validate checked.
        params.put("name", RequestBody.create(MediaType.parse("multipart/form-data"), moEtName.getText().toString().trim()));
        params.put("email_address", RequestBody.create(MediaType.parse("multipart/form-data"), moEtEmail.getText().toString().trim()));
        params.put("mobile_number", RequestBody.create(MediaType.parse("multipart/form-data"), moEtMobile.getText().toString().trim()));
        params.put("message", RequestBody.create(MediaType.parse("multipart/form-data"), moEtMessage.getText().toString().trim()));

        sendDisposable = RxJava2ApiCallHelper.call(ApiFactory.getInstance(mBaseAppCompatActivity).provideService(UserServices.class).contactUsApi(params),
                new RxJava2ApiCallback<CommnResponse>() {
                    @Override
                    public void onSuccess(CommnResponse response) {
                        hideProgressDialog();
                        LogUtils.LOGD(TAG, "onSuccess() called with: response = [" + response.toString() + "]");
                        if (Boolean.TRUE.equals(response.getSuccess())) {
                            // On success the server's text is shown and the form is cleared. A
                            // refusal leaves the input in place for another try.
                            showToast(response.getText());
                            clearForm();
                        } else {
                            seekBarShow(response.getText(), Color.RED);
                        }
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        hideProgressDialog();
                        showToast(e.getLocalizedMessage());
                    }
                });
    }

    private void clearForm() {
        moEtName.setText("");
        moEtEmail.setText("");
        moEtMobile.setText("");
        moEtMessage.setText("");
        // Clearing the errors removes any markers that validate left from an earlier attempt.
        moEtName.setError(null);
        moEtEmail.setError(null);
        moEtMobile.setError(null);
        moEtMessage.setError(null);
    }
}
