/*
 * Shows the current-affairs news list with its first item set apart in a header box, and opens a
 * detail fragment for the header or for any tapped row. onViewCreated sets up the list and the
 * swipe refresh, then getCurrentAffairList posts the user token and login id and handles the reply
 * on the main thread. setFirstDataOfCurrentAffair fills the header from the first item, while the
 * adapter gets the whole list, that item included. The request's disposable is stored when the
 * request subscribes and is cancelled in onDestroy.
 */
package com.jaltelio.fragments.home;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.rx2androidnetworking.Rx2AndroidNetworking;
import com.jaltelio.BaseClasses.BaseFragment;
import com.jaltelio.CustomClass.CustomTextView;
import com.jaltelio.MainActivity;
import com.jaltelio.Model.Response.CurrentAffair.CurrentAffairData;
import com.jaltelio.Model.Response.CurrentAffair.CurrentAffairResponse;
import com.jaltelio.R;
import com.jaltelio.Utils.Common;
import com.jaltelio.Utils.LogUtils;
import com.jaltelio.Utils.UserPreference;
import com.jaltelio.Utils.Utils;
import com.jaltelio.adapter.AdapterCurrentAffairList;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.LinkedHashMap;
import java.util.List;

public class CurrentAffairsFragment extends BaseFragment implements AdapterCurrentAffairList.onItemClickLisnear {

    /**
     * Log tag for the debug and error logs in this class.
     */
    private final String TAG = LogUtils.makeLogTag(CurrentAffairsFragment.class);

