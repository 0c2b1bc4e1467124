/*
 * Shows another user's profile, fetched from the server by the id passed in the fragment's
 * arguments. When the fragment was opened from the "vission_katta" screen, it masks the contact
 * details and offers to start a chat. onViewCreated reads the arguments and calls getUserDetails,
 * whose success callback hands the details to setUpData; setUpData fills the views and stores the
 * details in userDetails. The chat button goes through showAlertDialog to createChat, which reads
 * userDetails to build the ChatActivity intent, so it depends on setUpData having run first. Both
 * requests share requestDisposable, which onDestroy disposes.
 */
package com.jaltelio.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.View;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jaltelio.BaseClasses.BaseFragment;
import com.jaltelio.CommonClass.CircleImageView;
import com.jaltelio.CustomClass.CustomAppCompatButton;
import com.jaltelio.CustomClass.CustomTextView;
import com.jaltelio.MainActivity;
import com.jaltelio.Model.ApiFactory;
import com.jaltelio.Model.Response.OtherUser.OtherUserDetails;
import com.jaltelio.Model.Response.OtherUser.OtherUserDetailsResponse;
import com.jaltelio.Model.Response.VSkatta.CreateChatResponse;
import com.jaltelio.Model.RxJava2ApiCallHelper;
import com.jaltelio.Model.RxJava2ApiCallback;
import com.jaltelio.Model.Service.UserServices;
import com.jaltelio.R;
import com.jaltelio.Utils.Common;
import com.jaltelio.Utils.Constants;
import com.jaltelio.Utils.LogUtils;
import com.jaltelio.Utils.UserPreference;
import com.jaltelio.activitys.ChatActivity;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.LinkedHashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class OtherUserProfileFragment extends BaseFragment {

    private static String TAG = LogUtils.makeLogTag(OtherUserProfileFragment.class);
    @BindView(R.id.ivUserImage)
    CircleImageView ivUserImage;
    @BindView(R.id.etFirstName)
    CustomTextView etFirstName;
    @BindView(R.id.etLastName)
    CustomTextView etLastName;
    @BindView(R.id.etEmailAddress)
    CustomTextView etEmailAddress;
    @BindView(R.id.etMobileNumber)
    CustomTextView etMobileNumber;
    @BindView(R.id.btnStartChat)
    CustomAppCompatButton loBtnStartChat;

    /**
     * Holds the subscription of the latest request only; getUserDetails and createChat each
     * overwrite it, and onDestroy disposes whichever one it holds at that moment.
     */
    Disposable requestDisposable;
    /**
     * The empty default stands only until onViewCreated copies the argument in, which is null when
     * the key is absent.
     */
    String otherId = "";
    String otherName = "";
    String screenName = "";
    /**
     * Set by setUpData; createChat reads the login id and names from it when it opens the chat
     * screen.
     */
    OtherUserDetails userDetails;

    @Override
    public final int getLayoutResource() {
        return R.layout.fragments_other_user_layout;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle lobundle = getArguments();
        // Without arguments nothing is requested, so the title and the views keep what the layout
        // gives them.
        if (lobundle != null) {
            otherId = lobundle.getString("extra_other_id");
            otherName = lobundle.getString("extra_other_name");
            screenName = lobundle.getString("extra_screen_name");
            // The title comes from the name in the arguments, before any server data arrives.
            MainActivity.setTitle(otherName);

            getUserDetails(true);

        }
    }


    private void setUpData(OtherUserDetails details) {

        userDetails=details;

        // The last name is written only inside this check, so a user with no first name shows
        // neither name field.
        if (details.getFirstName() != null && !(details.getFirstName().equalsIgnoreCase(""))) {
            etFirstName.setText(details.getFirstName());
            etLastName.setText(details.getLastName());
        }

        if (details.getImage() != null && !details.getImage().equalsIgnoreCase("")) {
            // Glide first downloads the image into a file, then loads that file into the circular
            // view; the thumbnail request loads the same file.
            Glide.with(mBaseAppCompatActivity).load(details.getImage()).downloadOnly(new SimpleTarget<File>() {
                @Override
                public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                    Glide.with(mBaseAppCompatActivity)
                            .load(resource.toString())
                            .thumbnail(Glide.with(mBaseAppCompatActivity).load(resource.toString()))
                            .into(ivUserImage);
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                }

                @Override
                public void onLoadStarted(@Nullable Drawable placeholder) {
                    super.onLoadStarted(placeholder);
                }
            });
        } else {
            // With no image URL, the bundled user icon is shown instead.
            ivUserImage.setImageResource(R.drawable.user_icon);
        }


        // Only this screen name shows the chat button and masks the contact details; for any other
        // name the button keeps its layout visibility.
        if (screenName.equalsIgnoreCase("vission_katta")) {
            loBtnStartChat.setVisibility(View.VISIBLE);
            // An email that is null or has no text after "@" is shown empty.
            String[] emailValue = details.getEmailAddress() != null ? details.getEmailAddress().split("@") : new String[0];
            etEmailAddress.setText(emailValue.length > 1 ? "********" + emailValue[1] : "");
            if (details.getMobileNumber() != null && !(details.getMobileNumber().equalsIgnoreCase(""))) {
                // Keeps the last two characters: a 10-digit number gives substring(8), which is
                // shown as "*********" plus those two digits. Math.max stops a one-character
                // number from giving a negative index.
                String mobile = details.getMobileNumber().substring(Math.max(details.getMobileNumber().length() - 2, 0));
                etMobileNumber.setText("*********" + mobile);
            } else {
                etMobileNumber.setText("");
            }

            loBtnStartChat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the name from the fragment arguments, not the name returned by the
                    // server.
                    showAlertDialog("Are you sure want to create chat with "+otherName+"?");

                }
            });

        } else {
            etEmailAddress.setText(details.getEmailAddress());
            if (details.getMobileNumber() != null && !(details.getMobileNumber().equalsIgnoreCase(""))) {
                etMobileNumber.setText(details.getMobileNumber());
            } else {
                etMobileNumber.setText("");
            }
        }


    }


    /**
     * The dialog cannot be dismissed by tapping outside it. Only OK leads to createChat; CANCEL
     * just closes the dialog.
     */
    public void showAlertDialog(String text) {

        AlertDialog.Builder builder = new AlertDialog.Builder(mBaseAppCompatActivity);
        builder.setMessage(text).setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                createChat(true);
            }
        }).setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing the pending request keeps its callbacks from touching views after the fragment
        // is gone.
        disposeCall();
    }

    private void disposeCall() {
        if (requestDisposable != null && !requestDisposable.isDisposed()) {
            requestDisposable.dispose();
        }
    }

    /**
     * With no connection it only shows a toast and sends nothing. Otherwise it sends other_id as a
     * multipart part, plus token and login_id when a user is logged in; isShow is passed to
     * showProgressDialog.
     */
    private void getUserDetails(boolean isShow) {
        if (Common.isInternetAvailable(mBaseAppCompatActivity)) {
            showProgressDialog(isShow);
            LinkedHashMap<String, RequestBody> loRequestBody = new LinkedHashMap<>();
            if (UserPreference.getInstance(mBaseAppCompatActivity).isUserLogin()) {
                loRequestBody.put("token", RequestBody.create(MediaType.parse("multipart/form-data"), UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail().getToken()));
                loRequestBody.put("login_id", RequestBody.create(MediaType.parse("multipart/form-data"), UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail().getVsLoginId()));
            }

            loRequestBody.put("other_id", RequestBody.create(MediaType.parse("multipart/form-data"), otherId));

            requestDisposable = RxJava2ApiCallHelper.call(ApiFactory.getInstance(mBaseAppCompatActivity).provideService(UserServices.class).getOtherUserDetails(loRequestBody), new RxJava2ApiCallback<OtherUserDetailsResponse>() {
                @Override
                public void onSuccess(OtherUserDetailsResponse response) {
                    hideProgressDialog();
                    LogUtils.LOGD(TAG, "onSuccess() called with: response = [" + response.toString() + "]");
                    if (response.getSuccess()) {
                        // A successful reply without data shows the server's text instead of
                        // filling the views.
                        if (response.getData() != null && !response.getData().equals("")) {
                            setUpData(response.getData());
                        } else {
                            showToast(response.getText());
                        }
                    } else {

                        showToast(response.getText());
                        // The text is always shown as a toast; when it equals INVALID_TOKEN_KEY
                        // (ignoring case), the cache is also cleared and the logout dialog is
                        // opened.
                        if (Constants.INVALID_TOKEN_KEY.equalsIgnoreCase(response.getText())) {
                            deleteCache(mBaseAppCompatActivity);
                            Common.showLogoutDialog(mBaseAppCompatActivity, response.getText());
                        }
                    }
                }

                @Override
                public void onFailed(Throwable throwable) {
                    // A transport failure only hides the progress dialog; the user sees no
                    // message.
                    hideProgressDialog();
                }
            });
        } else {
            showToast(getString(R.string.CONNECTION_ERROR));
        }
    }


    /**
     * Follows the same request pattern as getUserDetails, but names the other user as receiver_id.
     */
    private void createChat(boolean isShow) {
        if (Common.isInternetAvailable(mBaseAppCompatActivity)) {
            showProgressDialog(isShow);
            LinkedHashMap<String, RequestBody> loRequestBody = new LinkedHashMap<>();
            if (UserPreference.getInstance(mBaseAppCompatActivity).isUserLogin()) {
                loRequestBody.put("token", RequestBody.create(MediaType.parse("multipart/form-data"), UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail().getToken()));
                loRequestBody.put("login_id", RequestBody.create(MediaType.parse("multipart/form-data"), UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail().getVsLoginId()));
            }

            loRequestBody.put("receiver_id", RequestBody.create(MediaType.parse("multipart/form-data"), otherId));

            requestDisposable = RxJava2ApiCallHelper.call(ApiFactory.getInstance(mBaseAppCompatActivity).provideService(UserServices.class).createChat(loRequestBody), new RxJava2ApiCallback<CreateChatResponse>() {
                @Override
                public void onSuccess(CreateChatResponse response) {
                    hideProgressDialog();
                    LogUtils.LOGD(TAG, "onSuccess() called with: response = [" + response.toString() + "]");
                    if (response.getStatus()) {
                        // With no chat id, the server's text is shown and no chat screen opens.
                        if (response.getChatId() != null && !response.getChatId().equals("")) {
                            String nameval=userDetails.getFirstName()+" "+userDetails.getLastName();
                            // Hides the button so the same chat is not requested again from this
                            // screen.
                            loBtnStartChat.setVisibility(View.GONE);
                            // The chat screen is told it came from "create_chat" and gets the chat
                            // id as a string, together with the server's login id and full name.
                            startActivity(new Intent(mBaseAppCompatActivity, ChatActivity.class)
                                    .putExtra("extra_other_id", userDetails.getLoginId())
                                    .putExtra("extra_other_name", nameval)
                                    .putExtra("extra_screen_name","create_chat")
                                    .putExtra("extra_chat_id",String.valueOf(response.getChatId())));
                        } else {
                            showToast(response.getText());
                        }
                    } else {

                        showToast(response.getText());
                        if (Constants.INVALID_TOKEN_KEY.equalsIgnoreCase(response.getText())) {
                            deleteCache(mBaseAppCompatActivity);
                            Common.showLogoutDialog(mBaseAppCompatActivity, response.getText());
                        }
                    }
                }

                @Override
                public void onFailed(Throwable throwable) {
                    hideProgressDialog();
                }
            });
        } else {
            showToast(getString(R.string.CONNECTION_ERROR));
        }
    }
}
