package com.jaltelio.activitys;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jaltelio.BaseClasses.BaseActivity;
import com.jaltelio.CustomClass.CustomTextView;
import com.jaltelio.Model.ApiFactory;
import com.jaltelio.Model.Response.AboutUs.AboutUsResponse;
import com.jaltelio.Model.RxJava2ApiCallHelper;
import com.jaltelio.Model.RxJava2ApiCallback;
import com.jaltelio.Model.Service.UserServices;
import com.jaltelio.R;
import com.jaltelio.Utils.Common;
import com.jaltelio.Utils.Constants;
import com.jaltelio.Utils.LogUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

/**
 * Shows one of the server's info pages as HTML text. The page is picked by the Constants.SCREEN_NAME
 * extra: "app_about_us", "app_privacy_policy", "app_refund_policy", or "app_kamava_sakati" (the
 * Earn &amp; Learn text, with the donation link as on the coupons tab).
 */
public class CommonViewActivity extends BaseActivity {
    private static final String TAG = LogUtils.makeLogTag(CommonViewActivity.class);

    /**
     * These strings are the values callers put in the Constants.SCREEN_NAME extra. Any other value
     * falls through to About Us.
     */
    public static final String SCREEN_ABOUT_US = "app_about_us";
    public static final String SCREEN_PRIVACY_POLICY = "app_privacy_policy";
    public static final String SCREEN_REFUND_POLICY = "app_refund_policy";
    public static final String SCREEN_EARN_AND_LEARN = "app_kamava_sakati";

    @BindView(R.id.ivCommonViewBack)
    ImageView loIvCommonViewBack;
    @BindView(R.id.tvCommonViewTitle)
    TextView loTvCommonViewTitle;
    @BindView(R.id.tvCommonViewDescription)
    CustomTextView loTvCommonViewDescription;

    private String moScreenName;
    Disposable requestDisposable;

    @Override
    public final int getLayoutResource() {
        return R.layout.activity_common_view_layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        moScreenName = getIntent().getStringExtra(Constants.SCREEN_NAME);
        // This guard must stay ahead of getPageData, because switching on a null String throws
        // NullPointerException.
        if (moScreenName == null) {
            moScreenName = SCREEN_ABOUT_US;
        }
        loIvCommonViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish(true);
            }
        });
        getPageData();
    }

    @Override
    protected void onDestroy() {
        // Disposing here stops a late reply from touching views of a destroyed activity.
        if (requestDisposable != null) {
            requestDisposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * Sets the toolbar title of the page and returns its request; an unknown name shows About Us.
     */
    private Observable<AboutUsResponse> getPageRequest(UserServices service) {
        // moScreenName is never null here because onCreate defaults it. Strings are matched with
        // equals, so case and spelling must match exactly.
        switch (moScreenName) {
            case SCREEN_PRIVACY_POLICY:
                loTvCommonViewTitle.setText(R.string.TITLE_PRIVACY_POLICY);
                return service.getPrivacyPolicy();
            case SCREEN_REFUND_POLICY:
                loTvCommonViewTitle.setText(R.string.TITLE_REFUND_POLICY);
                return service.getRefundPolicy();
            case SCREEN_EARN_AND_LEARN:
                loTvCommonViewTitle.setText(R.string.String_title_eran_money);
                return service.getEarnAndLearn();
            default:
                loTvCommonViewTitle.setText(R.string.TITLE_ABOUT_US);
                return service.getAboutUs();
        }
    }

    private void getPageData() {
        UserServices service = ApiFactory.getInstance(mBaseAppCompatActivity).provideService(UserServices.class);
        // The title is set before the connectivity check, so it is shown even when offline.
        Observable<AboutUsResponse> request = getPageRequest(service);
        if (!Common.isInternetAvailable(mBaseAppCompatActivity)) {
            showToast(R.string.CONNECTION_ERROR);
            return;
        }
        // The dialog is shown only after the connectivity check, so the early return leaves none
        // to hide.
        showProgressDialog(true);
        requestDisposable = RxJava2ApiCallHelper.call(request, new RxJava2ApiCallback<AboutUsResponse>() {
            @Override
            public void onSuccess(AboutUsResponse response) {
                hideProgressDialog();
                LogUtils.LOGD(TAG, "onSuccess() called with: response = [" + response.toString() + "]");
                // Boolean.TRUE.equals treats a missing flag as failure instead of unboxing it.
                if (Boolean.TRUE.equals(response.getSuccess()) && response.getData() != null) {
                    setData(response.getData());
                } else {
                    showToast(response.getText());
                }
            }

            @Override
            public void onFailed(Throwable e) {
                hideProgressDialog();
                showToast(e.getLocalizedMessage());
            }
        });
    }

    private void setData(AboutUsResponse.AboutUsData data) {
        // A null description shows as empty text.
        String description = data.getDescription() != null ? data.getDescription() : "";
        // Html.fromHtml(String, int) exists only from API 24; older versions use the one-argument
        // form.
        if (Build.VERSION.SDK_INT >= 24) {
            loTvCommonViewDescription.setText(Html.fromHtml(description, Html.FROM_HTML_MODE_COMPACT));
        } else {
            loTvCommonViewDescription.setText(Html.fromHtml(description));
        }
    }
}
