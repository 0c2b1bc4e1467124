/*
 * Lists the paid exam courses and routes a tapped course to a blocked-course dialog, its test
 * list, or its course details. View setup sets the toolbar title, wires the adapter and
 * swipe-to-refresh, and makes the first request; every refresh repeats the same request with the
 * loader shown. Each response toggles between the list and a no-item view, and an invalid-token
 * reply clears the cache and shows a logout dialog. The request's Disposable is kept so onDestroy
 * can cancel it.
 */
package com.jaltelio.fragments.home;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;

import butterknife.BindView;

import com.jaltelio.BaseClasses.BaseApplication;
import com.jaltelio.BaseClasses.BaseFragment;
import com.jaltelio.MainActivity;
import com.jaltelio.Model.ApiFactory;
import com.jaltelio.Model.Response.AllCourses.AllCoursesListResponse;
import com.jaltelio.Model.Response.Courses.Coursdata;
import com.jaltelio.Model.RxJava2ApiCallHelper;
import com.jaltelio.Model.RxJava2ApiCallback;
import com.jaltelio.Model.Service.UserServices;
import com.jaltelio.R;
import com.jaltelio.Utils.Common;
import com.jaltelio.Utils.Constants;
import com.jaltelio.Utils.LogUtils;
import com.jaltelio.Utils.UserPreference;
import com.jaltelio.adapter.AdapterAllCoursesList;
import com.jaltelio.fragments.FragmentsTestList;

import io.reactivex.disposables.Disposable;

