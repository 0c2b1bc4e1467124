/*
 * Collects an applicant's details and up to two picked files, then submits them together as one
 * multipart request. onCreate reads a title and two ids from the launching intent, asks for
 * storage read access and wires the picker clicks. Each picker is launched with its own request
 * code, and onActivityResult uses that code to decide whether the chosen file becomes the resume
 * or the extra file. Submitting runs validate, copies the text fields into member strings and asks
 * for confirmation; only on Yes are the form parts built from those strings and files. The pending
 * network call is held in requestDisposable so onDestroy can cancel it.
 */
package com.jaltelio.activitys;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Patterns;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.vincent.filepicker.activity.NormalFilePickActivity;
import com.vincent.filepicker.activity.VideoPickActivity;
import com.vincent.filepicker.filter.entity.NormalFile;
import com.vincent.filepicker.filter.entity.VideoFile;
import com.jaltelio.BaseClasses.BaseActivity;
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

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class AddNewCareerActivity extends BaseActivity {
    /**
     * Tag passed to LOGD when the upload response arrives.
     */
    private static final String TAG = LogUtils.makeLogTag(AddNewCareerActivity.class);

    @BindView(R.id.ivTbAddNewCareerBack)
    ImageView loIvTbAddNewCareerBack;
    @BindView(R.id.tvAddNewCareerTitle)
    CustomTextView loTvAddNewCareerTitle;

    @BindView(R.id.tvFirstName)
    CustomEditText loTvFirstName;
    @BindView(R.id.tvLastName)
    CustomEditText loTvLastName;
    @BindView(R.id.tvEmailAddress)
    CustomEditText loTvEmailAddress;
    @BindView(R.id.tvMobileNumber)
    CustomEditText loTvMobileNumber;
    @BindView(R.id.tvExperience)
    CustomEditText loTvExperience;
    @BindView(R.id.tvCurrentlyLocated)
    CustomEditText loTvCurrentlyLocated;
    @BindView(R.id.tvCommentFeedback)
    CustomEditText loTvCommentFeedback;

    @BindView(R.id.btnSelectResumeFile)
    ImageView loBtnSelectResumeFile;
    @BindView(R.id.tvSelectedFileName)
    CustomTextView loTvSelectedFileName;

    @BindView(R.id.btnSelectFile)
    ImageView loBtnSelectFile;
    @BindView(R.id.tvSelectedPdfDocFileName)
    CustomTextView loTvSelectedPdfDocFileName;


    /**
     * Compared case-insensitively with the intent title; it picks both the extra-file label text
     * and which picker the extra-file controls open.
     */
    private static final String TITLE_TAG = "Content Writer";
    private static final String TITLE_TAG1 = "Educator";

    /**
     * Filled from the form only in viewSubmitClick after validation passes, and read by
     * callAddNewCareerCategory, so an upload is only built after a submit.
     */
    private String mFirstName;
    private String mLastName;
    private String mEmail;
    private String mMobileNumber = "";
    private String mExperience = "";
    private String mCurrentlyLocated = "";
    private String mCommentFeedback = "";
    /**
     * Set from intent extras in onCreate; mCategoryId and mParentId are sent unchanged as
     * category_id and sub_category_id, and mCTitle is shown as the screen title.
     */
    private String mCategoryId;
    private String mParentId;
    private String mCTitle;
    /**
     * Each stays null until a pick returns a file; a null file leaves its part out of the upload.
     * A new pick replaces the earlier one, and picks under codes 804 and 805 both overwrite
     * mExtraFile.
     */
    private File mResumeFile = null;
    private File mExtraFile = null;
    /**
     * Subscription of the latest upload, kept so disposeCall can cancel it; each confirmed submit
     * replaces it.
     */
    Disposable requestDisposable;

    // REQUEST PERMISSION CODE
    private static final int STORAGE_PERMISSION_CODE = 321;

    /**
     * Gives BaseActivity the layout resource for this screen.
     */
    @Override
    public final int getLayoutResource() {
        return R.layout.activity_ad_new_career_layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Title, category id and parent id all come from this bundle; without extras the activity
        // calls finish(true).
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            mCTitle = bundle.getString("extra_title");
            mCategoryId = bundle.getString("extra_career_id");
            mParentId = bundle.getString("extra_parent_career_id");

            // Example: a title of "content writer" equals TITLE_TAG ignoring case and gets the
            // PDF/DOC label; a title of "Educator" gets the video/audio label.
            if (mCTitle.equalsIgnoreCase(TITLE_TAG)) {
                loTvSelectedPdfDocFileName.setText("Upload PDF/DOC File");
            } else {
                loTvSelectedPdfDocFileName.setText("Upload Video/Audio File");
            }

        } else {
            finish(true);
        }

        // Runs on every creation; it returns at once when read access is already granted.
        requestStoragePermission();
        loTvAddNewCareerTitle.setText(mCTitle);

        // CLICK EVENT
        loBtnSelectResumeFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDocumentsFile();
            }
        });

        // The file name label is clickable too, so tapping it reopens the resume picker and a new
        // pick replaces the current resume.
        loTvSelectedFileName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDocumentsFile();
            }
        });

        // CLICK EVENT
        loBtnSelectFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The Content Writer title picks a pdf/doc for the extra file (code 805); every
                // other title picks a video (code 804). This matches the label text chosen in onCreate.
                if (!mCTitle.equalsIgnoreCase(TITLE_TAG))
                    openDocumentsFile1();
                else
                    openDocumentsFile2();
            }
        });
        // Same choice as the button above, so the label and the icon always open the same picker.
        loTvSelectedPdfDocFileName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!mCTitle.equalsIgnoreCase(TITLE_TAG))
                    openDocumentsFile1();
                else
                    openDocumentsFile2();
            }
        });

    }

    /*******************************************
     * @use Validate Form Data
     *******************************************/
    public boolean validate() {
        // Every rule is checked instead of stopping at the first, so each failing field shows its
        // own error; because requestFocus runs per failure, focus ends on the last failing field
        // in check order (email, then last name, then first name). Only first name, last name and
        // email are required, and the email is trimmed before it is matched against the platform
        // email pattern. Example: filled names with an empty email set ERROR_EMAIL on the email
        // field and return false.
        boolean valid = true;
        if (loTvFirstName.length() <= 0) {
            loTvFirstName.setError(getResources().getString(R.string.ERROR_FIRSTNAME));
            loTvFirstName.requestFocus();
            valid = false;
        }
        if (loTvLastName.length() <= 0) {
            loTvLastName.setError(getResources().getString(R.string.ERROR_LASTNAME));
            loTvLastName.requestFocus();
            valid = false;
        }
        if (loTvEmailAddress.length() <= 0) {
            loTvEmailAddress.setError(getString(R.string.ERROR_EMAIL));
            loTvEmailAddress.requestFocus();
            valid = false;
        } else if (!Common.isValidPattern(Patterns.EMAIL_ADDRESS.pattern(), loTvEmailAddress.getText().toString().trim())) {
            loTvEmailAddress.setError(getString(R.string.ERROR_VALID_EMAIL));
            loTvEmailAddress.requestFocus();
            valid = false;
        }
        return valid;
    }

    /**
     * View Button
     * Submit Event
     */
    @OnClick(R.id.btnSubmitAddNewCareer)
    void viewSubmitClick() {
        // Values are read only after validation passes; optional fields may be empty strings and
        // are still sent as parts.
        if (validate()) {
            mFirstName = loTvFirstName.getText().toString();
            mLastName = loTvLastName.getText().toString();
            mEmail = loTvEmailAddress.getText().toString();
            mMobileNumber = loTvMobileNumber.getText().toString();
            if (mMobileNumber == null) {
                mMobileNumber = "";
            }
            mExperience = loTvExperience.getText().toString();
            if (mExperience == null) {
                mExperience = "";
            }
            mCurrentlyLocated = loTvCurrentlyLocated.getText().toString();
            if (mCurrentlyLocated == null) {
                mCurrentlyLocated = "";
            }
            mCommentFeedback = loTvCommentFeedback.getText().toString();
            if (mCommentFeedback == null) {
                mCommentFeedback = "";
            }
            // Nothing is sent until the user confirms in the dialog.
            showConfirmMessageDialog();
        }

    }

    private void showConfirmMessageDialog() {
        // Not cancelable, so the user must choose; No only closes the dialog and keeps everything
        // typed and picked.
        new android.support.v7.app.AlertDialog.Builder(mBaseAppCompatActivity)
                .setMessage("Are you sure want to add content?")
                .setCancelable(false).
                setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        callAddNewCareerCategory();
                    }
                }).
                setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                }).show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * View Back button
     */
    @OnClick(R.id.ivTbAddNewCareerBack)
    void viewBackEvent() {
        // The toolbar back icon behaves exactly like the system back key.
        onBackPressed();
    }

    /*******************************************
     * @Use OPEN DOCUMENT FILE -PDF/DOC
     * Android Filter Documents
     *******************************************/
    private void openDocumentsFile() {
        // Single pick limited to pdf and doc suffixes; the result returns under code 803, which
        // onActivityResult stores as the resume.
        Intent intent = new Intent(this, NormalFilePickActivity.class);
        intent.putExtra("MaxNumber", 1);
        intent.putExtra("Suffix", new String[]{"pdf", "doc"});
        intent.putExtra("isNeedFolderList", false);
        startActivityForResult(intent, 803);
    }

    private void openDocumentsFile1() {
        // Single video pick with no camera option; the result returns under code 804 and becomes
        // the extra file.
        Intent intent = new Intent(this, VideoPickActivity.class);
        intent.putExtra("MaxNumber", 1);
        intent.putExtra("IsNeedCamera", false);
        intent.putExtra("IsTakenAutoSelected", true);
        startActivityForResult(intent, 804);
    }

    private void openDocumentsFile2() {
        // Same filter as openDocumentsFile, but code 805 makes the pick the extra file instead of
        // the resume.
        Intent intent = new Intent(this, NormalFilePickActivity.class);
        intent.putExtra("MaxNumber", 1);
        intent.putExtra("Suffix", new String[]{"pdf", "doc"});
        intent.putExtra("isNeedFolderList", false);
        startActivityForResult(intent, 805);
    }

    /*******************************************
     * @USE RESUME AnDROID
     *******************************************/
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * REQUEST STORAGE PERMISSION
     */
    private void requestStoragePermission() {
        // Returns early when READ_EXTERNAL_STORAGE is granted; otherwise it requests it with
        // STORAGE_PERMISSION_CODE, the code onRequestPermissionsResult checks for.
        if (ContextCompat.checkSelfPermission(mBaseAppCompatActivity, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            return;
        }

        if (ActivityCompat.shouldShowRequestPermissionRationale(mBaseAppCompatActivity,
                Manifest.permission.READ_EXTERNAL_STORAGE))
            ActivityCompat.requestPermissions(mBaseAppCompatActivity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, STORAGE_PERMISSION_CODE);
        else
            ActivityCompat.requestPermissions(mBaseAppCompatActivity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, STORAGE_PERMISSION_CODE);
    }

    /**
     * Only reports the outcome with a toast; an empty grantResults array counts as denied, and
     * results for other request codes are ignored.
     */
    @Override

    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        //Checking the request code of our request
        if (requestCode == STORAGE_PERMISSION_CODE) {

            //If permission is granted
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //Displaying a toast
                Toast.makeText(mBaseAppCompatActivity, "Permission granted now you can read the storage", Toast.LENGTH_LONG).show();
            } else {
                //Displaying another toast if permission is not granted
                Toast.makeText(mBaseAppCompatActivity, "Oops you just denied the permission", Toast.LENGTH_LONG).show();
            }
        }
    }

    /*******************************************
     * @Use On Pick Data Recive Ebent
     * @param requestCode
     * @param resultCode
     * @param intent
     *******************************************/
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // A cancelled pick returns early, so any earlier selection and its label stay as they
        // were.
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode != RESULT_OK) {
            return;
        }
        // The loop keeps the last path in the result list; with MaxNumber 1 that is the single
        // pick. With an empty list the path stays empty, and the label changes only when
        // FileUtils.getFile returns a non-null file.
        String selectFilePath = "";
        if (requestCode == 803) {
            ArrayList<NormalFile> docPaths = intent.getParcelableArrayListExtra("ResultPickFILE");
            for (NormalFile docPath : docPaths) {
                selectFilePath = docPath.getPath();
            }
            mResumeFile = FileUtils.getFile(mBaseAppCompatActivity, selectFilePath);
            if (mResumeFile != null)
                loTvSelectedFileName.setText(mResumeFile.getName());

        } else if (requestCode == 805) {
            // Codes 805 and 804 both write mExtraFile and the same label, so the latest pick of
            // either kind wins.
            ArrayList<NormalFile> docPaths = intent.getParcelableArrayListExtra("ResultPickFILE");
            for (NormalFile docPath : docPaths) {
                selectFilePath = docPath.getPath();
            }
            mExtraFile = FileUtils.getFile(mBaseAppCompatActivity, selectFilePath);
            if (mExtraFile != null)
                loTvSelectedPdfDocFileName.setText(mExtraFile.getName());

        } else if (requestCode == 804) {
            // Video picks come back under the "ResultPickVideo" key, not the "ResultPickFILE" key
            // the document picks use.
            ArrayList<VideoFile> videoPaths = intent.getParcelableArrayListExtra("ResultPickVideo");
            for (VideoFile videoPath : videoPaths) {
                selectFilePath = videoPath.getPath();
            }
            mExtraFile = FileUtils.getFile(mBaseAppCompatActivity, selectFilePath);
            if (mExtraFile != null)
                loTvSelectedPdfDocFileName.setText(mExtraFile.getName());
        }
    }


    /*******************************************
     * @Use CALL ADD NEW CAREER CATEGORY API
     *******************************************/
    private void callAddNewCareerCategory() {

        //check internet connection
        if (!Common.isInternetAvailable(this)) {
            // The check comes before the progress dialog, so an offline attempt only shows a toast
            // and leaves the form filled.
            showToast(R.string.CONNECTION_ERROR);
            return;
        }
        showProgressDialog(true);

        // PASS PARAMTER
        LinkedHashMap<String, RequestBody> mMap = new LinkedHashMap<>();
        mMap.put("category_id", RequestBody.create(MediaType.parse("multipart/form-data"), mCategoryId));
        mMap.put("first_name", RequestBody.create(MediaType.parse("multipart/form-data"), mFirstName));
        mMap.put("last_name", RequestBody.create(MediaType.parse("multipart/form-data"), mLastName));
        mMap.put("email_address", RequestBody.create(MediaType.parse("multipart/form-data"), mEmail));
        mMap.put("mobile_number", RequestBody.create(MediaType.parse("multipart/form-data"), mMobileNumber));
        mMap.put("experience", RequestBody.create(MediaType.parse("multipart/form-data"), mExperience));
        mMap.put("sub_category_id", RequestBody.create(MediaType.parse("multipart/form-data"), mParentId));
        mMap.put("currently_located", RequestBody.create(MediaType.parse("multipart/form-data"), mCurrentlyLocated));
        mMap.put("feedback", RequestBody.create(MediaType.parse("multipart/form-data"), mCommentFeedback));

        // RESUME FILE
        MultipartBody.Part mResumeFileBody = null;
        // When no resume was picked, the part stays null and is passed to addCareerCategory as
        // null.
        if (mResumeFile != null) {
            RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), mResumeFile);
            // The resume is sent under the form name upload_resume with its own file name; the
            // extra file below uses extra_file.
            mResumeFileBody = MultipartBody.Part.createFormData("upload_resume", mResumeFile.getName(), fileBody);
        }
        MultipartBody.Part multipart1 = null;
        if (mExtraFile != null) {
            RequestBody fileBody1 = RequestBody.create(MediaType.parse("multipart/form-data"), mExtraFile);
            multipart1 = MultipartBody.Part.createFormData("extra_file", mExtraFile.getName(), fileBody1);
        }

        // CALL API
        requestDisposable = RxJava2ApiCallHelper.call(ApiFactory
                        .getInstance(this).provideService(UserServices.class)
                        .addCareerCategory(mMap, mResumeFileBody, multipart1),
                new RxJava2ApiCallback<CommnResponse>() {
                    @Override
                    public void onSuccess(CommnResponse response) {
                        hideProgressDialog();
                        LogUtils.LOGD(TAG, "onSuccess() called with: response = [" + response.toString() + "]");
                        // On success the server text is toasted and the screen closes. Otherwise
                        // the text is shown in red, and when it equals Constants.INVALID_TOKEN_KEY
                        // ignoring case, the cache is cleared and a logout dialog is shown.
                        if (response.getSuccess()) {
                            showToast(response.getText());
                            finish(true);
                        } else {
                            seekBarShow(response.getText(), Color.RED);
                            if (Constants.INVALID_TOKEN_KEY.equalsIgnoreCase(response.getText())) {
                                BaseActivity.deleteCache(mBaseAppCompatActivity);
                                Common.showLogoutDialog(mBaseAppCompatActivity, response.getText());
                            }
                        }
                    }

                    @Override
                    public void onFailed(Throwable error) {
                        // Only hides the progress dialog; the form and picked files stay, so the
                        // user can submit again.
                        hideProgressDialog();
                    }
                }
        );
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ties the pending upload to this screen's lifetime by disposing it when the activity is
        // destroyed.
        disposeCall();
    }

    /**
     * @use Dispose Call When Activity Or Fragment Destroy
     */
    private void disposeCall() {
        // Skips a null handle, meaning no upload was ever confirmed, and one already disposed, so
        // repeated calls do nothing more.
        if (requestDisposable != null && !requestDisposable.isDisposed()) {
            requestDisposable.dispose();
        }
    }
}
