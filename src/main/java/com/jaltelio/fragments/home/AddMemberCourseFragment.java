/*
 * Lets a user add members to a course, either by entering a new account's name, email, mobile
 * number and password or by giving the email of an existing account, and lists the course's
 * current members. onViewCreated reads the course id and member count from the arguments, works
 * out how many more members may be added, wires the radio group that switches between the two
 * forms, and fetches the member list. The submit click validates the visible form and calls
 * callAddCourseMember. On success that call lowers the remaining count, sends a broadcast, clears
 * the inputs and fetches the list again. Both network calls store their subscription in
 * callDisposable, which onDestroy disposes.
 */
package com.jaltelio.fragments.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Patterns;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaltelio.BaseClasses.BaseFragment;
import com.jaltelio.CustomClass.CustomAppCompatButton;
import com.jaltelio.CustomClass.CustomEditText;
import com.jaltelio.CustomClass.CustomTextView;
import com.jaltelio.MainActivity;
import com.jaltelio.Model.ApiFactory;
import com.jaltelio.Model.Response.CMember.CMemberDatails;
import com.jaltelio.Model.Response.CMember.CMemberListResponse;
import com.jaltelio.Model.Response.CommnResponse;
import com.jaltelio.Model.RxJava2ApiCallHelper;
import com.jaltelio.Model.RxJava2ApiCallback;
import com.jaltelio.Model.Service.UserServices;
import com.jaltelio.R;
import com.jaltelio.Utils.Common;
import com.jaltelio.Utils.Constants;
import com.jaltelio.Utils.LogUtils;
import com.jaltelio.Utils.UserPreference;
import com.jaltelio.adapter.MemberList.AdapterCourseMemberList;
import com.jaltelio.fragments.OtherUserProfileFragment;

import io.reactivex.disposables.Disposable;

import java.util.LinkedHashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Implements the adapter's click listener so that taps on rows of the member list arrive in
 * onClickEvent.
 */
public class AddMemberCourseFragment extends BaseFragment implements AdapterCourseMemberList.onItemClickLisnear {

    private final String TAG = LogUtils.makeLogTag(AddMemberCourseFragment.class);
    @BindView(R.id.tvFirstName)
    CustomEditText loTvFirstName;
    @BindView(R.id.tvLastName)
    CustomEditText loTvLastName;
    @BindView(R.id.tvEmailAddress)
    CustomEditText loTvEmailAddress;
    @BindView(R.id.tvMobileNumber)
    CustomEditText loTvMobileNumber;
    @BindView(R.id.tvPassword)
    CustomEditText loTvPassword;
    @BindView(R.id.tvConfirmPassword)
    CustomEditText loTvConfirmPassword;
    @BindView(R.id.radioGroup)
    RadioGroup loRadioGroup;
    @BindView(R.id.llNewAccountBox)
    LinearLayout loLlNewAccountBox;
    @BindView(R.id.tvCourseMemberTitle)
    CustomTextView loTvCourseMemberTitle;
    @BindView(R.id.tvRemaingMember)
    CustomTextView loTvRemaingMember;
    @BindView(R.id.rcvCourseMemberList)
    RecyclerView loRcvCourseMemberList;
    @BindView(R.id.tvMemberMessage)
    CustomTextView loTvMemberMessage;
    /**
     * Holds the subscription of whichever request started last; each new call replaces it, so
     * disposeCall only reaches the latest one.
     */
    Disposable callDisposable;
    LinearLayoutManager layoutManager;
    AdapterCourseMemberList memberListAdapter;
    @BindView(R.id.tvEmailAddress1)
    CustomEditText loTvEmailAddress1;
    @BindView(R.id.llAddMemberFormBox)
    LinearLayout loLlAddMemberFormBox;
    @BindView(R.id.btnSubmitAddMemberCourse)
    CustomAppCompatButton loBtnSubmitAddMemberCourse;
    /**
     * Course id taken from the arguments and sent as course_id with both the add request and the
     * list request.
     */
    private String mCategoryId;
    private String mMemberCounts;
    private String mFirstName;
    private String mLastName;
    private String mEmail;
    private String mMobileNumber = "";
    private String mPassword = "";
    private String mConfirmPassword = "";
    /**
     * Number of members that can still be added; it is set in onViewCreated and lowered after each
     * successful add, and at zero the form is hidden and submits are refused.
     */
    private int mAddMemberCount;

