/*
 * Shows the list of items for one course: the course id and title come from the fragment
 * arguments, and the title goes to the toolbar. onViewCreated wires a RecyclerView, its adapter
 * and a swipe-to-refresh layout, then starts the first load. getCoursesDetailsList sends a
 * multipart request through RxJava2ApiCallHelper, and its callback adds the returned CourseBoard
 * items to the adapter or shows the server text. Item clicks come back through onClickEvent, which
 * opens a board, subject or test-list fragment depending on the item type. The Disposable of the
 * latest request is kept in coursesCall and disposed in onDestroy.
 */
package com.jaltelio.fragments.home;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.jaltelio.BaseClasses.BaseFragment;
import com.jaltelio.MainActivity;
import com.jaltelio.Model.ApiFactory;
import com.jaltelio.Model.Response.MyCourse.CourseBoard;
import com.jaltelio.Model.Response.MyCourse.MyBuyCoursesDetailsResponse;
import com.jaltelio.Model.RxJava2ApiCallHelper;
import com.jaltelio.Model.RxJava2ApiCallback;
import com.jaltelio.Model.Service.UserServices;
import com.jaltelio.R;
import com.jaltelio.Utils.Common;
import com.jaltelio.Utils.Constants;
import com.jaltelio.Utils.LogUtils;
import com.jaltelio.Utils.UserPreference;
import com.jaltelio.adapter.BuyCourseDetails.AdapterBuyCoursesDetails;
import com.jaltelio.fragments.FragmentsTestList;

import io.reactivex.disposables.Disposable;

import java.util.LinkedHashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Acts as its own adapter's click listener; onViewCreated registers onClickEvent with the adapter.
 */
public class BuyCoursesDetailsFragments extends BaseFragment implements AdapterBuyCoursesDetails.onItemClickLisnear {
    /**
     * Log tag used only by the success log in getCoursesDetailsList.
     */
    private static String TAG = LogUtils.makeLogTag(BuyCoursesDetailsFragments.class);
    AdapterBuyCoursesDetails adapter;
    @BindView(R.id.recyclerCommonList)
    RecyclerView recyclerCommonList;
    @BindView(R.id.swpCommonLayout)
    SwipeRefreshLayout loSwpCommonLayout;
    LinearLayoutManager layoutManager;
    /**
     * Each call to getCoursesDetailsList overwrites this, so onDestroy only disposes the most
     * recent request.
     */
    Disposable coursesCall;
    /**
     * Read from the arguments in onViewCreated and sent as the course_id part of every request.
     */
    String coursesId;
    String title;

    /**
     * The two argument keys written here must match the keys read back in onViewCreated.
     */
    public static Fragment getInstance(String coursesId, String title) {
        Fragment fm = new BuyCoursesDetailsFragments();
        Bundle args = new Bundle();
        args.putString("extra_courses_id", coursesId);
        args.putString("extra_title", title);
        fm.setArguments(args);
        return fm;
    }

