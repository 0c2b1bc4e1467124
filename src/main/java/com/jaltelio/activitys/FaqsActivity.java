package com.jaltelio.activitys;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.jaltelio.BaseClasses.BaseActivity;
import com.jaltelio.CustomClass.CustomTextView;
import com.jaltelio.Model.ApiFactory;
import com.jaltelio.Model.Response.Faqs.FaqsResponseList;
import com.jaltelio.Model.RxJava2ApiCallHelper;
import com.jaltelio.Model.RxJava2ApiCallback;
import com.jaltelio.Model.Service.UserServices;
import com.jaltelio.R;
import com.jaltelio.Utils.Common;
import com.jaltelio.Utils.LogUtils;
import com.jaltelio.adapter.AdapterFaqsList;

import io.reactivex.disposables.Disposable;

/**
 * The list of frequently asked questions, each row a question with its answer. An empty reply or
 * a failure shows the "nothing to show" text instead of the list.
 */
public class FaqsActivity extends BaseActivity {
    private static final String TAG = LogUtils.makeLogTag(FaqsActivity.class);

    @BindView(R.id.ivFaqsBack)
    ImageView loIvFaqsBack;
    @BindView(R.id.rvFaqsList)
    RecyclerView loRvFaqsList;
    @BindView(R.id.tvFaqsNoData)
    CustomTextView loTvFaqsNoData;

    private AdapterFaqsList moAdapterFaqsList;
    Disposable requestDisposable;

    @Override
    public final int getLayoutResource() {
        return R.layout.activity_faqs_layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loIvFaqsBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish(true);
            }
        });
        // The adapter is attached before the request because showNoData calls deleteAdapter, and
        // the offline path reaches it at once.
        moAdapterFaqsList = new AdapterFaqsList(mBaseAppCompatActivity);
        loRvFaqsList.setLayoutManager(new LinearLayoutManager(mBaseAppCompatActivity));
        loRvFaqsList.setAdapter(moAdapterFaqsList);
        getFaqsList();
    }

    @Override
    protected void onDestroy() {
        if (requestDisposable != null) {
            requestDisposable.dispose();
        }
        super.onDestroy();
    }

    private void getFaqsList() {
        if (!Common.isInternetAvailable(mBaseAppCompatActivity)) {
            showToast(R.string.CONNECTION_ERROR);
            // The offline path shows the no-data text without ever showing a progress dialog.
            showNoData();
            return;
        }
        showProgressDialog(true);
        requestDisposable = RxJava2ApiCallHelper.call(ApiFactory.getInstance(mBaseAppCompatActivity).provideService(UserServices.class).getFaqsList(),
                new RxJava2ApiCallback<FaqsResponseList>() {
                    @Override
                    public void onSuccess(FaqsResponseList response) {
                        hideProgressDialog();
                        LogUtils.LOGD(TAG, "onSuccess() called with: response = [" + response.toString() + "]");
                        // An empty list is handled like a refusal, with the no-data text shown.
                        if (Boolean.TRUE.equals(response.getSuccess()) && response.getData() != null
                                && !response.getData().isEmpty()) {
                            loTvFaqsNoData.setVisibility(View.GONE);
                            loRvFaqsList.setVisibility(View.VISIBLE);
                            // The rows are appended to what the adapter already holds. Only one
                            // load runs per onCreate.
                            moAdapterFaqsList.addAll(response.getData());
                        } else {
                            showNoData();
                        }
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        hideProgressDialog();
                        showToast(e.getLocalizedMessage());
                        showNoData();
                    }
                });
    }

    private void showNoData() {
        // The adapter is emptied before the list is hidden, so no stale rows come back if the list
        // is shown again.
        moAdapterFaqsList.deleteAdapter();
        loRvFaqsList.setVisibility(View.GONE);
        loTvFaqsNoData.setVisibility(View.VISIBLE);
    }
}
