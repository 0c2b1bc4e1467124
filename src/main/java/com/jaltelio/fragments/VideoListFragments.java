/*
 * Shows the videos of one category, whose id and title come from the fragment arguments.
 * getDownloadPdfList sends the id as a multipart form field. On success it fills the header box
 * with the first video and hands the full list to the adapter. Pull-to-refresh runs the same
 * request through onRefresh, passing false instead of true to showProgressDialog. callDisposable
 * holds the running request for onDestroy to cancel. Tapping the play icon starts TemVideoShow
 * with the first video's id.
 */
package com.jaltelio.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerView;
import com.jaltelio.BaseClasses.BaseFragment;
import com.jaltelio.CustomClass.CustomTextView;
import com.jaltelio.MainActivity;
import com.jaltelio.Model.ApiFactory;
import com.jaltelio.Model.Response.VideoCategories.VideoCatIdListResponse;
import com.jaltelio.Model.Response.VideoCategories.VideoData;
import com.jaltelio.Model.RxJava2ApiCallHelper;
import com.jaltelio.Model.RxJava2ApiCallback;
import com.jaltelio.Model.Service.UserServices;
import com.jaltelio.R;
import com.jaltelio.Utils.Common;
import com.jaltelio.Utils.LogUtils;
import com.jaltelio.activitys.TemVideoShow;
import com.jaltelio.adapter.AdapterVideoList;

import io.reactivex.disposables.Disposable;

