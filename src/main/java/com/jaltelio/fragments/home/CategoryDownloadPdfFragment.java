/*
 * Lists the paper-download categories and opens a PdfListFragments page for the one tapped, also
 * setting the screen title. Swipe refresh requests the list again without a progress dialog.
 * Reaching the bottom goes through loadMoreFilterItems and a one-second delayed loadNextPage back
 * into getDownloadPdfList. The request takes no parameters, and each successful response replaces
 * temAraa. isLastPage is set when the size is unchanged, the success flag is false or the call
 * fails.
 */
package com.jaltelio.fragments.home;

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
import com.jaltelio.MainActivity;
import com.jaltelio.Model.ApiFactory;
import com.jaltelio.Model.Response.PaperDownloadCategories.DCategoryData;
import com.jaltelio.Model.Response.PaperDownloadCategories.DownloadCategory;
import com.jaltelio.Model.RxJava2ApiCallHelper;
import com.jaltelio.Model.RxJava2ApiCallback;
import com.jaltelio.Model.Service.UserServices;
import com.jaltelio.R;
import com.jaltelio.Utils.Common;
import com.jaltelio.Utils.LogUtils;
import com.jaltelio.adapter.AdapterCategoryDownloadPdfList;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class CategoryDownloadPdfFragment extends BaseFragment implements AdapterCategoryDownloadPdfList.onItemClickLisnear {

    private final String TAG = LogUtils.makeLogTag(CategoryDownloadPdfFragment.class);
    @BindView(R.id.recyclerViewDownloadPdfList)
    RecyclerView fmRecyclerViewDownloadPdfList;
    @BindView(R.id.swpDownloadPdfList)
    SwipeRefreshLayout loSwpDownloadPdfList;
    AdapterCategoryDownloadPdfList adapter;
    Disposable disposable;

    //pagination
    private int listLimite = 10;
    /**
     * Set when a delayed load is queued and cleared when it runs, so several bottom scrolls within
     * the one-second delay queue only one load.
     */
    private boolean isLoading = false;
    private final Handler loadMoreHandler = new Handler();
    private boolean isLastPage = false;
    /**
     * Category list from the latest response, cleared and refilled each time.
     */
    private List<DCategoryData> temAraa = new ArrayList<>();

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Set on every view creation, so the title is reapplied whenever this view is rebuilt.
        MainActivity.setTitle(getString(R.string.TITLE_DWONLOAD));
        adapter = new AdapterCategoryDownloadPdfList(mBaseAppCompatActivity);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mBaseAppCompatActivity);
        fmRecyclerViewDownloadPdfList.setLayoutManager(layoutManager);
        fmRecyclerViewDownloadPdfList.setAdapter(adapter);
        adapter.setItemOnClickEvent(this);

        loSwpDownloadPdfList.setColorSchemeResources(R.color.colorPrimary,
                android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_blue_dark);

        loSwpDownloadPdfList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Passes false so only the swipe spinner shows; hideSwipe stops it on success, on
                // failure and when offline.
                getDownloadPdfList(false);
            }
        });

        /**
         * load more items when scroll
         */
        fmRecyclerViewDownloadPdfList.addOnScrollListener(new PaginationScrollListener(layoutManager) {
            @Override
            public void loadMoreItems(RecyclerView rv) {

                // Top edge only hides the loader; bottom edge asks for the next page. A list too
                // short to scroll always takes the first branch.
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

        getDownloadPdfList(true);
    }

    /**
     * Hides the loader at the top of the list, or shows it and loads the next page at the bottom
     *
     * @param bool true when the list reached its bottom
     */
    private void loadMoreFilterItems(boolean bool) {
        // check if page is not last page then call load more pages
        if (bool && !Common.isInternetAvailable(mBaseAppCompatActivity)) {
            hideProgressDialog();
            showToast(getString(R.string.CONNECTION_ERROR));
        } else if (bool && !isLastPage && !isLoading) {
            showProgressDialog(true);
            // Keeps further bottom scrolls from queuing a second load until loadNextPage runs.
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
        listLimite += 5;
        isLoading = false;
        getDownloadPdfList(false);
    }

    private void getDownloadPdfList(boolean isShowProgress) {
        // Offline, the swipe spinner is also stopped, so a pull-to-refresh without a connection
        // does not spin forever.
        if (!Common.isInternetAvailable(mBaseAppCompatActivity)) {
            showToast(getString(R.string.CONNECTION_ERROR));
            hideSwipe();
            return;
        }
        showProgressDialog(isShowProgress);
        disposable = RxJava2ApiCallHelper.call(ApiFactory.getInstance(mBaseAppCompatActivity)
                .provideService(UserServices.class).getCategoryDownloadPdfList(), new RxJava2ApiCallback<DownloadCategory>() {
            @Override
            public void onSuccess(DownloadCategory response) {
                hideProgressDialog();
                hideSwipe();
                LogUtils.LOGD(TAG, "onSuccess() called with: response = [" + response.toString() + "]");
                if (response.getSuccess()) {
                    // if we have pervious list then check if is same then show list is end
                    if (temAraa != null) {
                        // The first response is compared with an empty list, so an empty first
                        // response also sets isLastPage (0 equals 0). Later, 8 held and 8 returned
                        // ends paging as well.
                        if (temAraa.size() == response.getDCategoryData().size())
                            isLastPage = true;
                        temAraa.clear();
                    }
                    temAraa.addAll(response.getDCategoryData());
                    adapter.addAll(temAraa);
                } else {
                    isLastPage = true;
                    showToast(response.getText());
                }
            }

            @Override
            public void onFailed(Throwable e) {
                // After a failure, bottom scrolls no longer queue loads; swipe refresh still calls
                // getDownloadPdfList directly.
                isLastPage = true;
                hideSwipe();
                hideProgressDialog();
            }
        });
    }


    public void hideSwipe() {
        if (loSwpDownloadPdfList.isRefreshing()) {
            loSwpDownloadPdfList.setRefreshing(false);
        }
    }

    @Override
    public void onDestroy() {
        // Pending delayed loads are dropped before the fragment goes down, and the request is
        // disposed after, so neither touches the destroyed view.
        loadMoreHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
        disposeCall();
    }

    private void disposeCall() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    public final int getLayoutResource() {
        return R.layout.fragments_download_pdf_layout;
    }

    @Override
    public void onClickEvent(int position, DCategoryData data, String viewTag) {
        // The new page gets the category id and name under "cat_id_key" and "cat_title_key".
        Fragment fragment = new PdfListFragments();
        Bundle args = new Bundle();
        args.putString("cat_id_key", data.getCategoryId());
        args.putString("cat_title_key", data.getCategoryName());
        fragment.setArguments(args);
        mBaseAppCompatActivity.addFragment(fragment, true, getString(R.string.TITLE_DWONLOAD));
    }

}
