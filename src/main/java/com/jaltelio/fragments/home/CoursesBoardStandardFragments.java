/*
 * Lists the standards of one course board, fetched from the board subject endpoint, with
 * pull-to-refresh and bottom-scroll loading, and opens a subject list for a tapped standard. The
 * board comes from the arguments that getInstance sets, and its board and course ids go into every
 * request. Each request asks for offset 0 and listLimite rows, and a bottom-scroll load adds five
 * to the limit after a one-second delay. The full response replaces temAraa before it is handed to
 * the adapter, while isLoading and isLastPage gate the scroll loads.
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
import com.jaltelio.Model.Response.MyCourse.CourseBoard;
import com.jaltelio.Model.Response.StandardBoard.StandardBoardResponesList;
import com.jaltelio.Model.Response.StandardBoard.StandardData;
import com.jaltelio.Model.RxJava2ApiCallHelper;
import com.jaltelio.Model.RxJava2ApiCallback;
import com.jaltelio.Model.Service.UserServices;
import com.jaltelio.R;
import com.jaltelio.Utils.Common;
import com.jaltelio.Utils.Constants;
import com.jaltelio.Utils.LogUtils;
import com.jaltelio.Utils.UserPreference;
import com.jaltelio.adapter.BoardStandard.AdapterCoursesBoardStandardList;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class CoursesBoardStandardFragments extends BaseFragment implements AdapterCoursesBoardStandardList.onItemClickLisnear {

    private static String TAG = LogUtils.makeLogTag(CoursesBoardStandardFragments.class);
    @BindView(R.id.recyclerCommonList)
    RecyclerView recyclerCommonList;
    @BindView(R.id.swpCommonLayout)
    SwipeRefreshLayout loSwpCommonLayout;
    AdapterCoursesBoardStandardList adapter;
    LinearLayoutManager layoutManager;
    Disposable callDisposable;
    /**
     * Board whose ids every request sends; it is set only from the arguments in onViewCreated.
     */
    CourseBoard board;
    /**
     * Rows requested per call. It starts at 10, grows by 5 for each scroll load (10, 15, 20) and
     * is not reset by a refresh.
     */
    private int listLimite = 10;
    private boolean isLoading = false;
    private final Handler loadMoreHandler = new Handler();
    /**
     * Only ever set to true: by an empty response, a false success flag or a reload that brings no
     * new rows.
     */
    private boolean isLastPage = false;
    /**
     * Rows of the last non-empty successful response, and also the count reported to the scroll
     * listener.
     */
    private List<StandardData> temAraa = new ArrayList<>();

    @Override
    public final int getLayoutResource() {
        return R.layout.common_fragments_list;
    }

    /**
     * Stores the board as a Serializable argument under extra_data, the key onViewCreated reads
     * back.
     */
    public static Fragment getInstance(CourseBoard courseBoard) {
        Fragment fragment = new CoursesBoardStandardFragments();
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_data", courseBoard);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            board = (CourseBoard) bundle.getSerializable("extra_data");
            // The toolbar title comes from the board. The requests below read the board's ids, so
            // it has to be set here before they run.
            MainActivity.setTitle(board.getTitle());
        }
        adapter = new AdapterCoursesBoardStandardList(mBaseAppCompatActivity);
        layoutManager = new LinearLayoutManager(mBaseAppCompatActivity);
        recyclerCommonList.setLayoutManager(layoutManager);
        recyclerCommonList.setHasFixedSize(true);
        recyclerCommonList.setAdapter(adapter);
        adapter.setItemOnClickEvent(this::onClickEvent);
        loSwpCommonLayout.setColorSchemeResources(
                R.color.colorPrimary,
                android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_blue_dark);

        // A swipe reloads without the progress dialog and keeps the current limit, so rows added
        // by paging stay in the list.
        loSwpCommonLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getCoursesStandardList(false);
            }
        });
        // The first load starts before the scroll listener is attached.
        getCoursesStandardList(true);
        recyclerCommonList.addOnScrollListener(new PaginationScrollListener(layoutManager) {
            @Override
            public final void loadMoreItems(RecyclerView recyclerView) {
                // The list is at its top when it cannot scroll up and at its bottom when it cannot
                // scroll down; only the bottom case can schedule a load.
                if (!recyclerView.canScrollVertically(-1)) {
                    hideProgressDialog();
                } else if (!recyclerView.canScrollVertically(1)) {
                    if (!Common.isInternetAvailable(mBaseAppCompatActivity)) {
                        hideProgressDialog();
                        showToast(getString(R.string.CONNECTION_ERROR));
                    } else {
                        if (!isLastPage && !isLoading) {
                            showProgressDialog(true);
                            isLoading = true;
                            // Deferred by one second; isLoading holds off repeated bottom scrolls
                            // in that time.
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

            // Reports the number of standards loaded so far.
            @Override
            public int getTotalPageCount() {
                return temAraa.size();
            }

            // Both of these return a constant false; the fragment's own isLastPage and isLoading
            // fields gate the load above.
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
     * Raises the limit by five and reloads from offset 0 without the dialog. isLoading is cleared
     * before the request is sent.
     */
    private void loadNextPage() {
        listLimite = listLimite + 5;
        isLoading = false;
        getCoursesStandardList(false);
    }


    /**
     * Builds the multipart request from the stored token and login id, the board and course ids,
     * listLimite and offset 0. The callback refills temAraa and the adapter, or stops paging.
     */
    private void getCoursesStandardList(boolean isProgress) {
        if (!Common.isInternetAvailable(mBaseAppCompatActivity)) {
            hideSwipe();
            showToast(getString(R.string.CONNECTION_ERROR));
            return;
        }
        showProgressDialog(isProgress);
        LinkedHashMap<String, RequestBody> map;
        map = new LinkedHashMap<>();
        map.put("token", RequestBody.create(MediaType.parse("multipart/form-data"), UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail().getToken()));
        map.put("login_id", RequestBody.create(MediaType.parse("multipart/form-data"), UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail().getVsLoginId()));
        // The board and course ids are sent as strings taken from the board read in onViewCreated.
        map.put("board_id", RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(board.getBoardId())));
        map.put("course_id", RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(board.getCourseId())));
        map.put("limit", RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(listLimite)));
        map.put("offset", RequestBody.create(MediaType.parse("multipart/form-data"), "0"));

        // Kept so that onDestroy can dispose the request if it is still running.
        callDisposable = RxJava2ApiCallHelper.call(ApiFactory.getInstance(mBaseAppCompatActivity).provideService(UserServices.class).getBoardSubjectList(map),
                new RxJava2ApiCallback<StandardBoardResponesList>() {
                    @Override
                    public void onSuccess(StandardBoardResponesList response) {
                        hideSwipe();
                        hideProgressDialog();
                        LogUtils.LOGD(TAG, "onSuccess() called with: response = [" + response.toString() + "]");
                        if (response.getSuccess()) {
                            if (response.getStandardData() != null && response.getStandardData().size() != 0) {
                                if (temAraa != null) {
                                    // A reload with the same row count as before, and fewer rows
                                    // than asked for, ends paging. For example, with 10 rows held
                                    // and the limit raised to 15, a response of 10 rows sets
                                    // isLastPage.
                                    if (temAraa.size() == response.getStandardData().size()
                                            && response.getStandardData().size() < listLimite)
                                        isLastPage = true;
                                    // Cleared because every response starts again from offset 0
                                    // and already includes the earlier rows.
                                    temAraa.clear();
                                }
                                temAraa.addAll(response.getStandardData());
                                // The adapter is given the whole refilled list.
                                adapter.addAll(temAraa);
                            } else {
                                // A missing or empty standard list ends paging and shows the
                                // server's text.
                                isLastPage = true;
                                showToast(response.getText());
                            }

                        } else {
                            // A false success flag stops paging and shows the server's text, while
                            // the list keeps its current rows.
                            isLastPage = true;
                            showToast(response.getText());
                            // If the text matches the invalid-token key, ignoring case, the cache
                            // is deleted and the logout dialog is shown.
                            if (Constants.INVALID_TOKEN_KEY.equalsIgnoreCase(response.getText())) {
                                deleteCache(mBaseAppCompatActivity);
                                Common.showLogoutDialog(mBaseAppCompatActivity, response.getText());
                            }

                        }
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        hideSwipe();
                        hideProgressDialog();
                    }
                });
    }

    /**
     * Checked first, so calling this when no refresh is running leaves the layout untouched.
     */
    public void hideSwipe() {
        if (loSwpCommonLayout.isRefreshing()) {
            loSwpCommonLayout.setRefreshing(false);
        }
    }

    @Override
    public void onClickEvent(int position, StandardData standardData, String action) {
        // Only the view action opens the subject list, passing the tapped standard and the board's
        // course id; other actions are ignored.
        switch (action) {
            case "action_view":
                String title = MainActivity.txt_title_toolbar.getText().toString();
                Fragment mFragment = CoursesBoardStandardSubjectListFragments.getInstance(standardData, board.getCourseId());
                mBaseAppCompatActivity.addFragment(mFragment, true, title);
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Queued load-more runs are removed before destruction, then any running request is
        // disposed.
        loadMoreHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
        disposeCall();
    }

    private void disposeCall() {
        if (callDisposable != null && !callDisposable.isDisposed())
            callDisposable.dispose();
    }
}
