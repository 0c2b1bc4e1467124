/*
 * Screen for writing a blog post. The user enters a title and a description, attaches one image
 * from the camera or the gallery, and submits everything as a multipart upload. A bottom sheet
 * picks the image source. The camera path first creates an empty file and keeps it pending, and
 * onActivityResult then moves either that file or the gallery pick into mImageFile. The pending
 * path is saved in the instance state and restored in onCreate. Submit runs validate, then
 * requires an image and a logged-in user before callCreateBlog sends the request. That request's
 * subscription is disposed in onDestroy.
 */
package com.jaltelio.activitys;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaltelio.BaseClasses.BaseActivity;
import com.jaltelio.BottomSheet.CommonListBottomSheet;
import com.jaltelio.CustomClass.CustomAppCompatButton;
import com.jaltelio.CustomClass.CustomEditText;
import com.jaltelio.CustomClass.CustomTextView;
import com.jaltelio.Model.ApiFactory;
import com.jaltelio.Model.Response.CommnResponse;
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

public class CreateBogActivity extends BaseActivity {
    private static final String TAG = LogUtils.makeLogTag(CreateBogActivity.class);

    @BindView(R.id.tvCreateBlogTitle)
    CustomTextView loTvCreateBlogTitle;
    @BindView(R.id.tvSelectedFileName)
    CustomTextView loTvSelectedFileName;
    @BindView(R.id.tvAddDescription)
    CustomEditText loTvAddDescription;
    @BindView(R.id.tvAddTitle)
    CustomEditText loTvAddTitle;
    @BindView(R.id.ivTbCreateBlogBack)
    ImageView loiIvTbCreateBlogBack;
    @BindView(R.id.btnSelectImageFile)
    CustomAppCompatButton loBtnSelectImageFile;
    @BindView(R.id.btnSubmitBlog)
    CustomAppCompatButton loBtnSubmitBlog;

    /**
     * Copies of the two text fields, taken when submit is pressed; callCreateBlog reads these
     * instead of the views.
     */
    private String mTitle, mDescription;

    /**
     * Holds the image to upload. It is set by the camera result and by the gallery result, and
     * submit is refused while it is null.
     */
    private File mImageFile = null;

    // File created by createImageFile for the camera to write into; kept across recreation.
    private File mPendingImageFile = null;
    /**
     * Bundle key under which onSaveInstanceState stores the absolute path of mPendingImageFile.
     */
    private static final String KEY_PENDING_IMAGE = "pending_image_path";

    /**
     * Subscription of the create-blog request, kept so onDestroy can cancel it and its callback no
     * longer runs after the screen is gone.
     */
    Disposable blogDisposable;