import java.util.LinkedHashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PaidExamCoursesList extends BaseFragment implements AdapterAllCoursesList.onItemClickLisnear {

    private static String TAG = LogUtils.makeLogTag(PaidExamCoursesList.class);

    @BindView(R.id.recyclerViewCourseList)
    RecyclerView recyclerViewCourseList;
    @BindView(R.id.srlAllCourses)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.noItemView)
    View loNoItemView;

    AdapterAllCoursesList coursesAdapter;
    LinearLayoutManager coursesLayoutManager;
    Disposable coursesDisposable;

    @Override
    public final int getLayoutResource() {
        return R.layout.activity_all_courses_list;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //Set title
        MainActivity.setTitle(getString(R.string.String_title_test_services));

        coursesAdapter = new AdapterAllCoursesList(mBaseAppCompatActivity, "MY","Test Series");
        coursesLayoutManager = new LinearLayoutManager(mBaseAppCompatActivity);
        recyclerViewCourseList.setLayoutManager(coursesLayoutManager);
        recyclerViewCourseList.setAdapter(coursesAdapter);

        // Taps on courses come back to onClickEvent below.
        coursesAdapter.setItemOnClickEvent(this);

        //Referesh event
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark, android.R.color.holo_blue_dark);

        // Setup refresh listener which triggers new data loading
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                callApiMethod();
            }
        });

        //call api
        callApiMethod();

    }

    /**
     * Both the first load and every pull-to-refresh come through here, always asking for the
     * loader.
     */
    private void callApiMethod() {
        getExamCoursesListApi(true);
    }

    private void getExamCoursesListApi(boolean isLoader) {
        // Offline: stop the refresh spinner and warn; no request is sent.
        if (!Common.isInternetAvailable(mBaseAppCompatActivity)) {
            hideSwipeRefresh();
            showToast(getString(R.string.CONNECTION_ERROR));
            return;
        }
        showProgressDialog(isLoader);

        LinkedHashMap<String, RequestBody> map = new LinkedHashMap<String, RequestBody>();

        // Credentials are added only for a logged-in user; otherwise the request goes out with an
        // empty parts map.
        if (BaseApplication.getInstance().checkedLogin()) {
            map.put("token", RequestBody.create(MediaType.parse("multipart/form-data"), UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail().getToken()));
            map.put("login_id", RequestBody.create(MediaType.parse("multipart/form-data"), UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail().getVsLoginId()));
        }

        coursesDisposable = RxJava2ApiCallHelper.call(ApiFactory.getInstance(mBaseAppCompatActivity)
                .provideService(UserServices.class).getPaidExamCoursesList(map), new RxJava2ApiCallback<AllCoursesListResponse>() {
            @Override
            public void onSuccess(AllCoursesListResponse response) {
                hideProgressDialog();
                hideSwipeRefresh();
                LogUtils.LOGD(TAG, "onSuccess() called with: response = [" + response.toString() + "]");
                if (response.getSuccess()) {
                    recyclerViewCourseList.setVisibility(View.VISIBLE);
                    loNoItemView.setVisibility(View.GONE);
                    // On success with no items, the reply text is shown as a toast, the list stays
                    // visible and the no-item view stays hidden.
                    if (response.getData() != null && response.getData().size() != 0) {
                        // On refresh the new items go to the same adapter; whether they replace or
                        // add to the old ones depends on AdapterAllCoursesList.addAll.
                        coursesAdapter.addAll(response.getData());
                    } else {
                        showToast(response.getText());
                    }
                } else {
                    recyclerViewCourseList.setVisibility(View.GONE);
                    loNoItemView.setVisibility(View.VISIBLE);
                    showToast(response.getText());

                    //delete cache data
                    if (Constants.INVALID_TOKEN_KEY.equalsIgnoreCase(response.getText())) {
                        BaseFragment.deleteCache(mBaseAppCompatActivity);
                        Common.showLogoutDialog(mBaseAppCompatActivity, response.getText());
                    }
                }
            }

            @Override
            public void onFailed(Throwable e) {
                // A failed request shows the no-item view and stops both the spinner and the
                // loader.
                recyclerViewCourseList.setVisibility(View.GONE);
                loNoItemView.setVisibility(View.VISIBLE);
                hideSwipeRefresh();
                hideProgressDialog();
            }
        });
    }


    @Override
    public void onClickEvent(int position, Coursdata coursdata, String type) {

        if (coursdata.getIsBlocked().equalsIgnoreCase("1")) {
            // The dialog cannot be cancelled by back or an outside touch; only its Close button
            // dismisses it, and the block message is rendered from HTML.
            new AlertDialog.Builder(mBaseAppCompatActivity).setCancelable(false).setTitle(R.string.app_name).setMessage(Html.fromHtml(Constants.BLOCK_MESSAGE)).setNegativeButton("Close", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.dismiss();
                }
            }).show();
            return;
        } else if (coursdata.getIsBuy() != 0 && BaseApplication.getInstance().checkedLogin()) {
            // The pushed fragment keeps the toolbar title currently shown, read from
            // MainActivity's static title view.
            String titleTootbar = MainActivity.txt_title_toolbar.getText().toString();

            Fragment fragment = new FragmentsTestList();
            Bundle args = new Bundle();
            // Passes the literal view type "Buy a Test Series" along with this course's id.
            args.putString(FragmentsTestList.VIEW_TYPE, "Buy a Test Series");
            args.putString(FragmentsTestList.COURSE_ID, coursdata.getCourseId());
            fragment.setArguments(args);

            mBaseAppCompatActivity.addFragment(fragment, true, titleTootbar);
        } else {
            String titleTootbar = MainActivity.txt_title_toolbar.getText().toString();
            // The third argument here is "app_exam_course_buy", whereas NotificationListFragments
            // passes "app_course_buy" when opening course details.
            Fragment mFragment = CourseDetailsFragments.getInstance(coursdata.getCourseId(), coursdata.getTitle(), "app_exam_course_buy");
            mBaseAppCompatActivity.addFragment(mFragment, true, titleTootbar);
        }

    }

    /**
     * Stops the pull-to-refresh spinner only if it is running; the request method reaches this on
     * its offline, success and failure paths.
     */
    private void hideSwipeRefresh() {
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * dispose Api call when the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        // Runs the base teardown first, then disposes the stored request so its callbacks no
        // longer run.
        super.onDestroy();
        disposeCall();
    }

    private void disposeCall() {
        if (coursesDisposable != null && !coursesDisposable.isDisposed()) {
            coursesDisposable.dispose();
        }
    }
}
