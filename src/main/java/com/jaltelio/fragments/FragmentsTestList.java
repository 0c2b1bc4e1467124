/*
 * Lists exams of one kind, chosen by the view_type argument: "Daily Test", "Weekly Test" or "Buy a
 * Test Series". Each kind is read from its own endpoint. Paging works as in the blog list: every
 * load-more raises listLimite by 5 and asks again from offset 0. The reply then replaces temAraa,
 * which is passed whole to the adapter. Each request also carries the stored user's token and
 * login id. The paid series adds the course_id taken from the arguments. A tap opens the exam's
 * details, but only for a signed-in user.
 */
package com.jaltelio.fragments;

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

import com.jaltelio.BaseClasses.BaseApplication;
import com.jaltelio.BaseClasses.BaseFragment;
import com.jaltelio.CommonClass.PaginationScrollListener;
import com.jaltelio.MainActivity;
import com.jaltelio.Model.ApiFactory;
import com.jaltelio.Model.Response.Exam.DemoExamListResponse;
import com.jaltelio.Model.Response.Exam.ExamDetails;
import com.jaltelio.Model.RxJava2ApiCallHelper;
import com.jaltelio.Model.RxJava2ApiCallback;
import com.jaltelio.Model.Service.UserServices;
import com.jaltelio.R;
import com.jaltelio.Utils.Common;
import com.jaltelio.Utils.Constants;
import com.jaltelio.Utils.LogUtils;
import com.jaltelio.Utils.UserPreference;
import com.jaltelio.activitys.Login;
import com.jaltelio.adapter.Exam.AdapterCommonExamTestList;
import com.jaltelio.fragments.home.ExamDetailsFragments;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class FragmentsTestList extends BaseFragment implements AdapterCommonExamTestList.onItemClickLisnear {
    @BindView(R.id.swpCommonLayout)
    SwipeRefreshLayout loSwpCommonLayout;
    @BindView(R.id.recyclerCommonList)
    RecyclerView loRecyclerViewCommonList;
    private final String TAG = LogUtils.makeLogTag(FragmentsTestList.class);
    AdapterCommonExamTestList adapter;
    LinearLayoutManager layoutManager;
    /**
     * Set from the arguments. It picks the endpoint in getMyTestSeriesList and is also passed to
     * the adapter, so it must be present before the first request.
     */
    String viewType;
    /**
     * Read only for "Buy a Test Series" and then sent as course_id.
     */
    String courseId;
    /**
     * Starts at 10 and grows by 5 per load-more. The offset stays 0, so each request covers every
     * row so far.
     */
    private int listLimite = 10;
    /**
     * True only during the 1-second delay before loadNextPage runs.
     */
    private boolean isLoading = false;
    private final Handler loadMoreHandler = new Handler();
    private boolean isLastPage = false;
    private List<ExamDetails> temAraa = new ArrayList<>();
    Disposable callDisposable;
    /**
     * These are the argument keys. getInstance stores only VIEW_TYPE, so the paid series needs
     * COURSE_ID added to the arguments separately.
     */
    public static String COURSE_ID = "course_id";
    public static String VIEW_TYPE = "view_type";

    public static Fragment getInstance(String param1) {
        Fragment fragment = new FragmentsTestList();
        Bundle args = new Bundle();
        args.putString(VIEW_TYPE, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.common_fragments_list;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The arguments are read before the adapter is built, because the adapter takes the view
        // type.
        Bundle bundle = getArguments();
        if (bundle != null) {
            viewType = bundle.getString(VIEW_TYPE);
            MainActivity.setTitle(getString(R.string.String_title_test_services));
            if (viewType.equalsIgnoreCase("Buy a Test Series")) {
                courseId = bundle.getString(COURSE_ID);
            }
        }
        adapter = new AdapterCommonExamTestList(mBaseAppCompatActivity, viewType);
        layoutManager = new LinearLayoutManager(mBaseAppCompatActivity);
        loRecyclerViewCommonList.setLayoutManager(layoutManager);
        loRecyclerViewCommonList.setAdapter(adapter);
        adapter.setItemOnClickEvent(this::onClickEvent);
        loSwpCommonLayout.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark, android.R.color.holo_blue_dark);
        // A refresh reuses the current limit. After one load-more, it asks for 15 rows.
        loSwpCommonLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getMyTestSeriesList(false);
            }
        });
        // Bottom-scroll paging works as in the blog list. A bottom hit with a connection, more
        // rows possible and nothing pending shows the dialog. It then schedules loadNextPage after
        // 1 second.
        loRecyclerViewCommonList.addOnScrollListener(new PaginationScrollListener(layoutManager) {
            @Override
            public final void loadMoreItems(RecyclerView loRecyclerViewCommonList) {
                if (!loRecyclerViewCommonList.canScrollVertically(-1)) {
                    //TOP SCROLL
                    hideProgressDialog();

                } else if (!loRecyclerViewCommonList.canScrollVertically(1)) {
                    //BOTTOM SCROLL
                    if (!Common.isInternetAvailable(mBaseAppCompatActivity)) {
                        hideProgressDialog();
                        showToast(getString(R.string.CONNECTION_ERROR));

                    } else if (!isLastPage && !isLoading) {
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

            // These overrides report fixed false flags. Gating comes from the isLastPage and
            // isLoading fields checked in loadMoreItems.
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
        getMyTestSeriesList(true);
    }

    /**
     * Raises the limit, for example from 10 to 15. It clears isLoading before fetching, so another
     * bottom hit can schedule again.
     */
    private void loadNextPage() {
        listLimite += 5;
        isLoading = false;
        getMyTestSeriesList(false);
    }

    /**
     * With no connection, only a toast is shown. Otherwise limit, offset, token and login_id are
     * built as multipart parts, and the view type picks the endpoint. The reply updates isLastPage
     * and the list.
     */
    private void getMyTestSeriesList(boolean power) {
        if (!Common.isInternetAvailable(mBaseAppCompatActivity)) {
            showToast(getString(R.string.CONNECTION_ERROR));

        } else {
            showProgressDialog(power);
            LinkedHashMap<String, RequestBody> value = new LinkedHashMap<>();
            value.put("limit", RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(listLimite)));
            value.put("offset", RequestBody.create(MediaType.parse("multipart/form-data"), "0"));
            // The token and login id are read from the stored user detail on every request, not
            // cached in the fragment.
            value.put("token", RequestBody.create(MediaType.parse("multipart/form-data"),
                    UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail().getToken()));
            value.put("login_id", RequestBody.create(MediaType.parse("multipart/form-data"),
                    UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail().getVsLoginId()));

            Observable<DemoExamListResponse> MstrObjectResponse = null;

            UserServices request = ApiFactory.getInstance(mBaseAppCompatActivity).provideService(UserServices.class);

            // View types are matched ignoring case. Daily and weekly send the same fields to
            // different endpoints. The paid series adds course_id before calling its endpoint.
            if ((viewType.equalsIgnoreCase("Daily Test"))) {
                MstrObjectResponse = request.getDemoExamList(value);
            } else if ((viewType.equalsIgnoreCase("Weekly Test"))) {
                MstrObjectResponse = request.getWeeklyExamList(value);
            } else if ((viewType.equalsIgnoreCase("Buy a Test Series"))) {
                value.put("course_id", RequestBody.create(MediaType.parse("multipart/form-data"), courseId));
                MstrObjectResponse = request.getPaidExamList1(value);
            }
            callDisposable = RxJava2ApiCallHelper.call(MstrObjectResponse,
                    new RxJava2ApiCallback<DemoExamListResponse>() {
                        @Override
                        public void onSuccess(DemoExamListResponse response) {
                            hideProgressDialog();
                            hideRefresh();
                            LogUtils.LOGD(TAG, "onSuccess() called with: response = [" + response.toString() + "]");
                            if (response.getSuccess()) {
                                if (response.getExamDetails() != null && response.getExamDetails().size() != 0) {
                                    if (temAraa != null) {
                                        // Fewer rows than the requested limit marks the last
                                        // page; the list is then replaced, not appended.
                                        isLastPage = response.getExamDetails().size() < listLimite;
                                        temAraa.clear();
                                    }
                                    temAraa.addAll(response.getExamDetails());
                                    // The adapter gets the full refilled list, not only the newly
                                    // loaded rows.
                                    adapter.addAll(temAraa);
                                } else {
                                    // No rows ends paging and shows the server's text.
                                    isLastPage = true;
                                    showToast(response.getText());
                                }
                            } else {
                                // An unsuccessful reply stops paging. An invalid-token text clears
                                // cached data and shows the logout dialog.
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
                            // On a transport failure, isLastPage is reset to false, so a later
                            // bottom scroll can retry. The user also gets a connection-error
                            // toast.
                            isLastPage = false;
                            hideProgressDialog();
                            hideRefresh();
                            LogUtils.LOGD(TAG, "onFailed() called with: e = [" + e + "]");
                            showToast(getString(R.string.CONNECTION_ERROR));
                        }
                    }
            );
        }
    }

    @Override
    public void onDestroy() {
        // Pending load-more callbacks are removed before the request is disposed, so neither can
        // start a fetch or touch views later.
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
     * The null check guards against views that unbind has already cleared.
     */
    private void hideRefresh() {
        if (loSwpCommonLayout != null) {
            if (loSwpCommonLayout.isRefreshing()) {
                loSwpCommonLayout.setRefreshing(false);
            }
        }
    }

    @Override
    public void onClickEvent(int position, ExamDetails mExamData, String color) {
        // Exam details require sign-in. A signed-in tap adds ExamDetailsFragments, built from the
        // exam's id and type, under the current toolbar title. Otherwise a dialog offers the Login
        // screen.
        if (BaseApplication.getInstance().checkedLogin()) {
            String bar_title = MainActivity.txt_title_toolbar.getText().toString();

            Fragment fragment_events = ExamDetailsFragments.getInstance(mExamData.getExamId(),
                    mExamData.getExamType());
            mBaseAppCompatActivity.addFragment(fragment_events, true, bar_title);
        } else {
            String Message = "Please sign in to your account to show exam details.";
            launchActivityDialog(mBaseAppCompatActivity,
                    new Intent(mBaseAppCompatActivity, Login.class), 0, false, Message);
        }
    }
}
