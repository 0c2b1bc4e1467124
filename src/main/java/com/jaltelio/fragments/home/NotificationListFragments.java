/*
 * Shows the signed-in user's notifications in a vertical list and opens the matching screen when
 * one is tapped. View setup sends a first request with a limit of 10. A scroll listener waits for
 * the list to reach its bottom and, after a one-second delay on a Handler, raises the limit by 5
 * and asks again, always from offset 0. Each response replaces the held list, and a response whose
 * size matches the previous one marks the last page, which stops further loads. Destroying the
 * fragment drops pending delayed loads and disposes the in-flight request.
 */
package com.jaltelio.fragments.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.jaltelio.BaseClasses.BaseFragment;
import com.jaltelio.CommonClass.PaginationScrollListener;
import com.jaltelio.Model.ApiFactory;
import com.jaltelio.Model.Response.NotificationData;
import com.jaltelio.Model.Response.NotificationListResponse;
import com.jaltelio.Model.RxJava2ApiCallHelper;
import com.jaltelio.Model.RxJava2ApiCallback;
import com.jaltelio.Model.Service.UserServices;
import com.jaltelio.R;
import com.jaltelio.Utils.Common;
import com.jaltelio.Utils.LogUtils;
import com.jaltelio.Utils.UserPreference;
import com.jaltelio.activitys.NewVideoLectureDetails;
import com.jaltelio.adapter.AdapterNotificationList;
import com.jaltelio.fragments.VideoListFragments;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class NotificationListFragments extends BaseFragment implements AdapterNotificationList.onItemClickLisnear {

    /**
     * Log tag for the debug line that prints each successful response.
     */
    private static final String TAG = LogUtils.makeLogTag(NotificationListFragments.class);

    /**
     * Back-stack title passed with most fragments opened from a tapped notification.
     */
    public static final String NOTIFICATION_TITLE = "Notifications";

    //Type
    public static final String NOTIFICATION_CURRENT_AFFAIR = "news";
    public static final String NOTIFICATION_DOWNLOAD = "download";
    public static final String NOTIFICATION_EXAM = "exam";
    public static final String NOTIFICATION_COURSE = "course";
    public static final String NOTIFICATION_LECTURE = "lecture";
    public static final String NOTIFICATION_BLOG = "blog";
    /**
     * Like the values above, this is matched case-sensitively as a switch label in onClickEvent;
     * any other type string matches no case and nothing opens.
     */
    public static final String NOTIFICATION_DEMO_VIDEO = "demo_video";


    @BindView(R.id.rcvNotificationList)
    RecyclerView loRcvNotificationList;

    LinearLayoutManager layoutManager;
    AdapterNotificationList adapter;
    Disposable notificationDisposable;

    /**
     * Number of notifications requested. It starts at 10 and grows by 5 per scroll-triggered load
     * (10, 15, 20, ...), because every request starts at offset 0 and asks for the whole list so
     * far.
     */
    private int listLimite = 10;

    /**
     * Set when a delayed load is scheduled and cleared in loadNextPage just before the request
     * goes out, so it blocks repeat triggers only during the one-second delay.
     */
    private boolean isLoading = false;
    /**
     * Posts the delayed load; its queue is emptied in onDestroy.
     */
    private final Handler loadMoreHandler = new Handler();
    /**
     * Once true, scrolling to the bottom no longer schedules loads for the life of this fragment
     * instance.
     */
    private boolean isLastPage = false;
    /**
     * Holds the items of the latest successful response; its size before a refresh decides whether
     * the last page was reached.
     */
    private List<NotificationData> temAraa = new ArrayList<>();

    @Override
    public final int getLayoutResource() {
        return R.layout.fragments_notification_layout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        adapter = new AdapterNotificationList(mBaseAppCompatActivity);
        layoutManager = new LinearLayoutManager(mBaseAppCompatActivity);
        loRcvNotificationList.setLayoutManager(layoutManager);
        loRcvNotificationList.setAdapter(adapter);
        // Taps on list items are routed back to onClickEvent below.
        adapter.setItemOnClickEvent(this);

        //Get Data
        getNotificationList(true);

        //Page set
        loRcvNotificationList.addOnScrollListener(new PaginationScrollListener(layoutManager) {

            @Override
            public final void loadMoreItems(RecyclerView recyclerView) {

                // At the top of the list, which cannot scroll up, any shown loader is hidden and
                // nothing loads. The bottom check runs only when the list is not at its top, so a
                // list too short to scroll never triggers a load.
                if (!recyclerView.canScrollVertically(-1)) {
                    hideProgressDialog();
                } else if (!recyclerView.canScrollVertically(1)) {
                    // Offline at the bottom: hide the loader and warn instead of scheduling a
                    // load.
                    if (!Common.isInternetAvailable(mBaseAppCompatActivity)) {
                        hideProgressDialog();
                        NotificationListFragments.this.showToast(getString(R.string.CONNECTION_ERROR));
                    } else {
                        // The isLastPage and isLoading checked here are the fragment's fields, not
                        // the listener's own overrides below, which return false.
                        if (!NotificationListFragments.this.isLastPage && !NotificationListFragments.this.isLoading) {
                            showProgressDialog(true);
                            NotificationListFragments.this.isLoading = true;
                            // The load runs one second later through this Handler; onDestroy
                            // removes it if the fragment goes away first.
                            loadMoreHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    loadNextPage();
                                }
                            }, 1000);
                        }
                    }

                }
            }

            @Override
            public int getTotalPageCount() {
                // Reports the number of held items, not a page count.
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

    }

    /**
     * Raises the limit by 5 and refetches, the scroll listener having already shown the loader.
     * For example, after a first page of 10 the next request asks for 15 from offset 0.
     */
    private void loadNextPage() {
        listLimite += 5;
        isLoading = false;
        getNotificationList(false);
    }

    /**
     * Sends one multipart request with the stored token, login id, current limit and offset 0, and
     * keeps its Disposable so onDestroy can cancel it. With no connection it only shows a toast
     * and returns, showing no loader and sending nothing.
     */
    private void getNotificationList(boolean isShowLoader) {

        if (!Common.isInternetAvailable(mBaseAppCompatActivity)) {
            showToast(getString(R.string.CONNECTION_ERROR));
            return;
        }
        showProgressDialog(isShowLoader);

        LinkedHashMap<String, RequestBody> map = new LinkedHashMap<String, RequestBody>();
        // Both credential parts are read from the stored user detail on every call.
        map.put("token", RequestBody.create(MediaType.parse("multipart/form-data"), UserPreference.getInstance(getActivity()).getUserDetail().getToken()));
        map.put("login_id", RequestBody.create(MediaType.parse("multipart/form-data"), UserPreference.getInstance(getActivity()).getUserDetail().getVsLoginId()));
        map.put("limit", RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(listLimite)));
        // Offset stays 0 on every call; paging works by enlarging the limit and replacing the
        // whole list.
        map.put("offset", RequestBody.create(MediaType.parse("multipart/form-data"), "0"));

        notificationDisposable = RxJava2ApiCallHelper.call(ApiFactory.getInstance(getActivity())
                .provideService(UserServices.class).getNotificationList(map), new RxJava2ApiCallback<NotificationListResponse>() {
            @Override
            public void onSuccess(NotificationListResponse response) {
                hideProgressDialog();
                LogUtils.LOGD(TAG, "onSuccess() called with: response = [" + response.toString() + "]");
                if (response.getSuccess()) {
                    loRcvNotificationList.setVisibility(View.VISIBLE);
                    if (response.getData() != null && response.getData().size() != 0) {
                        if (temAraa != null) {
                            // If the larger limit returns the same count as the list already held,
                            // no new items exist. For example, with 12 held, the limit raised to
                            // 15 and 12 returned, paging stops. The first response can't match
                            // because the list starts empty.
                            if (temAraa.size() == response.getData().size()) {
                                isLastPage = true;
                            }
                            // The held list is cleared before refilling because each response
                            // already holds every item from offset 0.
                            temAraa.clear();
                        }
                        temAraa.addAll(response.getData());
                        // The adapter receives the whole refreshed list each time, not only the
                        // new items.
                        adapter.addAll(temAraa);
                    } else {
                        // An empty list or an unsuccessful response ends paging and hides the list
                        // until the fragment is recreated.
                        isLastPage = true;
                        if (loRcvNotificationList != null) {
                            loRcvNotificationList.setVisibility(View.GONE);
                        }
                    }
                } else {
                    isLastPage = true;
                    if (loRcvNotificationList != null) {
                        loRcvNotificationList.setVisibility(View.GONE);
                    }

                }
            }

            @Override
            public void onFailed(Throwable e) {
                // A failed request hides the list but leaves isLastPage unchanged.
                hideProgressDialog();
                if (loRcvNotificationList != null) {
                    loRcvNotificationList.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * dispose Api call when the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        // Pending delayed loads are removed before disposing, so a queued load cannot start a new
        // request after the current one is cancelled.
        loadMoreHandler.removeCallbacksAndMessages(null);
        disposeCall();
        super.onDestroy();
    }

    /**
     * Cancels the stored request only if it is still active; when nothing is pending this does
     * nothing.
     */
    private void disposeCall() {
        if (notificationDisposable != null && !notificationDisposable.isDisposed()) {
            notificationDisposable.dispose();
        }
    }

    @Override
    public void onClickEvent(int position, NotificationData data, String type) {
        switch (type) {
            // Demo videos open a video list keyed by the notification's category id.
            case NOTIFICATION_DEMO_VIDEO: {
                Fragment fragment = new VideoListFragments();
                Bundle args = new Bundle();
                args.putString("cat_video_id_key", String.valueOf(data.getCategoryId()));
                args.putString("cat_video_title_key", data.getTitle());
                fragment.setArguments(args);
                mBaseAppCompatActivity.addFragmentPush(fragment, true, NOTIFICATION_TITLE);
                break;
            }
            case NOTIFICATION_CURRENT_AFFAIR: {
                Fragment fragment = ChildCurrentAffairsDetailsFrgments.getInstance();
                Bundle bundle = new Bundle();
                bundle.putString("cat_news_id", String.valueOf(data.getNewsId()));
                bundle.putString("cat_news_title", data.getTitle());
                fragment.setArguments(bundle);
                mBaseAppCompatActivity.addFragmentPush(fragment, true, NOTIFICATION_TITLE);
                break;
            }
            case NOTIFICATION_COURSE: {
                Fragment mFragment = CourseDetailsFragments.getInstance(String.valueOf(data.getCourseId()), data.getTitle(), "app_course_buy");
                mBaseAppCompatActivity.addFragmentPush(mFragment, true, NOTIFICATION_TITLE);
                break;
            }
            case NOTIFICATION_EXAM: {
                Fragment mFragment = ExamDetailsFragments.getInstance(String.valueOf(data.getExamId()), String.valueOf(data.getExamType()));
                mBaseAppCompatActivity.addFragmentPush(mFragment, true, NOTIFICATION_TITLE);
                break;
            }
            case NOTIFICATION_LECTURE: {
                // Lectures open a separate activity rather than a fragment, carrying subject,
                // course and lecture ids.
                startActivity(new Intent(mBaseAppCompatActivity, NewVideoLectureDetails.class)
                        .putExtra("extra_subject_id", String.valueOf(data.getSubjectId()))
                        .putExtra("extra_courses_id", String.valueOf(data.getCourseId()))
                        .putExtra("extra_lecture_id", String.valueOf(data.getLectureId()))
                        .putExtra("extra_title", data.getTitle()));
                break;
            }
            case NOTIFICATION_DOWNLOAD: {
                Fragment mFragment = new PdfListFragments();
                Bundle args = new Bundle();
                args.putString("cat_id_key", String.valueOf(data.getDownloadId()));
                args.putString("cat_title_key", data.getTitle());
                mFragment.setArguments(args);
                // Downloads use addFragment instead of addFragmentPush, and the download title
                // string instead of NOTIFICATION_TITLE.
                mBaseAppCompatActivity.addFragment(mFragment, true, getString(R.string.TITLE_DWONLOAD));
                break;
            }
            case NOTIFICATION_BLOG: {
                Fragment mFragment = new ChildBlogDetailsFragment();
                Bundle bundle = new Bundle();
                // Blog details reuse the news argument keys, filled with the blog id.
                bundle.putString("cat_news_id", String.valueOf(data.getBlogId()));
                bundle.putString("cat_news_title", data.getTitle());
                mFragment.setArguments(bundle);

                mBaseAppCompatActivity.addFragmentPush(mFragment, true, "Notifications");
                break;
            }
        }
    }
}