import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class VideoListFragments extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener {
    private final String TAG = LogUtils.makeLogTag(VideoListFragments.class);

    /**
     * VideoCategoriesFragment writes the arguments under these two keys, so the strings must match
     * on both sides.
     */
    public static final String CAT_VIDEO_ID_KEY = "cat_video_id_key";
    public static final String CAT_VIDEO_TITLE_KEY = "cat_video_title_key";
    @BindView(R.id.recyclerCommonList)
    RecyclerView mRecyclerView;
    @BindView(R.id.swpCommonLayout)
    SwipeRefreshLayout loSwpCommonLayout;
    @BindView(R.id.ivImage)
    ImageView loIvImage;
    @BindView(R.id.ivVideoPlayIcon)
    ImageView loIvVideoPlayIcon;
    @BindView(R.id.youtube_view)
    YouTubePlayerView youTubePlayerView;
    @BindView(R.id.tvTitle)
    CustomTextView loTvTitle;
    @BindView(R.id.rlVideoBox)
    RelativeLayout loRlVideoBox;
    @BindView(R.id.noItemView)
    View loNoItemView;
    View rootView;

    LinearLayoutManager layoutManager;
    Disposable callDisposable;
    AdapterVideoList videoAdapter;
    /**
     * This buffer is reused: getMetrics refills it each time the header is set up.
     */
    DisplayMetrics displayMetrics = new DisplayMetrics();
    /**
     * When this is null or empty, both the first load and every refresh are skipped.
     */
    private String mCategoryId;
    private String mCategoryTitle;

    @Override
    public final int getLayoutResource() {
        return R.layout.fragments_video_view_list;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        Bundle mBundle = getArguments();

        // Without arguments the id stays null and the title is not changed.
        if (mBundle != null) {
            mCategoryId = mBundle.getString(CAT_VIDEO_ID_KEY);
            mCategoryTitle = mBundle.getString(CAT_VIDEO_TITLE_KEY);
            MainActivity.setTitle(mCategoryTitle);
        }

        videoAdapter = new AdapterVideoList(mBaseAppCompatActivity);
        layoutManager = new LinearLayoutManager(mBaseAppCompatActivity);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(videoAdapter);
        // The method reference points at this fragment's own onRefresh below.
        loSwpCommonLayout.setOnRefreshListener(this::onRefresh);
        loSwpCommonLayout.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_dark, android.R.color.holo_orange_dark, android.R.color.holo_blue_dark);

        // The first load happens only when the id is non-empty, and it passes true to
        // showProgressDialog.
        if (mCategoryId != null && !mCategoryId.equalsIgnoreCase("")) {
            getDownloadPdfList(true);
        } else {
            // No category to load: release any pending call
            onDestroy();
        }
    }

    /**
     * value goes straight to showProgressDialog: true on the first load, false on a swipe refresh.
     */
    private void getDownloadPdfList(boolean value) {
        // The swipe spinner is stopped when offline; otherwise it would keep spinning after a
        // refresh gesture.
        if (!Common.isInternetAvailable(mBaseAppCompatActivity)) {
            showToast(getString(R.string.CONNECTION_ERROR));
            hideSwipeRefresh();
            return;
        }
        showProgressDialog(value);
        LinkedHashMap<String, RequestBody> params = new LinkedHashMap<String, RequestBody>();
        // The id is known to be non-null here, because both callers check it before calling.
        params.put("category_id", RequestBody.create(MediaType.parse("multipart/form-data"), mCategoryId));

        callDisposable = RxJava2ApiCallHelper.call(ApiFactory.getInstance(mBaseAppCompatActivity).provideService(UserServices.class).getCategoryVideoList(params), new RxJava2ApiCallback<VideoCatIdListResponse>() {
            @Override
            public void onSuccess(VideoCatIdListResponse response) {
                // Both indicators are cleared, because either a first load or a refresh may have
                // started the call.
                hideSwipeRefresh();
                hideProgressDialog();
                LogUtils.LOGD(TAG, "onSuccess() called with: response = [" + response.toString() + "]");
                if (response.getSuccess()) {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    loNoItemView.setVisibility(View.GONE);
                    // On success with no videos, the header is hidden and the server text is
                    // shown. The adapter is not touched, so rows from an earlier load stay in the
                    // list.
                    if (response.getVideoData() == null || response.getVideoData().size() == 0) {
                        loRlVideoBox.setVisibility(View.GONE);
                        loTvTitle.setVisibility(View.GONE);
                        showToast(response.getText());
                    } else {
                        // The header shows only element 0, while the adapter receives the whole
                        // list, including that same first video.
                        firstVideoViewSetData(response.getVideoData());
                        // addAll replaces the adapter's rows, so a refresh shows the videos once.
                        videoAdapter.addAll(response.getVideoData());
                    }
                } else {
                    mRecyclerView.setVisibility(View.GONE);
                    loNoItemView.setVisibility(View.VISIBLE);
                    showToast(response.getText());
                }

            }

            @Override
            public void onFailed(Throwable e) {
                // A failed call swaps in the no-item view without showing any message.
                mRecyclerView.setVisibility(View.GONE);
                loNoItemView.setVisibility(View.VISIBLE);
                hideSwipeRefresh();
                hideProgressDialog();
            }
        });
    }

    /**
     * Reads only element 0, so callers must pass a non-empty list; getDownloadPdfList checks this
     * before calling.
     */
    private void firstVideoViewSetData(List<VideoData> dataList) {
        loRlVideoBox.setVisibility(View.VISIBLE);
        loTvTitle.setVisibility(View.VISIBLE);
        // The first video's getCategoryVideo value serves as the YouTube id in this thumbnail URL
        // and again as the video_id extra below.
        String url = "http://img.youtube.com/vi/" + dataList.get(0).getCategoryVideo() + "/0.jpg";
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The image is sized to the screen width minus 36 and a height of 200; on a
        // 1080-pixel-wide screen that is 1044 by 200.
        int width = displayMetrics.widthPixels;
        if (dataList.get(0).getTitle() != null) {
            loTvTitle.setText(dataList.get(0).getTitle());
        }
        loIvImage.setVisibility(View.VISIBLE);
        loIvVideoPlayIcon.setVisibility(View.VISIBLE);
        // The embedded player stays hidden and a static image with a play icon stands in for it.
        youTubePlayerView.setVisibility(View.GONE);

        // Use the item's own image, else fall back to the YouTube thumbnail
        if (dataList.get(0).getImage() != null && !dataList.get(0).getImage().equalsIgnoreCase("")) {
            Glide.with(getContext())
                    .load(dataList.get(0).getImage())
                    .apply(new RequestOptions().override(width - 36, 200))
                    .into(loIvImage);
        } else {
            Glide.with(getContext())
                    .load(url)
                    .apply(new RequestOptions().override(width - 36, 200))
                    .into(loIvImage);
        }

        // Each call sets a new listener that replaces the old one, so after a refresh the icon
        // opens the latest first video.
        loIvVideoPlayIcon.setOnClickListener(view ->
                startActivity(new Intent(mBaseAppCompatActivity, TemVideoShow.class).putExtra("video_id",
                        dataList.get(0).getCategoryVideo())));

    }

    @Override
    public void onDestroy() {
        // The request is cancelled before the base class's onDestroy runs; onViewCreated also
        // calls this method directly when there is no category id.
        disposeCall();
        super.onDestroy();
    }

    private void disposeCall() {
        if (callDisposable != null && !callDisposable.isDisposed()) {
            callDisposable.dispose();
        }
    }


    private void hideSwipeRefresh() {
        // setRefreshing(false) is called only when the spinner is showing, so a first load leaves
        // the layout as it is.
        if (loSwpCommonLayout.isRefreshing()) {
            loSwpCommonLayout.setRefreshing(false);
        }
    }

    @Override
    public void onRefresh() {
        // A refresh without a category id only stops the spinner.
        if (mCategoryId == null || mCategoryId.equalsIgnoreCase("")) {
            hideSwipeRefresh();
            return;
        }
        getDownloadPdfList(false);
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }
}