    @Override
    public final int getLayoutResource() {
        return R.layout.common_fragments_list;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without arguments, coursesId stays null and the toolbar title is left unchanged.
        if (getArguments() != null) {
            coursesId = getArguments().getString("extra_courses_id");
            title = getArguments().getString("extra_title");

            MainActivity.setTitle(title);
        }

        adapter = new AdapterBuyCoursesDetails(getActivity());
        layoutManager = new LinearLayoutManager(mBaseAppCompatActivity);
        recyclerCommonList.setLayoutManager(layoutManager);
        recyclerCommonList.setHasFixedSize(true);
        recyclerCommonList.setAdapter(adapter);
        // The click listener is set after the adapter is attached; clicks arrive in onClickEvent
        // below.
        adapter.setItemOnClickEvent(this::onClickEvent);
        // The refresh spinner cycles through these four colours.
        loSwpCommonLayout.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_dark, android.R.color.holo_orange_dark, android.R.color.holo_blue_dark);
        loSwpCommonLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh passes false to showProgressDialog, while the first load
                // passes true.
                getCoursesDetailsList(false);
            }
        });
        // The first load runs as soon as the views are ready, with showProgress set to true.
        getCoursesDetailsList(true);
    }

    /**
     * Builds the form parts, fires the request and keeps its Disposable; the response is handled
     * asynchronously in the callback.
     */
    private void getCoursesDetailsList(boolean showProgress) {
        // When offline no request is sent; the swipe indicator is reset and a toast is shown.
        if (Common.isInternetAvailable(mBaseAppCompatActivity)) {
            showProgressDialog(showProgress);
            LinkedHashMap<String, RequestBody> map = new LinkedHashMap<>();

            // Guests send only course_id; logged-in users also send token and login_id taken from
            // the stored user detail.
            if (UserPreference.getInstance(mBaseAppCompatActivity).isUserLogin()) {
                map.put("token", RequestBody.create(MediaType.parse("multipart/form-data"), UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail().getToken()));
                map.put("login_id", RequestBody.create(MediaType.parse("multipart/form-data"), UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail().getVsLoginId()));
            }
            map.put("course_id", RequestBody.create(MediaType.parse("multipart/form-data"), coursesId));

            // Storing the Disposable lets onDestroy cancel a request that is still running.
            coursesCall = RxJava2ApiCallHelper.call(ApiFactory.getInstance(mBaseAppCompatActivity)
                            .provideService(UserServices.class).getCoursesDetails(map),
                    new RxJava2ApiCallback<MyBuyCoursesDetailsResponse>() {
                        @Override
                        public void onSuccess(MyBuyCoursesDetailsResponse response) {
                            // Both success and failure reset the swipe spinner and the progress
                            // dialog, so the screen never stays in a loading state.
                            hideSwipe();
                            hideProgressDialog();
                            LogUtils.LOGD(TAG, "onSuccess() called with: response = [" + response.toString() + "]");
                            if (response.getSuccess()) {
                                // A successful reply with a null or empty list changes nothing in
                                // the adapter and only shows the server text; a list of, say,
                                // three items is added to the adapter.
                                if (response.getCourseBoard() != null && response.getCourseBoard().size() != 0)
                                    adapter.addAll(response.getCourseBoard());
                                else showToast(response.getText());
                            } else {
                                showToast(response.getText());
                                // The match ignores case; the cache is cleared before the logout
                                // dialog opens.
                                if (Constants.INVALID_TOKEN_KEY.equalsIgnoreCase(response.getText())) {
                                    deleteCache(mBaseAppCompatActivity);
                                    Common.showLogoutDialog(mBaseAppCompatActivity, response.getText());
                                }
                            }
                        }

                        @Override
                        public void onFailed(Throwable throwable) {
                            // A failed call only resets the indicators and shows no message.
                            hideSwipe();
                            hideProgressDialog();
                        }
                    }
            );
        } else {
            hideSwipe();
            showToast(getString(R.string.CONNECTION_ERROR));
        }
    }

    /**
     * Stops the swipe spinner only if it is running, so the initial load with no swipe in progress
     * leaves it alone.
     */
    public void hideSwipe() {
        if (loSwpCommonLayout.isRefreshing())
            loSwpCommonLayout.setRefreshing(false);
    }

    @Override
    public void onClickEvent(int position, CourseBoard mBoard, String mAction) {
        Fragment mFm = null;
        String currentFmTitle;
        switch (mAction) {
            case "action_view":
                if (mBoard.getType().equalsIgnoreCase("Board")) {
                    currentFmTitle = MainActivity.txt_title_toolbar.getText().toString();
                    mFm = CoursesBoardStandardFragments.getInstance(mBoard);
                    mBaseAppCompatActivity.addFragment(mFm, true, currentFmTitle);
                } else if (mBoard.getType().equalsIgnoreCase("Subject")) {
                    currentFmTitle = MainActivity.txt_title_toolbar.getText().toString();
                    mFm = SubjectListFragments.getInstance(mBoard.getCourseId(), mBoard.getTitle());
                    mBaseAppCompatActivity.addFragment(mFm, true, currentFmTitle);
                } else if (mBoard.getType().equalsIgnoreCase("Exam")) {
                    // Exam items open the test list with a fixed view type and the item's course
                    // id passed as arguments.
                    currentFmTitle = MainActivity.txt_title_toolbar.getText().toString();
                    mFm = new FragmentsTestList();
                    Bundle args = new Bundle();
                    args.putString(FragmentsTestList.VIEW_TYPE, "Buy a Test Series");
                    args.putString(FragmentsTestList.COURSE_ID, mBoard.getCourseId());
                    mFm.setArguments(args);
                    mBaseAppCompatActivity.addFragment(mFm, true, currentFmTitle);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Disposing here stops a late response from reaching callbacks that use the views and adapter.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        disposeCall();
    }

    /**
     * coursesCall is null when no request was ever sent, for example when the device was offline
     * on every attempt.
     */
    private void disposeCall() {
        if (coursesCall != null && !coursesCall.isDisposed())
            coursesCall.dispose();
    }
}
