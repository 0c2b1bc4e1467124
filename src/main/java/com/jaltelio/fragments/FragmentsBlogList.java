/*
 * Shows the server's blog list in a RecyclerView, with pull-to-refresh, load-more when the list is
 * scrolled to its bottom, a button for creating a blog and taps that open a blog's details. Paging
 * never moves the offset. Each load-more raises listLimite by 5 and asks again from offset 0. The
 * rows of the latest good reply replace temAraa, and the whole list is then passed to the adapter.
 * The fields isLoading, isLastPage, listLimite and temAraa are shared by the scroll listener,
 * loadNextPage and the request callback. onDestroy cancels a scheduled load and the request still
 * running.
 */
package com.jaltelio.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaltelio.BaseClasses.BaseApplication;
import com.jaltelio.BaseClasses.BaseFragment;
import com.jaltelio.CommonClass.PaginationScrollListener;
import com.jaltelio.MainActivity;
import com.jaltelio.Model.ApiFactory;
import com.jaltelio.Model.Response.MyBlogs.BlogDetails;
import com.jaltelio.Model.Response.MyBlogs.BlogsListResponse;
import com.jaltelio.Model.RxJava2ApiCallHelper;
import com.jaltelio.Model.RxJava2ApiCallback;
import com.jaltelio.Model.Service.UserServices;
import com.jaltelio.R;
import com.jaltelio.Utils.Common;
import com.jaltelio.Utils.Constants;
import com.jaltelio.Utils.LogUtils;
import com.jaltelio.activitys.CreateBogActivity;
import com.jaltelio.activitys.Login;
import com.jaltelio.adapter.BlogsAdapter.AdapterMyBlogsList;
import com.jaltelio.fragments.home.ChildBlogDetailsFragment;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class FragmentsBlogList extends BaseFragment implements AdapterMyBlogsList.onItemClickLisnear {

    @BindView(R.id.fabAdd)
    FloatingActionButton lofabAdd;
    @BindView(R.id.swpCommonLayout)
    SwipeRefreshLayout loSwpCommonLayout;
    @BindView(R.id.recyclerCommonList)
    RecyclerView loRecyclerCommonList;
    private final String TAG = LogUtils.makeLogTag(FragmentsBlogList.class);
    AdapterMyBlogsList adapter;
    LinearLayoutManager layoutManager;
    /**
     * Rows asked for per request. It starts at 10 and grows by 5 per load-more, so the third
     * request asks for 20 rows, still from offset 0.
     */
    private int listLimite = 10;
    /**
     * Set when a load-more is scheduled and cleared when that load fires. It only blocks new
     * scheduling during the 1-second delay, not while the request is running.
     */
    private boolean isLoading = false;
    /**
     * Delays load-more by 1 second. onDestroy removes its pending callbacks.
     */
    private final Handler loadMoreHandler = new Handler();
    /**
     * Set from each reply: true once a reply has fewer rows than asked, no rows, or is marked
     * unsuccessful. While true, bottom scrolls schedule nothing.
     */
    private boolean isLastPage = false;
    /**
     * Holds the rows of the latest good reply. It is cleared and refilled on each reply, not added
     * to.
     */
    private List<BlogDetails> temAraa = new ArrayList<>();
    /**
     * Only the most recent request is kept here. Disposing it in onDestroy keeps its callback from
     * running afterwards.
     */
    Disposable callDisposable;

    public static Fragment getInstance() {
        Fragment fragment = new FragmentsBlogList();
        return fragment;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.common_fragments_list;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        lofabAdd.setVisibility(View.VISIBLE);
        adapter = new AdapterMyBlogsList(mBaseAppCompatActivity);
        layoutManager = new LinearLayoutManager(mBaseAppCompatActivity);
        loRecyclerCommonList.setLayoutManager(layoutManager);
        loRecyclerCommonList.setAdapter(adapter);
        // Row taps are routed to onClickEvent below.
        adapter.setItemOnClickEvent(this::onClickEvent);
        loSwpCommonLayout.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark, android.R.color.holo_blue_dark);
        // A refresh reuses the current limit. After two load-mores, a pull asks for 20 rows, not
        // 10.
        loSwpCommonLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getMyBlogsList(false);
            }
        });

        loRecyclerCommonList.addOnScrollListener(new PaginationScrollListener(layoutManager) {
            @Override
            public final void loadMoreItems(RecyclerView loListCocoonFragment) {
                // At the top there is nothing to load, so a leftover progress dialog is dismissed.
                if (!loListCocoonFragment.canScrollVertically(-1)) {
                    //TOP SCROLL
                    hideProgressDialog();

                } else if (!loListCocoonFragment.canScrollVertically(1)) {
                    //BOTTOM SCROLL
                    if (!Common.isInternetAvailable(mBaseAppCompatActivity)) {
                        hideProgressDialog();
                        showToast(getString(R.string.CONNECTION_ERROR));

                    } else if (!isLastPage && !isLoading) {
                        // The dialog shows at once, although the fetch waits 1 second. isLoading
                        // keeps more bottom hits in that window from scheduling more fetches.
                        showProgressDialog(true);
                        isLoading = true;
                        loadMoreHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadNextPage();
                            }
                        }, 1000);
                    }
                }
            }

            // These overrides report the row count and fixed false flags. Loading is gated by the
            // fragment's own isLastPage and isLoading fields, checked in loadMoreItems above.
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

        // Only this first load passes true to showProgressDialog. Refresh passes false, and
        // load-more has already shown its own dialog.
        getMyBlogsList(true);
    }

    /**
     * Raises the limit, for example from 10 to 15. It clears isLoading before fetching, so the
     * next bottom hit can schedule again.
     */
    private void loadNextPage() {
        listLimite += 5;
        isLoading = false;
        getMyBlogsList(false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @OnClick(R.id.fabAdd)
    void viewFabClick() {

        // Creating a blog needs a signed-in user. Otherwise a dialog with the message below offers
        // the Login screen.
        if (BaseApplication.getInstance().checkedLogin() == true) {
            Intent intentBlogCreate = new Intent(mBaseAppCompatActivity, CreateBogActivity.class);
            startActivity(intentBlogCreate);
        } else {
            String Msg = "Required sign for create blog.";
            launchActivityDialog(mBaseAppCompatActivity,
                    new Intent(mBaseAppCompatActivity, Login.class), 0, false, Msg);
        }
    }

    /**
     * With no connection, only a toast is shown and no request is made. Otherwise limit and offset
     * are sent as multipart form parts. The callback either replaces the list or marks the last
     * page.
     */
    private void getMyBlogsList(boolean power) {
        if (!Common.isInternetAvailable(mBaseAppCompatActivity)) {
            showToast(getString(R.string.CONNECTION_ERROR));

        } else {
            showProgressDialog(power);
            LinkedHashMap<String, RequestBody> value = new LinkedHashMap<>();
            value.put("limit", RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(listLimite)));
            value.put("offset", RequestBody.create(MediaType.parse("multipart/form-data"), "0"));

            callDisposable = RxJava2ApiCallHelper.call(
                    ApiFactory.getInstance(mBaseAppCompatActivity).provideService(UserServices.class)
                            .getBlogsList(value),
                    new RxJava2ApiCallback<BlogsListResponse>() {
                        @Override
                        public void onSuccess(BlogsListResponse response) {
                            hideProgressDialog();
                            hideRefresh();
                            LogUtils.LOGD(TAG, "onSuccess() called with: response = [" + response.toString() + "]");
                            if (response.getSuccess()) {
                                // A missing or empty list ends paging and shows the server's text
                                // as a toast.
                                if (response.getBlogDetails() != null && response.getBlogDetails().size() != 0) {
                                    if (temAraa != null) {
                                        // A reply smaller than the requested limit means the
                                        // server has no more rows, which is taken as the end of
                                        // the list; e.g. limit 20 and 15 returned.
                                        isLastPage = response.getBlogDetails().size() < listLimite;
                                        temAraa.clear();
                                    }
                                    temAraa.addAll(response.getBlogDetails());
                                    // The adapter gets the whole refilled list each time, not just
                                    // the rows added by this load.
                                    adapter.addAll(temAraa);
                                } else {
                                    isLastPage = true;
                                    showToast(response.getText());
                                }
                            } else {
                                // An unsuccessful reply also stops paging. If its text equals the
                                // invalid-token key, cached data is deleted and the logout dialog
                                // is shown.
                                isLastPage = true;
                                if (Constants.INVALID_TOKEN_KEY.equalsIgnoreCase(response.getText())) {
                                    deleteCache(mBaseAppCompatActivity);
                                    Common.showLogoutDialog(mBaseAppCompatActivity,
                                            response.getText());
                                }
                            }
                        }

                        @Override
                        public void onFailed(Throwable e) {
                            hideProgressDialog();
                            hideRefresh();
                        }
                    }
            );
        }
    }

    @Override
    public void onDestroy() {
        // Pending load-more callbacks are dropped first, so loadNextPage cannot start a request
        // once the fragment is destroyed.
        loadMoreHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
        disposeCall();
    }

    private void disposeCall() {
        if (callDisposable != null && !callDisposable.isDisposed()) {
            callDisposable.dispose();
        }
    }

    /**
     * The null check is needed because unbinding sets the bound views to null. The request is only
     * disposed later, in onDestroy.
     */
    private void hideRefresh() {
        if (loSwpCommonLayout != null) {
            if (loSwpCommonLayout.isRefreshing()) {
                loSwpCommonLayout.setRefreshing(false);
            }
        }
    }

    @Override
    public void onClickEvent(int position, BlogDetails mBlogsData, String color) {
        // The toolbar text at the time of the tap is passed to addFragment along with the details
        // fragment. The fragment gets the blog's id and title under cat_news_id and
        // cat_news_title.
        String bar_title = MainActivity.txt_title_toolbar.getText().toString();
        ChildBlogDetailsFragment fragment_events = new ChildBlogDetailsFragment();
        Bundle args = new Bundle();
        args.putString("cat_news_id", mBlogsData.getBlogId());
        args.putString("cat_news_title", mBlogsData.getTitle());
        fragment_events.setArguments(args);
        mBaseAppCompatActivity.addFragment(fragment_events, true, bar_title);
    }
}