    @Override
    public final int getLayoutResource() {
        return R.layout.fragment_add_course_member_layout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle extras = getArguments();
        if (extras != null) {
            // Both values arrive as strings under these argument keys; the count is parsed below.
            mCategoryId = extras.getString("extra_courses_id");
            mMemberCounts = extras.getString("extra_courses_member_count");

            // One less than the passed count may be added, with 0 kept at 0 instead of going to
            // -1: "3" gives 2, while "1" and "0" both give 0. A missing or non-numeric count makes
            // parseInt throw NumberFormatException.
            if (Integer.parseInt(mMemberCounts) == 0) {
                mAddMemberCount = 0;
            } else {
                mAddMemberCount = Integer.parseInt(mMemberCounts) - 1;
            }

            // With nothing left to add, the form is swapped for the limit message.
            if (mAddMemberCount == 0) {
                loLlAddMemberFormBox.setVisibility(View.GONE);
                loTvMemberMessage.setVisibility(View.VISIBLE);
                loTvMemberMessage.setText("You have added maximum number of users.");
            } else {
                loLlAddMemberFormBox.setVisibility(View.VISIBLE);
                loTvMemberMessage.setVisibility(View.GONE);
            }
            loTvRemaingMember.setText("Remaining Members(" + mAddMemberCount + ")");

        } else {
            onDestroy();
        }

        MainActivity.setTitle("Add New Course Member");
        memberListAdapter = new AdapterCourseMemberList(mBaseAppCompatActivity);
        layoutManager = new LinearLayoutManager(mBaseAppCompatActivity);
        loRcvCourseMemberList.setLayoutManager(layoutManager);
        loRcvCourseMemberList.setAdapter(memberListAdapter);
        // The method reference routes row clicks from the adapter to onClickEvent.
        memberListAdapter.setItemOnClickEvent(this::onClickEvent);
        // Shows the full new-account fields for rbNewAccount and only the single email field for
        // any other button.
        loRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton btnSelected = (RadioButton) group.findViewById(checkedId);

                // findViewById returns null when the group is cleared (checkedId -1), so the views
                // keep their current visibility then.
                if (btnSelected != null) {
                    if (btnSelected.getId() == R.id.rbNewAccount) {
                        loLlNewAccountBox.setVisibility(View.VISIBLE);
                        loTvEmailAddress1.setVisibility(View.GONE);
                    } else {
                        loLlNewAccountBox.setVisibility(View.GONE);
                        loTvEmailAddress1.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        // Loads the current members with the progress dialog shown.
        getCourseMemberListApi(true);
    }

    /**
     * Checks every new-account field without stopping at the first error, so each failing field
     * shows its error at once. Each failure requests focus, so focus ends on the last failing
     * field in the order first name, last name, email, confirm password, password. Returns true
     * only if all checks pass.
     */
    public boolean validate() {
        boolean bool = true;

        if (loTvFirstName.length() <= 0) {
            loTvFirstName.setError(getResources().getString(R.string.ERROR_FIRSTNAME));
            loTvFirstName.requestFocus();
            bool = false;
        }

        if (loTvLastName.length() <= 0) {
            loTvLastName.setError(getResources().getString(R.string.ERROR_LASTNAME));
            loTvLastName.requestFocus();
            bool = false;
        }

        // An empty field gets the missing-email error; otherwise the trimmed text must match the
        // platform email pattern.
        if (loTvEmailAddress.length() <= 0) {
            loTvEmailAddress.setError(getString(R.string.ERROR_EMAIL));
            loTvEmailAddress.requestFocus();
            bool = false;
        } else if (!Common.isValidPattern(Patterns.EMAIL_ADDRESS.pattern(), loTvEmailAddress.getText().toString().trim())) {
            loTvEmailAddress.setError(getString(R.string.ERROR_VALID_EMAIL));
            loTvEmailAddress.requestFocus();
            bool = false;
        }

        // A mismatch is reported only when a password was entered; an empty password is flagged by
        // the next check instead.
        if (loTvConfirmPassword.length() <= 0) {
            loTvConfirmPassword.setError(getString(R.string.ERROR_CONFIRM_PASSWORD));
            loTvConfirmPassword.requestFocus();
            bool = false;
        } else if ((loTvPassword.length() > 0) &&
                (!loTvPassword.getText().toString().equals(loTvConfirmPassword.getText().toString()))) {
            loTvConfirmPassword.setError(getString(R.string.ERROR_NO_PASSWORD_MATCH));
            loTvConfirmPassword.requestFocus();
            bool = false;
        }

        if (loTvPassword.length() <= 0) {
            loTvPassword.setError(getString(R.string.ERROR_PASSWORD));
            loTvPassword.requestFocus();
            bool = false;
        }
        return bool;
    }

    /**
     * Same empty and pattern checks as validate, applied only to the existing-account email field.
     */
    public boolean validateEmail() {
        boolean bool = true;

        if (loTvEmailAddress1.length() <= 0) {
            loTvEmailAddress1.setError(getString(R.string.ERROR_EMAIL));
            loTvEmailAddress1.requestFocus();
            bool = false;
        } else if (!Common.isValidPattern(Patterns.EMAIL_ADDRESS.pattern(), loTvEmailAddress1.getText().toString().trim())) {
            loTvEmailAddress1.setError(getString(R.string.ERROR_VALID_EMAIL));
            loTvEmailAddress1.requestFocus();
            bool = false;
        }

        return bool;
    }

    /**
     * Refuses when no slots remain, then picks the form from the checked radio button.
     * rbNewAccount runs validate and copies every field; any other state, including no button
     * checked, runs validateEmail and sends only that email.
     */
    @OnClick({R.id.btnSubmitAddMemberCourse})
    void viewSubmitClick() {
        hideKeyboard();
        if (mAddMemberCount <= 0) {
            showToast("You have added maximum number of users.");
            return;
        } else if (mAddMemberCount > 0) {
            int selectedId = loRadioGroup.getCheckedRadioButtonId();
            if (selectedId == R.id.rbNewAccount) {
                if (validate()) {
                    mFirstName = loTvFirstName.getText().toString();
                    mLastName = loTvLastName.getText().toString();
                    mEmail = loTvEmailAddress.getText().toString();
                    mMobileNumber = loTvMobileNumber.getText().toString();
                    if (mMobileNumber == null) {
                        mMobileNumber = "";
                    }
                    mPassword = loTvPassword.getText().toString();
                    if (mPassword == null) {
                        mPassword = "";
                    }
                    mConfirmPassword = loTvConfirmPassword.getText().toString();
                    if (mConfirmPassword == null) {
                        mConfirmPassword = "";
                    }
                    // The account type string selects the field set and the is_login value in
                    // callAddCourseMember.
                    callAddCourseMember("new_account");
                }
            } else if (validateEmail()) {
                mEmail = loTvEmailAddress1.getText().toString();
                callAddCourseMember("existing_account");
            }
        }
    }

    /**
     * Builds a multipart request with the user's token, login id and course id. It adds either the
     * new account's details (is_login 0) or just the email (is_login 1). When offline it shows a
     * toast and returns before the progress dialog appears.
     */
    private void callAddCourseMember(String accountType) {
        if (!Common.isInternetAvailable(mBaseAppCompatActivity)) {
            showToast(getResources().getString(R.string.CONNECTION_ERROR));
            return;
        }

        showProgressDialog(true);
        LinkedHashMap<String, RequestBody> mProductDetail = new LinkedHashMap<>();
        mProductDetail.put("token", RequestBody.create(MediaType.parse("multipart/form-data"), UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail().getToken()));
        mProductDetail.put("login_id", RequestBody.create(MediaType.parse("multipart/form-data"), UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail().getVsLoginId()));
        mProductDetail.put("course_id", RequestBody.create(MediaType.parse("multipart/form-data"), mCategoryId));

        // Stays empty if accountType matches neither value, in which case is_login is sent empty
        // and no account fields are added.
        String mIsLogin = "";
        if (accountType.equalsIgnoreCase("new_account")) {
            mIsLogin = "0";
            mProductDetail.put("first_name", RequestBody.create(MediaType.parse("multipart/form-data"), mFirstName));
            mProductDetail.put("last_name", RequestBody.create(MediaType.parse("multipart/form-data"), mLastName));
            mProductDetail.put("email_address", RequestBody.create(MediaType.parse("multipart/form-data"), mEmail));
            mProductDetail.put("mobile_number", RequestBody.create(MediaType.parse("multipart/form-data"), mMobileNumber));
            mProductDetail.put("password", RequestBody.create(MediaType.parse("multipart/form-data"), mPassword));
        } else if (accountType.equalsIgnoreCase("existing_account")) {
            mIsLogin = "1";
            mProductDetail.put("email_address", RequestBody.create(MediaType.parse("multipart/form-data"), mEmail));
        }

        mProductDetail.put("is_login", RequestBody.create(MediaType.parse("multipart/form-data"), mIsLogin));
        UserServices userServices = ApiFactory.getInstance(mBaseAppCompatActivity).provideService(UserServices.class);

        callDisposable = RxJava2ApiCallHelper.call(userServices.addCourseMember(mProductDetail), new RxJava2ApiCallback<CommnResponse>() {
            @Override
            public void onSuccess(CommnResponse response) {
                hideProgressDialog();
                LogUtils.LOGD(TAG, "onSuccess() called with: response = [" + response.toString() + "]");
                // On success the remaining count drops by one, for example 2 becomes 1. At 0 the
                // form is hidden in the same way as in onViewCreated.
                if (response.getSuccess()) {
                    mAddMemberCount = mAddMemberCount - 1;
                    if (mAddMemberCount == 0) {
                        loLlAddMemberFormBox.setVisibility(View.GONE);
                        loTvMemberMessage.setVisibility(View.VISIBLE);
                        loTvMemberMessage.setText("You have added maximum number of users.");
                    }
                    loTvRemaingMember.setText("Remaining members(" + mAddMemberCount + ")");
                    // Notifies listeners first, then clearExitBox empties the inputs and fetches
                    // the list again.
                    sendInternalBroadcast();
                    clearExitBox();
                } else {
                    showToast(response.getText());
                    // A failure whose text equals the invalid-token key also clears the cache and
                    // shows the logout dialog; any other failure only shows the toast.
                    if (Constants.INVALID_TOKEN_KEY.equalsIgnoreCase(response.getText())) {
                        deleteCache(mBaseAppCompatActivity);
                        Common.showLogoutDialog(mBaseAppCompatActivity, response.getText());
                    }
                }
            }

            @Override
            public void onFailed(Throwable e) {
                // Network or parsing errors only dismiss the dialog, so the form keeps its input
                // for another try.
                hideProgressDialog();
            }
        });
    }

    /**
     * Empties both forms after a successful add and fetches the member list again so the new
     * member can appear.
     */
    private void clearExitBox() {
        loTvFirstName.setText("");
        loTvLastName.setText("");
        loTvEmailAddress.setText("");
        loTvEmailAddress1.setText("");
        loTvMobileNumber.setText("");
        loTvPassword.setText("");
        loTvConfirmPassword.setText("");

        getCourseMemberListApi(true);
    }

    /**
     * Disposes the pending request so that RxJava delivers no further callbacks into views after
     * the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        disposeCall();
    }

    /**
     * Sends a system broadcast with action com.jaltelio.fragments.home.setup and extra
     * From=sendInternalBroadcast, so any receiver registered for that action learns that a member
     * was added.
     */
    public void sendInternalBroadcast() {
        Intent addMemberCourseIntent = new Intent();
        addMemberCourseIntent.setAction("com.jaltelio.fragments.home.setup");
        addMemberCourseIntent.putExtra("From", "sendInternalBroadcast");
        mBaseAppCompatActivity.sendBroadcast(addMemberCourseIntent);
    }

    /**
     * Disposes only when a request exists and is still live.
     */
    private void disposeCall() {
        if (callDisposable != null && !callDisposable.isDisposed()) {
            callDisposable.dispose();
        }
    }

    /**
     * Fetches the course's members using the same token, login id and course id fields; show
     * decides whether the progress dialog is displayed. When offline it shows a toast and returns
     * without changing the list.
     */
    private void getCourseMemberListApi(boolean show) {
        if (!Common.isInternetAvailable(mBaseAppCompatActivity)) {
            showToast(getString(R.string.CONNECTION_ERROR));
            return;
        }


        showProgressDialog(show);
        LinkedHashMap<String, RequestBody> mProductDetail = new LinkedHashMap<>();
        mProductDetail.put("token", RequestBody.create(MediaType.parse("multipart/form-data"), UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail().getToken()));
        mProductDetail.put("login_id", RequestBody.create(MediaType.parse("multipart/form-data"), UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail().getVsLoginId()));
        mProductDetail.put("course_id", RequestBody.create(MediaType.parse("multipart/form-data"), mCategoryId));
        UserServices userServices = ApiFactory.getInstance(mBaseAppCompatActivity).provideService(UserServices.class);

        callDisposable = RxJava2ApiCallHelper.call(userServices.getCourseMemberList(mProductDetail), new RxJava2ApiCallback<CMemberListResponse>() {
            @Override
            public void onSuccess(CMemberListResponse response) {
                hideProgressDialog();
                LogUtils.LOGD(TAG, "onSuccess() called with: response = [" + response.toString() + "]");
                if (response.getSuccess()) {
                    // A successful reply with no members shows the server text and leaves the list
                    // views as they were; otherwise the title and list are shown and the members
                    // are passed to the adapter.
                    if (response.getCDetails() == null || response.getCDetails().size() == 0) {
                        showToast(response.getText());
                    } else {
                        loTvCourseMemberTitle.setVisibility(View.VISIBLE);
                        loRcvCourseMemberList.setVisibility(View.VISIBLE);
                        memberListAdapter.addAll(response.getCDetails());
                    }
                } else {
                    // A failed reply hides both the title and the list.
                    loTvCourseMemberTitle.setVisibility(View.GONE);
                    loRcvCourseMemberList.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailed(Throwable e) {
                hideProgressDialog();
            }
        });
    }

    /**
     * Only action_view is handled: it opens the tapped member's profile, passing their user id,
     * their name and the screen name course_member, along with the current toolbar title. Any
     * other type is ignored.
     */
    @Override
    public void onClickEvent(int position, CMemberDatails obj, String type) {
        switch (type) {
            case "action_view":
                String mMainTitle = MainActivity.txt_title_toolbar.getText().toString();
                Fragment fragment = new OtherUserProfileFragment();
                Bundle extras = new Bundle();
                extras.putString("extra_other_id", obj.getUserId());
                extras.putString("extra_other_name", obj.getUsername());
                extras.putString("extra_screen_name", "course_member");
                fragment.setArguments(extras);
                mBaseAppCompatActivity.addFragment(fragment, true, mMainTitle);
                break;
        }
    }
}
