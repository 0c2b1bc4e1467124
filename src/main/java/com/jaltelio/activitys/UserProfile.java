/*
 * Shows the signed-in user's stored profile for editing and sends changes, optionally with a new
 * photo, to the server. onCreate reads the saved user detail and fills the fields. Tapping the
 * photo checks permissions, then offers camera or gallery, whose results arrive in
 * onActivityResult and set mImageFile. Saving runs validate, copies the field text into members
 * and posts a multipart request. Its callback broadcasts the new name, stores the returned detail
 * after the user confirms, and closes the screen; the pending request is cancelled in onDestroy.
 */
package com.jaltelio.activitys;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jaltelio.BaseClasses.BaseActivity;
import com.jaltelio.BottomSheet.CommonListBottomSheet;
import com.jaltelio.CommonClass.CircleImageView;
import com.jaltelio.CustomClass.CustomEditText;
import com.jaltelio.Model.ApiFactory;
import com.jaltelio.Model.Response.LoginResponse;
import com.jaltelio.Model.Response.UserDetails;
import com.jaltelio.Model.RxJava2ApiCallHelper;
import com.jaltelio.Model.RxJava2ApiCallback;
import com.jaltelio.Model.Service.UserServices;
import com.jaltelio.R;
import com.jaltelio.Utils.Common;
import com.jaltelio.Utils.Constants;
import com.jaltelio.Utils.FileUtils;
import com.jaltelio.Utils.LogUtils;
import com.jaltelio.Utils.UserPreference;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UserProfile extends BaseActivity {
  private final static String TAG = LogUtils.makeLogTag(UserProfile.class);
  /**
   * Photo to upload with the next save. Null means no new photo was chosen, and callApiEditProfile
   * then sends the current picture URL instead of a file.
   */
  private File mImageFile = null;
  private static final String KEY_IMAGE_FILE = "image_file_path";
  /**
   * Stored user detail read in onCreate. When it is null the form stays empty.
   */
  UserDetails userDetails;
  /**
   * Subscription of the running edit call, kept so onDestroy can cancel it.
   */
  Disposable disposable;
  @BindView(R.id.ivProfileBack)
  ImageView ivProfileBack;
  @BindView(R.id.ivUserImage)
  CircleImageView ivUserImage;
  @BindView(R.id.etFirstName)
  CustomEditText etFirstName;
  @BindView(R.id.etLastName)
  CustomEditText etLastName;
  @BindView(R.id.etEmailAddress)
  CustomEditText etEmailAddress;
  @BindView(R.id.etMobileNumber)
  CustomEditText etMobileNumber;
  @BindView(R.id.mRelativeLayout)
  RelativeLayout mRelativeLayout;
  /**
   * Snapshot of the form taken in onEditProfileClick. callApiEditProfile reads these members, not
   * the fields.
   */
  private String mFirstName, mLastName, mEmail, mMobileNo;

  @Override
  public final int getLayoutResource() {
    return R.layout.activity_user_profile_layout;
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // A path is saved only when one is set, so a restore without it leaves mImageFile null.
    if (mImageFile != null) {
      outState.putString(KEY_IMAGE_FILE, mImageFile.getAbsolutePath());
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The camera writes into mImageFile, so it is kept across a recreation while the camera is open.
    if (savedInstanceState != null && savedInstanceState.getString(KEY_IMAGE_FILE) != null) {
      mImageFile = new File(savedInstanceState.getString(KEY_IMAGE_FILE));
    }
    userDetails = UserPreference.getInstance(UserProfile.this).getUserDetail();
    // setUpData dereferences userDetails, so it only runs when a stored detail exists.
    if (userDetails != null) {
      setUpData();
    }
  }

  @SuppressLint("CheckResult")
  private void setUpData() {
    // The full name is split on single spaces and only the first two parts are used. "first
    // second" fills both fields, while a one-word name leaves the last name empty.
    if (userDetails.getVsFullName() != null && !userDetails.getVsFullName().equalsIgnoreCase("")) {
      String name = userDetails.getVsFullName();
      String[] parts = name.split(" ");
      etFirstName.setText(parts[0]);
      etLastName.setText(parts.length > 1 ? parts[1] : "");
    }
    etEmailAddress.setText(userDetails.getEmailAddress());
    if (userDetails.getVsMobileNumber() != null && !userDetails.getVsMobileNumber().equalsIgnoreCase("")) {
      etMobileNumber.setText(userDetails.getVsMobileNumber());
    } else {
      etMobileNumber.setText("");
    }

    if (userDetails.getVsProfilePic() != null && !userDetails.getVsProfilePic().equalsIgnoreCase("")) {
      // Glide first downloads the picture to a local file, then loads that file into the circular
      // image, so the view is set only after the download completes.
      Glide.with(this)
          .load(userDetails.getVsProfilePic())
          .downloadOnly(new SimpleTarget<File>() {
            @Override
            public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
              Glide.with(UserProfile.this)
                  .load(resource.toString())
                  .thumbnail(Glide.with(UserProfile.this).load(resource.toString()))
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
      // With no stored picture URL, the bundled placeholder icon is shown.
      ivUserImage.setImageResource(R.drawable.user_icon);
    }
  }

  @OnClick(R.id.ivUserImage)
  void viewImageClick() {
    // When permissions are missing, the check also requests them, and the menu is then opened from
    // onRequestPermissionsResult instead.
    boolean isAllow = isPermissionGranted();
    if (isAllow) {
      showBottomView();
    }
  }

  @OnClick(R.id.ivProfileBack)
  void viewBackClick() {
    finish();
  }

  public void onEditProfileClick(View view) {
    // Nothing is sent when validation fails; validate has already marked the bad fields.
    if (validate()) {
      mFirstName = etFirstName.getText().toString();
      mLastName = etLastName.getText().toString();
      mEmail = etEmailAddress.getText().toString();
      mMobileNo = etMobileNumber.getText().toString();

      callApiEditProfile();
    }
  }

  /**
   * Tells listeners for "com.jaltelio.setup" that the profile changed; the new full name
   * travels as "title".
   */
  public void sendInternalBroadcast(String DobNo) {
    Intent intent = new Intent();
    intent.setAction("com.jaltelio.setup");
    intent.putExtra("extra_screen_name", "profile");
    intent.putExtra("title", DobNo);
    sendBroadcast(intent);
  }

  private void callApiEditProfile() {

    if (!Common.isInternetAvailable(UserProfile.this)) {
      showToast(R.string.CONNECTION_ERROR);
      return;
    }

    showProgressDialog(true);

    LinkedHashMap<String, RequestBody> mapParams = new LinkedHashMap<>();
    // Parts go into a LinkedHashMap so they keep this insertion order. Token and login id are read
    // fresh from the stored user detail on each call.
    mapParams.put(
        "token",
        RequestBody.create(MediaType.parse("multipart/form-data"),
            UserPreference.getInstance(UserProfile.this).getUserDetail().getToken()));
    mapParams.put(
        "login_id",
        RequestBody.create(MediaType.parse("multipart/form-data"),
            UserPreference.getInstance(UserProfile.this).getUserDetail().getVsLoginId()));
    mapParams.put("email_address", RequestBody.create(MediaType.parse("multipart/form-data"), mEmail));
    mapParams.put("first_name", RequestBody.create(MediaType.parse("multipart/form-data"), mFirstName));
    mapParams.put("last_name", RequestBody.create(MediaType.parse("multipart/form-data"), mLastName));
    mapParams.put("mobile_number", RequestBody.create(MediaType.parse("multipart/form-data"), mMobileNo));

    UserServices userServices = ApiFactory.getInstance(UserProfile.this).provideService(UserServices.class);
    RxJava2ApiCallback<LoginResponse> loginResponse;
    MultipartBody.Part imagePart = null;
    // A chosen photo is sent as a file part named after the file.
    if (mImageFile != null) {
      RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), mImageFile);
      imagePart = MultipartBody.Part.createFormData("profile_image", mImageFile.getName(), requestFile);
    } else {
      // With no new photo, the same part carries the current picture URL as its body, or an empty
      // string when there is none, and has no file name.
      imagePart = MultipartBody.Part.createFormData("profile_image", null,
          RequestBody.create(MediaType.parse("multipart/form-data"),
              userDetails.getVsProfilePic() != null ? userDetails.getVsProfilePic() : ""));
    }

    loginResponse = new RxJava2ApiCallback<LoginResponse>() {
      @Override
      public void onSuccess(final LoginResponse response) {
        hideProgressDialog();
        LogUtils.LOGD(TAG, "onSuccess() called with: response = [" + response.toString() + "]");
        if (response.getSuccess()) {
          sendInternalBroadcast(response.getData().getVsFullName());

          new AlertDialog.Builder(mBaseAppCompatActivity)
              .setCancelable(false)
              .setTitle("Update Profile")
              .setMessage(response.getText())
              .setPositiveButton("OKay", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                  // The returned detail is stored only when the user taps the button, just before
                  // the screen closes.
                  UserPreference.getInstance(UserProfile.this).setUserDetail(response.getData());
                  dialog.dismiss();
                  finish();
                }
              }).show();
        } else {
          seekBarShow(response.getText(), Color.RED);
          // After the red message, a response whose text equals the invalid-token constant also
          // clears the cache and shows the logout dialog.
          if (Constants.INVALID_TOKEN_KEY.equalsIgnoreCase(response.getText())) {
            deleteCache(mBaseAppCompatActivity);
            Common.showLogoutDialog(mBaseAppCompatActivity, response.getText());
          }
        }
      }

      @Override
      public void onFailed(Throwable error) {
        // A transport failure only hides the progress dialog; no message is shown.
        hideProgressDialog();
      }
    };

    // The subscription is kept so onDestroy can cancel a request still running when the screen
    // goes away.
    disposable = RxJava2ApiCallHelper.call(userServices.editUserProfile(mapParams, imagePart), loginResponse);
  }

  private void pickUpGallery() {
    Intent i = new Intent(Intent.ACTION_PICK);
    i.setType("image/*");
    // setAction replaces ACTION_PICK, so the chooser is built for a GET_CONTENT request limited to
    // image types. Its result comes back with code 802.
    i.setAction(Intent.ACTION_GET_CONTENT);
    startActivityForResult(Intent.createChooser(i, "Select image"), 802);
  }

  private void showBottomView() {
    final List<String> list = new ArrayList<>();
    list.add("Take From Camera");
    list.add("Take From Gallery");
    final CommonListBottomSheet bottomSheet = CommonListBottomSheet.newInstance();
    bottomSheet.addListener(UserProfile.this, new CommonListBottomSheet.DailogListener() {
      @Override
      public void onItemClick(int position, String item) {
        bottomSheet.dismiss();
        // The choice is made by comparing the item text with the two labels added above, so those
        // strings must match. The position is ignored.
        if (item.equalsIgnoreCase("Take From Camera")) {
          captureImage();
        } else if (item.equalsIgnoreCase("Take From Gallery")) {
          pickUpGallery();
        }
      }
    }, list);
    bottomSheet.show(getSupportFragmentManager(), CommonListBottomSheet.class.getSimpleName());
  }

  private void captureImage() {
    LogUtils.LOGD(TAG, "captureImage() called");
    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    // Nothing happens when no app can handle image capture, or when the file could not be created.
    if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
      File photoFile = null;
      try {
        photoFile = createImageFile();
      } catch (IOException ex) {
        ex.printStackTrace();
      }
      if (photoFile != null) {
        Uri photoURI;

        // From Android M on, the camera gets a FileProvider content URI under the authority
        // packageName + ".fileprovider". Earlier versions pass a plain file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
          photoURI = FileProvider.getUriForFile(UserProfile.this,
              getApplicationContext().getPackageName() + ".fileprovider",
              photoFile);
        } else {
          photoURI = Uri.fromFile(photoFile);
        }
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
        // These flags let the camera app write the photo into the URI. The result returns with
        // code 801.
        takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        startActivityForResult(takePictureIntent, 801);
      }
    }
  }

  /**
   * Creates the empty file the camera writes into and records it in mImageFile.
   */
  private File createImageFile() throws IOException {
    File storageDir;
    // Cleared first so that if createTempFile throws, no earlier photo stays selected.
    mImageFile = null;
    // Create an image file name
    String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
    // createTempFile adds random characters between this prefix and ".jpg", so two captures in the
    // same second still get distinct files.
    String imageFileName = "JPEG_" + timeStamp + "_";
    // From M on, the app's own external pictures folder is used. Earlier versions use a folder
    // named after the app at the external storage root, creating it if needed.
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
      storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
    } else {
      File pictureFile = new File(Environment.getExternalStorageDirectory(), getString(R.string.app_name));
      if (!pictureFile.exists())
        pictureFile.mkdirs();
      storageDir = pictureFile;
    }
    mImageFile = File.createTempFile(imageFileName, ".jpg", storageDir);
    return mImageFile;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Gallery result: the URI is turned into a local file for upload and shown directly in the
    // image view.
    if (requestCode == 802 && resultCode == RESULT_OK) {
      Uri uri = data.getData();
      try {
        mImageFile = FileUtils.getFile(UserProfile.this, uri);
      } catch (Exception e) {
        e.printStackTrace();
      }
      ivUserImage.setImageURI(uri);
    } else if (requestCode == 801 && resultCode == RESULT_OK) {
      try {
        Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.parse("file:" + mImageFile.getAbsolutePath()));
        ivUserImage.setImageBitmap(bitmap);
      } catch (IOException e) {
        e.printStackTrace();
      }
    } else if (requestCode == 801) {
      mImageFile = null;
    }
  }

  public boolean isPermissionGranted() {
    // From API 23, all three permissions must be granted at runtime; if any is missing, all three
    // are requested with code 0 and false is returned. Below 23 they are granted at install.
    if (Build.VERSION.SDK_INT >= 23) {
      if (checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
          == PackageManager.PERMISSION_GRANTED
          && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
          == PackageManager.PERMISSION_GRANTED
          && checkSelfPermission(Manifest.permission.CAMERA)
          == PackageManager.PERMISSION_GRANTED) {
        Log.v(TAG, "Permission is granted");
        return true;
      } else {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
        return false;
      }
    } else {
      Log.v(TAG, "Permission is granted");
      return true;
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                         @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Only the first result is checked, which is CAMERA by the request order; a refusal shows a
    // message and the user can tap the image to ask again.
    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
      showBottomView();
    } else {
      seekBarShow("Camera permission is required to change the photo", Color.RED);
    }
  }

  /**
   * Checks fields from bottom to top and keeps going after a failure, so every bad field gets its
   * error. Each failure calls requestFocus, so the last failing check wins and focus lands on the
   * topmost bad field. With an empty first name and a 5-digit mobile number, both show errors and
   * focus ends on the first name.
   */
  public boolean validate() {
    boolean valid = true;
    if (etMobileNumber.length() <= 0) {
      etMobileNumber.setError(getString(R.string.ERROR_PHONE));
      etMobileNumber.requestFocus();
      valid = false;
    } else if (etMobileNumber.length() < 10) {
      etMobileNumber.setError(getString(R.string.ERROR_VALID_PHONE));
      etMobileNumber.requestFocus();
      valid = false;
    }

    if (etEmailAddress.length() <= 0) {
      etEmailAddress.setError(getString(R.string.ERROR_EMAIL));
      etEmailAddress.requestFocus();
      valid = false;
    } else if (!Common.isValidPattern(Patterns.EMAIL_ADDRESS.pattern(), etEmailAddress.getText().toString().trim())) {
      etEmailAddress.setError(getString(R.string.ERROR_VALID_EMAIL));
      etEmailAddress.requestFocus();
      valid = false;
    }

    if (etLastName.length() <= 0) {
      etLastName.setError(getString(R.string.ERROR_LASTNAME));
      etLastName.requestFocus();
      valid = false;
    }
    if (etFirstName.length() <= 0) {
      etFirstName.setError(getString(R.string.ERROR_FIRSTNAME));
      etFirstName.requestFocus();
      valid = false;
    }
    return valid;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // super runs first; disposeCall then cancels the subscription of any pending edit call.
    disposeCall();
  }

  private void disposeCall() {
    // Disposes only a call that exists and is still live, because disposeCall may run when no
    // request was ever made.
    if (disposable != null && !disposable.isDisposed()) {
      disposable.dispose();
    }
  }
}
