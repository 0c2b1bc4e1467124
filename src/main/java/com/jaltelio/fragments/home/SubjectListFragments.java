/*
 * Shows the subjects of one course, with pull-to-refresh and loading that grows as the user
 * scrolls, and checks access before opening a lecture. getSubjectList always asks for offset 0
 * with limit listLimite, so each load fetches the whole list so far; temAraa holds the last
 * result, and its size decides isLastPage. Reaching the bottom of the list waits one second on
 * loadMoreHandler, then loadNextPage raises the limit by 5 and reloads. Tapping a subject calls
 * getStatusCheck, which opens NewVideoLectureDetails only when the server status is true.
 * onDestroyView drops pending handler work and both request disposables.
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
import com.jaltelio.MainActivity;
import com.jaltelio.Model.ApiFactory;
import com.jaltelio.Model.Response.CommnResponses;
import com.jaltelio.Model.Response.SubjectList.CoursesSubjectListResponse;
import com.jaltelio.Model.Response.SubjectList.SubjectDataList;
import com.jaltelio.Model.RxJava2ApiCallHelper;
import com.jaltelio.Model.RxJava2ApiCallback;
import com.jaltelio.Model.Service.UserServices;
import com.jaltelio.R;
import com.jaltelio.Utils.Common;
import com.jaltelio.Utils.Constants;
import com.jaltelio.Utils.LogUtils;
import com.jaltelio.Utils.UserPreference;
import com.jaltelio.activitys.NewVideoLectureDetails;
import com.jaltelio.adapter.AdapterCoursesSubjectList;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class SubjectListFragments extends BaseFragment implements AdapterCoursesSubjectList.onItemClickLisnear {

    private static String TAG = LogUtils.makeLogTag(SubjectListFragments.class);

    @BindView(R.id.recyclerCommonList)
    RecyclerView recyclerCommonList;
    /**
     * Pull-to-refresh container; hideSwipe stops its spinner when a request ends.
     */
    @BindView(R.id.swpCommonLayout)
    SwipeRefreshLayout loSwpCommonLayout;

    AdapterCoursesSubjectList coursesAdapter;
    LinearLayoutManager layoutManager;
    String courseId, courseTitle;
    Disposable subjectDisposable;
    Disposable statusDisposable;

    //Pagination view
    private int listLimite = 10;
    /**
     * Set when a delayed load is posted and cleared as soon as loadNextPage runs, so it only
     * blocks extra posts during the one-second delay.
     */
    private boolean isLoading = false;
    private final Handler loadMoreHandler = new Handler();
    private boolean isLastPage = false;
    /**
     * Items from the last successful load; before a reload, its size is compared with the size of
     * the new result.
     */
    private List<SubjectDataList> temAraa = new ArrayList<>();


    /**
     * The course id and title travel as the string arguments extra_id and extra_title.
     */
    public static Fragment getInstance(String id, String title) {
        Fragment fragment = new SubjectListFragments();
        Bundle bundle = new Bundle();
        bundle.putString("extra_id", id);
        bundle.putString("extra_title", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            courseId = bundle.getString("extra_id");
            courseTitle = bundle.getString("extra_title");
            MainActivity.setTitle(courseTitle);
        }

        coursesAdapter = new AdapterCoursesSubjectList(mBaseAppCompatActivity, "SUBJECT");
        layoutManager = new LinearLayoutManager(mBaseAppCompatActivity);
        recyclerCommonList.setLayoutManager(layoutManager);
        recyclerCommonList.setHasFixedSize(true);
        recyclerCommonList.setAdapter(coursesAdapter);
        coursesAdapter.setItemOnClickEvent(this::onClickEvent);

        loSwpCommonLayout.setColorSchemeResources(R.color.colorPrimary,
                android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_blue_dark);
        // A refresh empties temAraa and reloads with the current limit, without the progress
        // dialog because the swipe spinner is already showing.
        loSwpCommonLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                temAraa.clear();
                getSubjectList(false);
            }
        });

        recyclerCommonList.addOnScrollListener(new PaginationScrollListener(layoutManager) {
            @Override
            public final void loadMoreItems(RecyclerView loRecyclerView) {
                // At the top of the list only the dialog is hidden; loading starts only when the
                // list cannot scroll further down.
                if (!loRecyclerView.canScrollVertically(-1))
                    hideProgressDialog();
                else if (!loRecyclerView.canScrollVertically(1)) {

                    if (!Common.isInternetAvailable(mBaseAppCompatActivity)) {
                        hideProgressDialog();
                        showToast(getString(R.string.CONNECTION_ERROR));
                        return;
                    }

                    // Because of the one-second delay before loadNextPage, reaching the bottom
                    // posts one load, and isLoading blocks further posts in that window.
                    if (!isLastPage && !isLoading) {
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

            @Override
            public boolean isLastPage() {
                return false;
            }

            @Override
            public boolean isLoading() {
                return false;
            }

            @Override
            public int getTotalPageCount() {
                return temAraa.size();
            }
        });

        // Only this first load asks getSubjectList to show the dialog; the scroll path shows it
        // before its delay, and refresh relies on the swipe spinner.
        getSubjectList(true);
    }

    private void loadNextPage() {
        // Each page raises the limit by 5 from the starting 10, so successive requests ask for 10,
        // 15, 20 and so on, always from offset 0.
        listLimite += 5;
        isLoading = false;
        getSubjectList(false);
    }


    private void getSubjectList(boolean show) {
        if (!Common.isInternetAvailable(mBaseAppCompatActivity)) {
            hideSwipe();
            showToast(getString(R.string.CONNECTION_ERROR));
            return;
        }

        showProgressDialog(show);

        LinkedHashMap<String, RequestBody> mHashMap = new LinkedHashMap<>();
        mHashMap.put("course_id", RequestBody.create(MediaType.parse("multipart/form-data"), courseId));
        // The limit grows while the offset stays 0, so every response is the full list up to the
        // limit, not just the new items.
        mHashMap.put("limit", RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(listLimite)));
        mHashMap.put("offset", RequestBody.create(MediaType.parse("multipart/form-data"), "0"));

        // The token and login id are sent only for a signed-in user; guests still get the list.
        if (UserPreference.getInstance(mBaseAppCompatActivity).isUserLogin()) {
            mHashMap.put("token", RequestBody.create(MediaType.parse("multipart/form-data"), UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail().getToken()));
            mHashMap.put("login_id", RequestBody.create(MediaType.parse("multipart/form-data"), UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail().getVsLoginId()));
        }

        final UserServices mServices = ApiFactory.getInstance(mBaseAppCompatActivity).provideService(UserServices.class);
        subjectDisposable = RxJava2ApiCallHelper.call(mServices.getSubjectList(mHashMap), new RxJava2ApiCallback<CoursesSubjectListResponse>() {
            @Override
            public void onSuccess(CoursesSubjectListResponse response) {
                hideSwipe();
                hideProgressDialog();
                LogUtils.LOGD(TAG, "onSuccess() called with: response = [" + response.toString() + "]");

                if (response.getSuccess()) {
                    if (response.getSubjectDataList() != null && response.getSubjectDataList().size() != 0) {

                        // Example: temAraa holds 10 and the limit-15 reload returns 12, so the
                        // sizes differ and loading continues; the limit-20 reload returns 12
                        // again, the sizes match and isLastPage is set.
                        if (temAraa != null) {
                            if (temAraa.size() == response.getSubjectDataList().size())
                                isLastPage = true;
                            temAraa.clear();
                        }

                        temAraa.addAll(response.getSubjectDataList());
                        // temAraa now holds exactly the latest response, and that is what the
                        // adapter receives.
                        coursesAdapter.addAll(temAraa);
                    } else {
                        isLastPage = true;
                        showToast(response.getText());
                    }
                } else {
                    isLastPage = true;
                    showToast(response.getText());
                    // A case-insensitive match with the invalid-token key clears the cache and
                    // shows the logout dialog.
                    if (Constants.INVALID_TOKEN_KEY.equalsIgnoreCase(response.getText())) {
                        deleteCache(mBaseAppCompatActivity);
                        Common.showLogoutDialog(mBaseAppCompatActivity, response.getText());
                    }
                }
            }

            @Override
            public void onFailed(Throwable throwable) {
                hideSwipe();
                hideProgressDialog();
            }
        });
    }

    /**
     * Stops the refresh spinner if it is running; does nothing when the layout is null.
     */
    public void hideSwipe() {
        try {
            if (loSwpCommonLayout != null)
                if (loSwpCommonLayout.isRefreshing())
                    loSwpCommonLayout.setRefreshing(false);
        } catch (NullPointerException ee) {
        }
    }

    @Override
    public void onClickEvent(int position, SubjectDataList subjectData, String key) {
        // Only action_view is handled, and it runs the access check rather than opening the
        // lecture directly.
        switch (key) {
            case "action_view":
                getStatusCheck(subjectData.getSubjectId(), subjectData.getCourseId(), subjectData.getLectureId(), subjectData.getTitle());
                break;
        }
    }

    private void getStatusCheck(final String subjectId, final String courseId, final String lecturesId, final String title) {
        if (!Common.isInternetAvailable(mBaseAppCompatActivity)) {
            showToast(getString(R.string.CONNECTION_ERROR));
            return;
        }

        showProgressDialog(true);

        LinkedHashMap<String, RequestBody> mHashMap = new LinkedHashMap<>();
        // The status check sends the token, login id, course id and the device id from
        // Common.getUniqueIMEIId.
        mHashMap.put("token", RequestBody.create(MediaType.parse("multipart/form-data"), UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail().getToken()));
        mHashMap.put("login_id", RequestBody.create(MediaType.parse("multipart/form-data"), UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail().getVsLoginId()));
        mHashMap.put("course_id", RequestBody.create(MediaType.parse("multipart/form-data"), courseId));
        mHashMap.put("imei_number", RequestBody.create(MediaType.parse("multipart/form-data"), Common.getUniqueIMEIId(mBaseAppCompatActivity)));

        final UserServices mServices = ApiFactory.getInstance(mBaseAppCompatActivity).provideService(UserServices.class);
        // Kept in its own disposable so the list request can still be disposed separately.
        statusDisposable = RxJava2ApiCallHelper.call(mServices.getStatusChecked(mHashMap), new RxJava2ApiCallback<CommnResponses>() {
            @Override
            public void onSuccess(CommnResponses response) {
                hideProgressDialog();
                LogUtils.LOGD(TAG, "onSuccess() called with: response = [" + response.toString() + "]");
                // A true status opens NewVideoLectureDetails with the ids and title captured from
                // the tapped subject; a false status shows the server message.
                if (response.getStatus()) {
                    startActivity(new Intent(mBaseAppCompatActivity, NewVideoLectureDetails.class)
                            .putExtra("extra_subject_id", subjectId)
                            .putExtra("extra_courses_id", courseId)
                            .putExtra("extra_lecture_id", lecturesId)
                            .putExtra("extra_title", title));
                } else {
                    showToast(response.getMessage());
                }
            }

            @Override
            public void onFailed(Throwable throwable) {
                hideProgressDialog();
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Removing all callbacks stops a posted loadNextPage from running after the view is gone;
        // both requests are then disposed so their callbacks are not delivered.
        loadMoreHandler.removeCallbacksAndMessages(null);
        if (subjectDisposable != null && !subjectDisposable.isDisposed())
            subjectDisposable.dispose();
        if (statusDisposable != null && !statusDisposable.isDisposed())
            statusDisposable.dispose();
        super.onDestroyView();
    }

    @Override
    public final int getLayoutResource() {
        // Shares common_fragments_list with SubjectLectureListFragments; it must contain
        // recyclerCommonList and swpCommonLayout.
        return R.layout.common_fragments_list;
    }

}
