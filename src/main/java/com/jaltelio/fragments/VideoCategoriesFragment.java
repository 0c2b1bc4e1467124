/*
 * Lists the video categories returned by the server and opens a VideoListFragments for the
 * category the user taps. onViewCreated wires the RecyclerView, its adapter and this fragment as
 * the row click listener, then calls getVideoCategoriesList. That method checks connectivity,
 * shows the progress dialog and starts the request. The Disposable it returns is kept in
 * callDisposable so onDestroy can cancel a request that is still running. A tapped row's category
 * id and name travel to the next fragment as arguments under VideoListFragments' keys.
 */
package com.jaltelio.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.jaltelio.BaseClasses.BaseFragment;
import com.jaltelio.MainActivity;
import com.jaltelio.Model.ApiFactory;
import com.jaltelio.Model.Response.VideoCategories.VideoCategoriesData;
import com.jaltelio.Model.Response.VideoCategories.VideoCategoriesResponse;
import com.jaltelio.Model.RxJava2ApiCallHelper;
import com.jaltelio.Model.RxJava2ApiCallback;
import com.jaltelio.Model.Service.UserServices;
import com.jaltelio.R;
import com.jaltelio.Utils.Common;
import com.jaltelio.Utils.LogUtils;
import com.jaltelio.adapter.AdapterVideoCategoriesList;

import io.reactivex.disposables.Disposable;

/**
 * Implementing the adapter's click interface lets the adapter call onClickEvent on this fragment
 * for each tapped row.
 */
public class VideoCategoriesFragment extends BaseFragment implements AdapterVideoCategoriesList.onItemClickLisnear {
    private final String TAG = LogUtils.makeLogTag(VideoCategoriesFragment.class);

    @BindView(R.id.recyclerViewVideoCategoriesList)
    RecyclerView fmRecyclerViewVideoCategoriesList;
    @BindView(R.id.noItemView)
    View loNoItemView;
    AdapterVideoCategoriesList categoriesAdapter;
    /**
     * Stays null until a request starts, for example when the device is offline; disposeCall
     * checks for that case.
     */
    Disposable callDisposable;

    @Override
    public final int getLayoutResource() {
        return R.layout.fragments_video_categories_list;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MainActivity.setTitle(getString(R.string.TITLE_VIDEO_CATEGORIES));
        categoriesAdapter = new AdapterVideoCategoriesList(mBaseAppCompatActivity);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mBaseAppCompatActivity);
        fmRecyclerViewVideoCategoriesList.setLayoutManager(layoutManager);
        fmRecyclerViewVideoCategoriesList.setAdapter(categoriesAdapter);
        // The listener is registered before the fetch starts, so rows added by the response can
        // already be tapped.
        categoriesAdapter.setItemOnClickEvent(this);
        getVideoCategoriesList();

    }

    private void getVideoCategoriesList() {
        // When offline this shows a toast and returns before the progress dialog opens, so there
        // is no dialog to hide, and a fresh view keeps an empty list.
        if (!Common.isInternetAvailable(mBaseAppCompatActivity)) {
            showToast(getString(R.string.CONNECTION_ERROR));
            return;
        }
        showProgressDialog(true);
        // The handle is stored so disposeCall can cancel this request later.
        callDisposable = RxJava2ApiCallHelper.call(ApiFactory.getInstance(mBaseAppCompatActivity).provideService(UserServices.class).
                getVideoCategoriesList(), new RxJava2ApiCallback<VideoCategoriesResponse>() {
            @Override
            public void onSuccess(VideoCategoriesResponse response) {
                hideProgressDialog();
                LogUtils.LOGD(TAG, "onSuccess() called with: response = [" + response.toString() + "]");
                if (response.getSuccess()) {
                    fmRecyclerViewVideoCategoriesList.setVisibility(View.VISIBLE);
                    loNoItemView.setVisibility(View.GONE);
                    // addAll replaces the adapter's rows, so calling this again lists them once.
                    categoriesAdapter.addAll(response.getData());
                } else {
                    // When the server reports failure, the adapter is left unchanged and only the
                    // server's text is shown.
                    fmRecyclerViewVideoCategoriesList.setVisibility(View.VISIBLE);
                    loNoItemView.setVisibility(View.GONE);
                    showToast(response.getText());
                }
            }

            @Override
            public void onFailed(Throwable e) {
                // A failed call hides the progress dialog but shows no message to the user.
                fmRecyclerViewVideoCategoriesList.setVisibility(View.VISIBLE);
                loNoItemView.setVisibility(View.GONE);
                hideProgressDialog();
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // This cancels the request if it is still running when the fragment is destroyed.
        disposeCall();
    }

    private void disposeCall() {
        // Both checks matter: no request may ever have started, and a finished or cancelled one
        // needs no further dispose.
        if (callDisposable != null && !callDisposable.isDisposed()) {
            callDisposable.dispose();
        }
    }

    @Override
    public void onClickEvent(int position, VideoCategoriesData item, String pos) {
        Fragment fragment = new VideoListFragments();
        Bundle bundle = new Bundle();
        bundle.putString(VideoListFragments.CAT_VIDEO_ID_KEY, item.getCategoryId());
        bundle.putString(VideoListFragments.CAT_VIDEO_TITLE_KEY, item.getCategoryName());
        fragment.setArguments(bundle);
        mBaseAppCompatActivity.addFragment(fragment, true, getString(R.string.TITLE_VIDEO_CATEGORIES));
    }
}