    @BindView(R.id.srlCurrentAffair)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rlCurrentAffairBox)
    RelativeLayout loRlCurrentAffairBox;
    @BindView(R.id.ivCurrentAffairImage)
    ImageView loIvCurrentAffairImage;
    @BindView(R.id.tvCurrentAffairTitle)
    CustomTextView loTvCurrentAffairTitle;
    @BindView(R.id.tvCurrentAffairDate)
    CustomTextView loTvCurrentAffairDate;
    @BindView(R.id.recyclerViewCurrentAffairList)
    RecyclerView fmRecyclerViewCurrentAffairList;

    AdapterCurrentAffairList adapter;
    /**
     * Set in onSubscribe, so it holds the most recent request for disposeCall.
     */
    Disposable apiSubscription;

    @Override
    public final int getLayoutResource() {
        return R.layout.fragments_current_affair_list;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        MainActivity.setTitle(getString(R.string.TITLE_CURRENT_AFFAIR));

        adapter = new AdapterCurrentAffairList(mBaseAppCompatActivity);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mBaseAppCompatActivity);
        fmRecyclerViewCurrentAffairList.setLayoutManager(layoutManager);
        fmRecyclerViewCurrentAffairList.setAdapter(adapter);
        fmRecyclerViewCurrentAffairList.setNestedScrollingEnabled(true);
        adapter.setItemOnClickEvent(this);

        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_dark, android.R.color.holo_orange_dark, android.R.color.holo_blue_dark);
        // A pull refetches the list without the progress dialog; the swipe spinner shows instead.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getCurrentAffairList(false);
                Log.d(TAG, "swipeRefreshLayout");
            }
        });

        // The first load shows the progress dialog; later pulls pass false.
        getCurrentAffairList(true);


    }

    /**
     * Sends the request as form body parameters. The work runs on the io scheduler, and results
     * come back on the main thread, where the views are updated.
     */
    private void getCurrentAffairList(boolean isShowProgress) {

        // With no network it turns off the spinner, shows a message and sends no request.
        if (!Common.isInternetAvailable(mBaseAppCompatActivity)) {
            hideRefresh();
            showToast(getString(R.string.CONNECTION_ERROR));
            return;
        }
        showProgressDialog(isShowProgress);

        LinkedHashMap<String, String> request = new LinkedHashMap<>();
        request.put("token", UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail().getToken());
        request.put("login_id", UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail().getVsLoginId());

        // The parsed CurrentAffairResponse arrives through onNext, followed by onComplete or
        // onError.
        Rx2AndroidNetworking.post("https://learning-portal.example/v1/current/affairs")
                .addBodyParameter(request)
                .build()
                .getObjectObservable(CurrentAffairResponse.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CurrentAffairResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        apiSubscription = d;
                    }

                    @Override
                    public void onNext(CurrentAffairResponse response) {

                        LogUtils.LOGD(TAG, "onSuccess() called with: response = [" + response.toString() + "]");

                        // The dialog and spinner are not touched here; onComplete or onError turns
                        // them off after this runs.
                        if (response.getSuccess()) {
                            // The adapter is not touched on an empty reply, so rows from an
                            // earlier load stay visible while the header parts are hidden.
                            if ((response.getData() == null || response.getData().size() == 0)) {
                                loRlCurrentAffairBox.setVisibility(View.GONE);
                                loTvCurrentAffairDate.setVisibility(View.GONE);
                                loTvCurrentAffairTitle.setVisibility(View.GONE);
                                showToast(response.getText());
                                return;
                            }

                            loRlCurrentAffairBox.setVisibility(View.VISIBLE);
                            loTvCurrentAffairDate.setVisibility(View.VISIBLE);
                            loTvCurrentAffairTitle.setVisibility(View.VISIBLE);

                            // This must come after the empty check, because
                            // setFirstDataOfCurrentAffair reads data.get(0).
                            setFirstDataOfCurrentAffair(response.getData());

                            // The full list is passed on, including the item already shown in the
                            // header.
                            adapter.addAll(response.getData());
                            return;
                        }
                        showToast(response.getText());
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError()");
                        // An error only clears the dialog and spinner; no message is shown.
                        hideProgressDialog();
                        hideRefresh();


                    }

                    @Override
                    public void onComplete() {
                        Log.e(TAG, "onComplete()");
                        hideProgressDialog();
                        hideRefresh();

                    }
                });
    }

    /**
     * Loads the first item's image, title and formatted date into the header and makes the box
     * open that item's details.
     */
    private void setFirstDataOfCurrentAffair(final List<CurrentAffairData> data) {

        // A null or empty image falls back to a fixed placeholder image.
        if (data.get(0).getCategoryImage() != null && !data.get(0).getCategoryImage().equalsIgnoreCase("")) {
            Glide.with(mBaseAppCompatActivity).load(data.get(0).getCategoryImage()).into(loIvCurrentAffairImage);
        } else {
            Glide.with(mBaseAppCompatActivity).load("https://learning-portal.example/uploads/course/noimage.png").into(loIvCurrentAffairImage);
        }

        loTvCurrentAffairTitle.setText(data.get(0).getTitle());
        // The publish date is parsed with the pattern "yyyy-MM-dd hh:mm:ss" and shown with "dd
        // MMM, yyyy": day, short month name and year.
        loTvCurrentAffairDate.setText(Utils.parseDateToddMMyyyy(data.get(0).getPublishDate(),"yyyy-MM-dd hh:mm:ss","dd MMM, yyyy"));

        // data is final so the listener can read its first item later; each load sets a new
        // listener, which replaces the previous one.
        loRlCurrentAffairBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChildCurrentAffairsDetailsFrgments frgments = new ChildCurrentAffairsDetailsFrgments();
                Bundle bundle = new Bundle();
                bundle.putString("cat_news_id", data.get(0).getNewsId());
                bundle.putString("cat_news_title", data.get(0).getTitle());
                frgments.setArguments(bundle);
                mBaseAppCompatActivity.addFragment(frgments, true, getString(R.string.TITLE_CURRENT_AFFAIR));
            }
        });
    }

    @Override
    public void onDestroy() {
        // The request is disposed after the base onDestroy runs.
        super.onDestroy();
        disposeCall();
    }

    private void disposeCall() {
        if (apiSubscription != null && !apiSubscription.isDisposed()) {
            apiSubscription.dispose();
        }
    }

    /**
     * Turns the spinner off only if it is running; the no-network path, onError and onComplete
     * call this.
     */
    private void hideRefresh() {
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Uses the same navigation as the header box, but with the tapped row's news id and title;
     * position and action are not used.
     */
    @Override
    public void onClickEvent(int position, CurrentAffairData data, String action) {
        ChildCurrentAffairsDetailsFrgments frgments = new ChildCurrentAffairsDetailsFrgments();
        Bundle bundle = new Bundle();
        bundle.putString("cat_news_id", data.getNewsId());
        bundle.putString("cat_news_title", data.getTitle());
        frgments.setArguments(bundle);
        mBaseAppCompatActivity.addFragment(frgments, true, getString(R.string.TITLE_CURRENT_AFFAIR));
    }
}
