/*
 * Lists the lectures of one subject and opens a lecture's detail screen when a row is tapped.
 * getInstance stores the subject in the arguments; onViewCreated reads it back, sets the title,
 * attaches AdapterSubjectLecturesList to the RecyclerView and calls getSubjectLectureList. That
 * request sends the stored user token, the login id and the subject id, and fills the adapter on
 * success. When the server text matches the invalid-token key, it logs the user out.
 * lectureDisposable holds the request so onDestroy can cancel it.
 */
package com.jaltelio.fragments.home;

import android.content.Intent;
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
import com.jaltelio.Model.Response.Lectures.LecturesDetails;
import com.jaltelio.Model.Response.Lectures.SubjectLecturesListResponse;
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
import com.jaltelio.adapter.AdapterSubjectLecturesList;

import io.reactivex.disposables.Disposable;

import java.util.LinkedHashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class SubjectLectureListFragments extends BaseFragment implements AdapterSubjectLecturesList.onItemClickLisnear {

    private static String TAG = LogUtils.makeLogTag(SubjectLectureListFragments.class);

    /**
     * Assigned by SubjectLectureListFragments_ViewBinding; it has to be bound before onViewCreated
     * configures it.
     */
    @BindView(R.id.recyclerCommonList)
    RecyclerView recyclerCommonList;

    AdapterSubjectLecturesList lecturesAdapter;
    LinearLayoutManager layoutManager;
    SubjectDataList subjectData;
    Disposable lectureDisposable;

    /**
     * Factory used instead of the constructor: the subject is passed as a Serializable under
     * extra_data, which onViewCreated casts back to SubjectDataList.
     */
    public static Fragment getInstance(SubjectDataList subjectData) {
        Fragment fragment = new SubjectLectureListFragments();
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_data", subjectData);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            subjectData = (SubjectDataList) bundle.getSerializable("extra_data");
            MainActivity.setTitle(subjectData.getTitle());
        }

        lecturesAdapter = new AdapterSubjectLecturesList(mBaseAppCompatActivity);
        layoutManager = new LinearLayoutManager(mBaseAppCompatActivity);
        recyclerCommonList.setLayoutManager(layoutManager);
        // A fixed size tells the RecyclerView that adapter changes do not alter its own
        // dimensions, so it skips re-measuring itself.
        recyclerCommonList.setHasFixedSize(true);
        recyclerCommonList.setAdapter(lecturesAdapter);
        // Row taps come back through onClickEvent with a string action key.
        lecturesAdapter.setItemOnClickEvent(this::onClickEvent);

        getSubjectLectureList();

    }

    private void getSubjectLectureList() {
        if (!Common.isInternetAvailable(mBaseAppCompatActivity)) {
            showToast(getString(R.string.CONNECTION_ERROR));
            return;
        }

        showProgressDialog(true);

        LinkedHashMap<String, RequestBody> mHashMap = new LinkedHashMap<>();
        // The token and login id are read from the stored user details on every call.
        mHashMap.put("token", RequestBody.create(MediaType.parse("multipart/form-data"), UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail().getToken()));
        mHashMap.put("login_id", RequestBody.create(MediaType.parse("multipart/form-data"), UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail().getVsLoginId()));
        mHashMap.put("subject_id", RequestBody.create(MediaType.parse("multipart/form-data"), subjectData.getSubjectId()));

        final UserServices mServices = ApiFactory.getInstance(mBaseAppCompatActivity).provideService(UserServices.class);
        lectureDisposable = RxJava2ApiCallHelper.call(mServices.getSubjectLectureList(mHashMap), new RxJava2ApiCallback<SubjectLecturesListResponse>() {
            @Override
            public void onSuccess(SubjectLecturesListResponse response) {
                hideProgressDialog();
                LogUtils.LOGD(TAG, "onSuccess() called with: response = [" + response.toString() + "]");
                if (response.getSuccess()) {
                    // A successful response with a null or empty list shows the server text
                    // instead of touching the adapter.
                    if (response.getLecturesData() != null && response.getLecturesData().size() != 0) {
                        lecturesAdapter.addAll(response.getLecturesData());
                    } else
                        showToast(response.getText());
                } else {
                    showToast(response.getText());
                    // The comparison ignores case; on a match the app cache is deleted and the
                    // logout dialog follows the toast.
                    if (Constants.INVALID_TOKEN_KEY.equalsIgnoreCase(response.getText())) {
                        deleteCache(mBaseAppCompatActivity);
                        Common.showLogoutDialog(mBaseAppCompatActivity, response.getText());
                    }
                }
            }

            @Override
            public void onFailed(Throwable throwable) {
                // A failure only closes the dialog; no message is shown.
                hideProgressDialog();
            }
        });
    }

    @Override
    public void onClickEvent(int position, LecturesDetails details, String key) {
        // Only the action_view key is handled; any other key is ignored.
        switch (key) {
            case "action_view":
                // The ids and title go to NewVideoLectureDetails as string extras taken from the
                // tapped lecture.
                startActivity(new Intent(mBaseAppCompatActivity, NewVideoLectureDetails.class)
                        .putExtra("extra_subject_id", details.getSubjectId())
                        .putExtra("extra_courses_id", details.getCourseId())
                        .putExtra("extra_lecture_id", details.getLectureId())
                        .putExtra("extra_title", details.getTitle()));
                break;
        }
    }

    @Override
    public final int getLayoutResource() {
        return R.layout.common_fragments_list;
    }

    @Override
    public void onDestroy() {
        // The request is cancelled before the base class tears down, so its callback is not
        // delivered afterwards.
        disposeCall();
        super.onDestroy();
    }

    private void disposeCall() {
        if (lectureDisposable != null && !lectureDisposable.isDisposed())
            lectureDisposable.dispose();
    }


}