    @Override
    public final int getLayoutResource() {
        return R.layout.activity_create_blog_layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera's target file after recreation; without it a camera result arriving
        // in a rebuilt activity would copy a null mPendingImageFile into mImageFile.
        if (savedInstanceState != null && savedInstanceState.getString(KEY_PENDING_IMAGE) != null) {
            mPendingImageFile = new File(savedInstanceState.getString(KEY_PENDING_IMAGE));
        }
        loTvCreateBlogTitle.setText("Add Blog");

        // The returned flag is not used here; the call is made so any missing permission is
        // requested as the screen opens.
        isPermissionGranted();

        loBtnSelectImageFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBottomView();
            }
        });

        loBtnSubmitBlog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: field errors first, then the image, then login, so a
                // logged-out user is sent to sign in only once the form is complete.
                if (validate()) {
                    mTitle = loTvAddTitle.getText().toString();
                    mDescription = loTvAddDescription.getText().toString();
                    if (mImageFile != null) {

                        if (UserPreference.getInstance(mBaseAppCompatActivity).isUserLogin()) {
                            // call create blog
                            callCreateBlog();
                        } else {
                            /*
                             * launch login Activity
                             * */
                            launchActivityDialog(mBaseAppCompatActivity, new Intent(mBaseAppCompatActivity, Login.class), 0, false
                                    , "Required sign for create blog.");
                        }
                    } else {
                        showToast("please select image ");
                    }
                }
            }
        });
    }

    /**
     * Both fields are checked independently so each empty one gets its own error; when both are
     * empty, the description requests focus last and keeps it. Returns true only if each field has
     * at least one character, so text made only of spaces passes.
     */
    public boolean validate() {
        boolean valid = true;

        if (loTvAddTitle.length() <= 0) {
            loTvAddTitle.setError("Enter Title");
            loTvAddTitle.requestFocus();
            valid = false;
        }
        if (loTvAddDescription.length() <= 0) {
            loTvAddDescription.setError("Enter Description");
            loTvAddDescription.requestFocus();
            valid = false;
        }
        return valid;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Nothing is stored when no camera capture has started, so onCreate leaves
        // mPendingImageFile null.
        if (mPendingImageFile != null) {
            outState.putString(KEY_PENDING_IMAGE, mPendingImageFile.getAbsolutePath());
        }
    }

    // on Back Event
    @OnClick(R.id.ivTbCreateBlogBack)
    void viewBackEvent() {
        onBackPressed();
    }


    //pick up image file
    private void pickUpGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");

        intent.setAction(Intent.ACTION_GET_CONTENT);

        // Request code 802 is what onActivityResult checks to treat the result as a gallery pick.
        startActivityForResult(Intent.createChooser(intent, "Select image"),
                802);
    }

    private void showBottomView() {
        List<String> nameList = new ArrayList<>();
        nameList.add("Take From Camera");
        nameList.add("Take From Gallery");

        final CommonListBottomSheet communityBottomSheet = CommonListBottomSheet.newInstance();
        communityBottomSheet.addListener(CreateBogActivity.this, new CommonListBottomSheet.DailogListener() {
            @Override
            public void onItemClick(int position, String str) {

                // Any label other than the camera entry falls through to the gallery, so the
                // labels added above and the string compared here must stay the same.
                if (str.equalsIgnoreCase("Take From Camera")) {
                    captureImage();
                } else {
                    pickUpGallery();
                }
                communityBottomSheet.dismiss();
            }

        }, nameList);
        communityBottomSheet.show(getSupportFragmentManager(), CommonListBottomSheet.class.getSimpleName());
    }

    private void captureImage() {

        LogUtils.LOGD(TAG, "captureImage() called");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // Ensure that there's a camera activity to handle the intent
        if (intent.resolveActivity(this.getPackageManager()) != null) {

            // If createImageFile throws, file stays null and the camera is not launched.
            File file = null;
            try {
                file = createImageFile();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            // Continue only if the File was successfully created
            if (file != null) {
                Uri photoURI;
                // From M upward a content URI from the FileProvider is passed, using the authority
                // applicationId plus ".fileprovider" (an id of com.example gives
                // com.example.fileprovider); older versions get a plain file URI.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    photoURI = FileProvider.getUriForFile(this,
                            this.getApplicationContext().getPackageName() + ".fileprovider",
                            file);
                } else {
                    photoURI = Uri.fromFile(file);
                }
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                // These grants let the camera app write the photo into the URI it receives.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                // Request code 801 is what onActivityResult checks to treat the result as a camera
                // capture.
                startActivityForResult(intent, 801);
            }
        }
    }

    private File createImageFile() throws IOException {
        // Cleared first so a failed createTempFile leaves no stale earlier camera file pending.
        mPendingImageFile = null;
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        // The prefix is JPEG_ plus a timestamp in the pattern yyyyMMdd_HHmmss and an underscore;
        // createTempFile then appends a unique part and .jpg, so two captures in the same second
        // still get different files.
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = null;
        // From M upward the app-specific pictures folder is used; below M a folder named after the
        // app_name string is made at the root of external storage.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        } else {
            String fileName = getString(R.string.app_name);
            storageDir = new File(Environment.getExternalStorageDirectory(), fileName);
            if (!storageDir.exists()) {
                // The mkdirs result is not checked; if the folder is still missing, createTempFile
                // throws IOException, which captureImage catches.
                storageDir.mkdirs();
            }
        }
        // The empty file is kept pending before the camera runs. It becomes mImageFile only when
        // the camera returns a result.
        mPendingImageFile = File.createTempFile(imageFileName, /* prefix */
                ".jpg", /* suffix */
                storageDir      /* directory */
        );
        return mPendingImageFile;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so any image chosen earlier stays in mImageFile.
        if (resultCode == RESULT_OK) {
            if (requestCode == 802) {
                // Any exception while resolving the URI or reading the file name is only printed,
                // and the label keeps its previous text.
                Uri selectedImageUri = data.getData();
                try {
                    mImageFile = FileUtils.getFile(this, selectedImageUri);
                    loTvSelectedFileName.setText(mImageFile.getName());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == 801) {
                // The pending file becomes the upload image only on RESULT_OK, after the camera
                // has been asked to write into it.
                mImageFile = mPendingImageFile;
                try {
                    // The decoded bitmap is not kept; an IOException here skips the label update
                    // while mImageFile stays set.
                    MediaStore.Images.Media.getBitmap(this.getContentResolver(), Uri.parse("file:" + mImageFile.getAbsolutePath()));
                    loTvSelectedFileName.setText(mImageFile.getName());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // check and request the camera and storage permissions
    public boolean isPermissionGranted() {
        // Returns true at once if camera, read and write storage are all held; otherwise it asks
        // for all three with request code 0 and returns false.
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                Log.v(TAG, "Permission is granted");
                return true;
            } else {

                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            Log.v(TAG, "Permission is granted");
            return true;
        }
    }


    // call create blog
    private void callCreateBlog() {
        // Returns before the progress dialog is shown, so no dialog is left open when offline.
        if (!Common.isInternetAvailable(this)) {
            showToast(R.string.CONNECTION_ERROR);
            return;
        }
        showProgressDialog(true);
        // A LinkedHashMap keeps insertion order, so the text parts go out as token, login_id,
        // title, description.
        LinkedHashMap<String, RequestBody> linkedHashMap = new LinkedHashMap<>();
        // Submit reaches this call only after isUserLogin returned true, so the stored user detail
        // is expected to be present.
        linkedHashMap.put("token", RequestBody.create
                (MediaType.parse("multipart/form-data"), UserPreference.getInstance(this).getUserDetail().getToken()));
        linkedHashMap.put("login_id", RequestBody.create
                (MediaType.parse("multipart/form-data"), UserPreference.getInstance(this).getUserDetail().getVsLoginId()));
        linkedHashMap.put("title", RequestBody.create
                (MediaType.parse("multipart/form-data"), mTitle));
        linkedHashMap.put("description", RequestBody.create
                (MediaType.parse("multipart/form-data"), mDescription));

        MultipartBody.Part loBlogImageFile = null;
        // From submit, mImageFile is always non-null here; the part is named blog_image and
        // carries the file's own name.
        if (mImageFile != null) {
            RequestBody blogImage = RequestBody.create(
                    MediaType.parse("multipart/form-data"), mImageFile);
            loBlogImageFile = MultipartBody.Part.createFormData("blog_image", mImageFile.getName(), blogImage);
        }
        blogDisposable = RxJava2ApiCallHelper.call(
                ApiFactory.getInstance(this).provideService(UserServices.class).addBlog(linkedHashMap, loBlogImageFile)
                , new RxJava2ApiCallback<CommnResponse>() {
                    @Override
                    public void onSuccess(CommnResponse response) {
                        hideProgressDialog();
                        LogUtils.LOGD(TAG, "onSuccess() called with: response = [" + response.toString() + "]");

                        // On success the server text is shown and the screen closes. Otherwise the
                        // text is shown in red, and if it matches Constants.INVALID_TOKEN_KEY
                        // ignoring case, the cache is cleared and the logout dialog is shown.
                        if (response.getSuccess()) {
                            showToast(response.getText());
                            finish(true);
                        } else {
                            seekBarShow(response.getText(), Color.RED);
                            if (Constants.INVALID_TOKEN_KEY.equalsIgnoreCase(response.getText())) {
                                // delete previous cached data
                                deleteCache(mBaseAppCompatActivity);
                                Common.showLogoutDialog(mBaseAppCompatActivity, response.getText());
                            }

                        }
                    }

                    @Override
                    public void onFailed(Throwable error) {
                        // Only the progress dialog is closed; no message is shown for a network or
                        // parse failure.
                        hideProgressDialog();
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposeCall();
    }

    /**
     * The guard covers a screen closed before any submit and a request that has already finished
     * or been disposed.
     */
    private void disposeCall() {
        if (blogDisposable != null && !blogDisposable.isDisposed()) {
            blogDisposable.dispose();
        }
    }
}
