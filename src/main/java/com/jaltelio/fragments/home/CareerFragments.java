/*
 * Shows career categories in a RecyclerView and opens AddNewCareerActivity for the one tapped.
 * onViewCreated sets up the adapter, the swipe layout and a scroll listener, then fetches the
 * first batch. Reaching the bottom goes through loadMoreFilterItems, a one-second delayed
 * loadNextPage and getCareerCategoryList. Each request raises the limit by five but keeps offset
 * 0. Each successful response replaces temAraa as a whole. listLimite, isLoading, isLastPage and
 * temAraa are shared by these calls, and isLastPage stops further loads once a response brings
 * nothing new.
 */
package com.jaltelio.fragments.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.jaltelio.BaseClasses.BaseFragment;
import com.jaltelio.CommonClass.PaginationScrollListener;
import com.jaltelio.Model.ApiFactory;
import com.jaltelio.Model.RefreshListener;
import com.jaltelio.Model.Response.Careers.CareerDetails;
import com.jaltelio.Model.Response.Careers.CareerListResponse;
import com.jaltelio.Model.RxJava2ApiCallHelper;
import com.jaltelio.Model.RxJava2ApiCallback;
import com.jaltelio.Model.Service.UserServices;
import com.jaltelio.R;
import com.jaltelio.Utils.Common;
import com.jaltelio.Utils.LogUtils;
import com.jaltelio.activitys.AddNewCareerActivity;
import com.jaltelio.adapter.CareersAdapter.AdapterCareersCategoryList;
import com.jaltelio.fragments.PerformanceTab.DemoTestResultTab;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class CareerFragments extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, RefreshListener, AdapterCareersCategoryList.onItemClickLisnear {

    private final String TAG = LogUtils.makeLogTag(DemoTestResultTab.class);
    @BindView(R.id.swpCommonLayout)
    SwipeRefreshLayout loSwpCommonLayout;
    @BindView(R.id.recyclerCommonList)
    RecyclerView mRecyclerView;
    /**
     * Number of items asked for per request; starts at 10 and grows by 5 per loaded page, so the
     * third request asks for 20.
     */
    private int listLimite = 10;
    private boolean isLoading = false;
    /**
     * Set when a response adds no new items, carries no details or has a false success flag; once
     * true, reaching the bottom no longer queues a load.
     */
    private boolean isLastPage = false;
    /**
     * Holds the whole list from the latest response; it is cleared and refilled rather than
     * appended, because every request fetches again from offset 0.
     */
    private List<CareerDetails> temAraa = new ArrayList<>();
    /**
     * Runs the delayed page load; onDestroy clears its pending runnables so loadNextPage cannot
     * fire after the fragment is destroyed.
     */
    private final Handler loadMoreHandler = new Handler();
    AdapterCareersCategoryList adapter;
    LinearLayoutManager layoutManager;

    public static Fragment getInstance() {
        return new CareerFragments();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new AdapterCareersCategoryList(mBaseAppCompatActivity);
        layoutManager = new LinearLayoutManager(mBaseAppCompatActivity);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        adapter.setItemOnClickEvent(this);

        loSwpCommonLayout.setOnRefreshListener(this);
        loSwpCommonLayout.setColorSchemeResources(R.color.colorPrimary,
                android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_blue_dark);

        /**
         * load more items when scroll
         */
        mRecyclerView.addOnScrollListener(new PaginationScrollListener(layoutManager) {

            @Override
            public void loadMoreItems(RecyclerView rv) {

                // At the top edge (cannot scroll up) the loader is only hidden; at the bottom edge
                // the next page is requested. A list too short to scroll matches the first branch,
                // so scrolling never loads more for it.
                if (!rv.canScrollVertically(-1)) {
                    loadMoreFilterItems(false);
                } else if (!rv.canScrollVertically(1)) {
                    loadMoreFilterItems(true);
                }
            }

            @Override
            public int getTotalPageCount() {
                return temAraa.size();
            }

            @Override
            public boolean isLastPage() {
                return false;
            }

            @Override
            public boolean isLoading() {
                return false;
            }

        });

        getCareerCategoryList(true);
    }

    /**
     * Hides the loader at the top of the list, or shows it and loads the next page at the bottom
     *
     * @param bool true when the list reached its bottom
     */
    private void loadMoreFilterItems(boolean bool) {
        // check if page is not last page then call load more pages
        if (bool && !Common.isInternetAvailable(mBaseAppCompatActivity)) {
            // Offline at the bottom: isLoading stays false, so a later scroll can try again.
            hideProgressDialog();
            showToast(getString(R.string.CONNECTION_ERROR));
        } else if (bool && !isLastPage && !isLoading) {
            showProgressDialog(true);
            // isLoading blocks further load-more calls until the delayed load runs. The anonymous
            // listener's isLoading() ignores it.
            isLoading = true;
            // short delay before loading the next page
            loadMoreHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadNextPage();
                }
            }, 1000);
        } else if (!bool)
            hideProgressDialog();
    }

    private void loadNextPage() {
        // Widens the window instead of moving the offset: 10 becomes 15, so the next request
        // fetches items 0 to 14 again. isLoading is cleared before the request, so another bottom
        // scroll can queue a further load while this one is in flight.
        listLimite += 5;
        isLoading = false;
        getCareerCategoryList(false);
    }

    Disposable disposable;

    /**
     * Sends limit and offset as multipart form parts. Offline, it only shows a toast and returns,
     * leaving any swipe spinner running. The first load passes true; paged loads pass false
     * because loadMoreFilterItems already showed the dialog.
     */
    private void getCareerCategoryList(boolean showProgress) {
        if (!Common.isInternetAvailable(mBaseAppCompatActivity)) {
            showToast(getString(R.string.CONNECTION_ERROR));
            return;
        }
        showProgressDialog(showProgress);
        LinkedHashMap<String, RequestBody> map = new LinkedHashMap<>();
        map.put("limit", RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(listLimite)));
        map.put("offset", RequestBody.create(MediaType.parse("multipart/form-data"), "0"));
        // Only the latest call is kept, and onDestroy disposes it so its callbacks stop after the
        // fragment is gone.
        disposable = RxJava2ApiCallHelper.call(ApiFactory.getInstance(mBaseAppCompatActivity).provideService(UserServices.class).getCareerCategoryList1(map), new RxJava2ApiCallback<CareerListResponse>() {
            @Override
            public void onSuccess(CareerListResponse response) {
                hideProgressDialog();
                hideSwipeRefresh();
                LogUtils.LOGD(TAG, "onSuccess() called with: response = [" + response.toString() + "]");
                if (response.getSuccess()) {
                    if (response.getCareerDetails() != null && !response.getCareerDetails().equals("")) {
                        // if we have pervious list then check if is same then show list is end
                        if (temAraa != null) {
                            // An unchanged size means the wider limit brought nothing new. With 12
                            // items held and the limit raised to 15, a 12-item response ends
                            // paging.
                            if (temAraa.size() == response.getCareerDetails().size())
                                isLastPage = true;
                            temAraa.clear();
                        }
                        temAraa.addAll(response.getCareerDetails());
                        adapter.addAll(temAraa);
                    } else {
                        isLastPage = true;
                        showToast(response.getText());
                    }
                } else {
                    isLastPage = true;
                }
            }

            @Override
            public void onFailed(Throwable e) {
                // A failure only hides the indicators; isLastPage stays false, so a later bottom
                // scroll tries again.
                hideProgressDialog();
                hideSwipeRefresh();
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        loadMoreHandler.removeCallbacksAndMessages(null);
        disposeCall();
    }

    private void disposeCall() {
        if (disposable != null && !disposable.isDisposed())
            disposable.dispose();
    }

    private void hideSwipeRefresh() {
        if (loSwpCommonLayout.isRefreshing())
            loSwpCommonLayout.setRefreshing(false);
    }

    @Override
    public final int getLayoutResource() {
        return R.layout.common_fragments_list;
    }


    @Override
    public void onRefresh() {

    }

    @Override
    public void refresh(boolean isRefreshing) {

    }

    @Override
    public void onClickEvent(int position, CareerDetails data, String viewTag) {
        // Passes the tapped category's id, parent id and name as extras.
        startActivity(new Intent(getActivity(), AddNewCareerActivity.class)
                .putExtra("extra_career_id", data.getCategoryId())
                .putExtra("extra_parent_career_id", data.getParentsId())
                .putExtra("extra_title", data.getCategoryName())
        );
    }
}
