/*
 * Shows the user's wallet total in a single text view. Once the view is created and a user is
 * logged in, it posts the stored token and login id to the wallet endpoint. The returned amount,
 * prefixed by the currency symbol string, is written into the text view. An invalid-token reply
 * clears the cache and opens the logout dialog, and the pending call is disposed when the fragment
 * is destroyed.
 */
package com.jaltelio.fragments.PagerTab;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;

import com.jaltelio.BaseClasses.BaseApplication;
import com.jaltelio.BaseClasses.BaseFragment;
import com.jaltelio.CustomClass.CustomTextView;
import com.jaltelio.Model.ApiFactory;
import com.jaltelio.Model.RefreshListener;
import com.jaltelio.Model.Response.WalletData.WalletDataResponse;
import com.jaltelio.Model.RxJava2ApiCallHelper;
import com.jaltelio.Model.RxJava2ApiCallback;
import com.jaltelio.Model.Service.UserServices;
import com.jaltelio.R;
import com.jaltelio.Utils.Common;
import com.jaltelio.Utils.Constants;
import com.jaltelio.Utils.LogUtils;
import com.jaltelio.Utils.UserPreference;

import io.reactivex.disposables.Disposable;

import java.util.LinkedHashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class WalletTab extends BaseFragment implements RefreshListener {
    private String TAG = LogUtils.makeLogTag(WalletTab.class);
    /**
     * Handle of the wallet request, kept so that onDestroy can cancel it.
     */
    Disposable walletCall;
    @BindView(R.id.tvTotalEarn)
    CustomTextView loTvTotalEarn;

    @Override
    public final int getLayoutResource() {
        return R.layout.fragments_wallet_tab_layouts;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // No request is made for a logged-out user, so the text view keeps whatever the layout
        // sets.
        if (BaseApplication.getInstance().checkedLogin()) {
            getWalletData(true);
        }

    }

    /**
     * pShow decides whether the progress indicator is shown. Without a connection only the error
     * toast appears and no request is sent.
     */
    private void getWalletData(boolean pShow) {
        if (Common.isInternetAvailable(mBaseAppCompatActivity)) {
            showProgressDialog(pShow);
        } else {
            showToast(getString(R.string.CONNECTION_ERROR));
            return;
        }
        LinkedHashMap<String, RequestBody> loReqHashMap = new LinkedHashMap<>();
        loReqHashMap.put("token", RequestBody.create(MediaType.parse("multipart/form-data"), UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail().getToken()));
        loReqHashMap.put("login_id", RequestBody.create(MediaType.parse("multipart/form-data"), UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail().getVsLoginId()));
        walletCall = RxJava2ApiCallHelper.call(ApiFactory.getInstance(mBaseAppCompatActivity).provideService(UserServices.class).getWalletDetails(loReqHashMap), new RxJava2ApiCallback<WalletDataResponse>() {
            @Override
            public void onSuccess(WalletDataResponse response) {
                hideProgressDialog();
                LogUtils.LOGD(TAG, "onSuccess() called with: response = [" + response.toString() + "]");
                if (response.getSuccess()) {
                    // A missing amount, or one equal to 0, is shown as "0.00" after
                    // the currency symbol.
                    if (response.getWalletAmount() == null || response.getWalletAmount().doubleValue() == 0) {
                        loTvTotalEarn.setText(getResources().getString(R.string.rs_symbol) + "0.00");
                    } else {
                        // A non-zero amount is appended in its own string form, so 12.5 shows as
                        // the symbol followed by 12.5, without padding to two decimals.
                        loTvTotalEarn.setText(String.valueOf(getResources().getString(R.string.rs_symbol) + response.getWalletAmount()));
                    }
                } else {
                    // Other failure replies are ignored; an invalid-token reply clears the cache
                    // before the logout dialog is shown.
                    if (Constants.INVALID_TOKEN_KEY.equalsIgnoreCase(response.getText())) {
                        deleteCache(mBaseAppCompatActivity);
                        Common.showLogoutDialog(mBaseAppCompatActivity, response.getText());
                    }
                }
            }

            @Override
            public void onFailed(Throwable error) {
                // A network error only hides the progress indicator; the amount text stays as it
                // was.
                hideProgressDialog();
            }
        });
    }


    @Override
    public void refresh(boolean pShow) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposeCall();
    }

    private void disposeCall() {
        // dispose all call..
        if (walletCall != null && !walletCall.isDisposed()) {
            walletCall.dispose();
        }
    }

}
