/*
 * Fetches the total video watch time once, when the view is created, and shows it as a sentence
 * with the value in red. No refresh gesture exists, so the value changes only when the fragment's
 * view is recreated. When offline, only a toast appears and the text view keeps the text from its
 * layout. A reply without a value shows the server text instead, with "Data not found." mapped to
 * a fixed message. An invalid-token reply also clears the cache and shows the logout dialog.
 */
package com.jaltelio.fragments.home;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.View;

import butterknife.BindView;

import com.jaltelio.BaseClasses.BaseFragment;
import com.jaltelio.CustomClass.CustomTextView;
import com.jaltelio.Model.ApiFactory;
import com.jaltelio.Model.Response.WatchTimes.WatchTimeResponse;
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

public class WatchTimeListFragments extends BaseFragment {

    private static String TAG = LogUtils.makeLogTag(WatchTimeListFragments.class);
    @BindView(R.id.tvWatchTime)
    CustomTextView loTvWatchTime;
    /**
     * This holds the subscription of the single watch-time request, kept so it can be disposed.
     */
    Disposable watchTimeDisposable;

    public static Fragment getInstance() {
        Fragment mFragment = new WatchTimeListFragments();
        return mFragment;
    }

    @Override
    public final int getLayoutResource() {
        return R.layout.fragment_watch_time_layout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // true makes this sole load show the progress dialog.
        getWatchTimeData(true);
    }

    private void getWatchTimeData(boolean isProgress) {
        if (!Common.isInternetAvailable(mBaseAppCompatActivity)) {
            showToast(getString(R.string.CONNECTION_ERROR));
            return;
        }

        showProgressDialog(isProgress);
        LinkedHashMap<String, RequestBody> mMap = new LinkedHashMap<>();
        // As in the other list fragments, token and login_id are sent only for a logged-in user,
        // and otherwise the map stays empty.
        if (UserPreference.getInstance(mBaseAppCompatActivity).isUserLogin()) {
            mMap.put("token", RequestBody.create(MediaType.parse("multipart/form-data"), UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail().getToken()));
            mMap.put("login_id", RequestBody.create(MediaType.parse("multipart/form-data"), UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail().getVsLoginId()));
        }

        watchTimeDisposable = RxJava2ApiCallHelper.call(ApiFactory.getInstance(mBaseAppCompatActivity)
                        .provideService(UserServices.class).getWatchTimeList(mMap),
                new RxJava2ApiCallback<WatchTimeResponse>() {
                    @Override
                    public void onSuccess(WatchTimeResponse mResponses) {
                        hideProgressDialog();
                        LogUtils.LOGD(TAG, "onSuccess() called with: response = [" + mResponses.toString() + "]");
                        if (mResponses.getSuccess()) {
                            // The value is used only when it is non-null and not empty. Otherwise
                            // the server text is shown in the view and as a toast.
                            if (mResponses.getmWatchTimeData() != null && !mResponses.getmWatchTimeData().equalsIgnoreCase("")) {
                                setData(mResponses.getmWatchTimeData());
                            } else {
                                setData(mResponses.getText());
                                showToast(mResponses.getText());
                            }
                        } else {
                            // An unsuccessful reply also writes its text into the view before any
                            // token check.
                            setData(mResponses.getText());
                            showToast(mResponses.getText());
                            if (Constants.INVALID_TOKEN_KEY.equalsIgnoreCase(mResponses.getText())) {
                                deleteCache(mBaseAppCompatActivity);
                                Common.showLogoutDialog(mBaseAppCompatActivity, mResponses.getText());
                            }
                        }
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        // On failure, only the dialog is dismissed and the text view keeps its
                        // previous content.
                        hideProgressDialog();
                    }
                });

    }

    private void setData(String mWatchTimeData) {
        // The text "Data not found." is matched ignoring case and replaced by a fixed message,
        // skipping the HTML below.
        if (mWatchTimeData.equalsIgnoreCase("Data not found.")){
            loTvWatchTime.setText("Sorry you haven't watch any video.");
            return;
        }
        // The label is black and the value red, joined by a space. For a value "2 hrs" the view
        // reads "Your total video watch time is 2 hrs" with only "2 hrs" in red.
        String mStr = "<font color=#000000>Your total video watch time is</font>" + " "+"<font color=#cc0029>"+mWatchTimeData+"</font>";
        loTvWatchTime.setText(Html.fromHtml(mStr));
    }
}
