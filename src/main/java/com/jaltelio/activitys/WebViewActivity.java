/*
 * Shows a PDF note either online or from local storage, chosen by the "is_status" extra. When the
 * flag is set and a connection exists, the "load_url" address is wrapped in an embedded viewer
 * page and shown in the WebView behind a progress dialog, and the toolbar icon starts
 * DownloadFile. Otherwise the address is opened as a file: URI in the PDF view, whose page
 * callbacks update the title. Leaving by back or by the toolbar back icon first calls
 * applyNoteNoPermission; onDestroy disposes any call still running.
 */
package com.jaltelio.activitys;

import android.app.ProgressDialog;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.jaltelio.BaseClasses.BaseActivity;
import com.jaltelio.CustomClass.CustomTextView;
import com.jaltelio.Encrypt.FileUtils;
import com.jaltelio.Model.ApiFactory;
import com.jaltelio.Model.Response.CommnResponse;
import com.jaltelio.Model.RxJava2ApiCallHelper;
import com.jaltelio.Model.RxJava2ApiCallback;
import com.jaltelio.Model.Service.UserServices;
import com.jaltelio.R;
import com.jaltelio.Utils.Common;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;

public class WebViewActivity extends BaseActivity implements OnPageChangeListener, OnLoadCompleteListener, OnPageErrorListener {
    @BindView(R.id.ivTbWebViewBack)
    ImageView ivTbWebViewBack;
    String url;
    String title;
    @BindView(R.id.ivTbDownloadIcon)
    ImageView loIvTbDownloadIcon;
    @BindView(R.id.wvCommon)
    WebView wvCommon;
    @BindView(R.id.tvWebViewTitle)
    CustomTextView loTvWebViewTitle;
    /**
     * True selects online viewing. Bundle.getBoolean gives false when the extra is absent, and the
     * field also stays false when the intent has no extras.
     */
    boolean isStatus;
    @BindView(R.id.pdfView)
    PDFView loPdfView;
    /**
     * Passed as defaultPage when the PDF loads and updated on each page change; it is zero-based.
     */
    Integer currentPage = 0;
    String fileName;
    /**
     * Shared by the page-loading dialog and DownloadFile, which replaces it with its own dialog.
     */
    private ProgressDialog progDailog;

    Disposable disposable;

    @Override
    public final int getLayoutResource() {
        return R.layout.activity_webview_layout;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            url = mBundle.getString("load_url");
            title = mBundle.getString("extra_title");
            isStatus = mBundle.getBoolean("is_status");
            // The title is set only when extras exist; otherwise the title view keeps the text
            // from the layout.
            loTvWebViewTitle.setText(title);
        }
        // JavaScript is on while every kind of file access stays off. The WebView loads only
        // remote pages, and local files go to the PDF view instead.
        wvCommon.getSettings().setJavaScriptEnabled(true);
        wvCommon.getSettings().setLoadWithOverviewMode(true);
        wvCommon.getSettings().setUseWideViewPort(true);
        wvCommon.getSettings().setAllowFileAccess(false);
        wvCommon.getSettings().setAllowFileAccessFromFileURLs(false);
        wvCommon.getSettings().setAllowUniversalAccessFromFileURLs(false);
        if (isStatus) {
            // Without a connection the method stops here, so neither view is switched and the
            // download icon gets no listener.
            if (!Common.isInternetAvailable(mBaseAppCompatActivity)) {
                showToast(getResources().getString(R.string.CONNECTION_ERROR));
                return;
            }
            wvCommon.setVisibility(View.VISIBLE);
            loPdfView.setVisibility(View.GONE);
            // This dialog cannot be cancelled, so it covers the screen until onPageFinished
            // dismisses it.
            progDailog = ProgressDialog.show(this, "Loading", "Please wait...", true);
            progDailog.setCancelable(false);
            wvCommon.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    progDailog.show();
                    view.loadUrl(url);
                    return true;
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                }


                @Override
                public void onPageFinished(WebView view, String url) {
                    if (progDailog != null) {
                        progDailog.dismiss();
                    }
                }
            });
            // The note's address is appended unchanged as the url parameter of the embedded viewer
            // page.
            String pdf = "http://drive.google.com/viewerng/viewer?embedded=true&url=" + url;
            wvCommon.loadUrl(pdf);
            loIvTbDownloadIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!Common.isInternetAvailable(mBaseAppCompatActivity)) {
                        showToast(getResources().getString(R.string.CONNECTION_ERROR));
                        return;
                    }
                    // Passes the url and a file name made from the title plus ".pdf"; for example,
                    // "Notes 1" becomes "Notes 1.pdf".
                    new DownloadFile().execute(url, title + ".pdf");
                }
            });
            loIvTbDownloadIcon.setVisibility(View.VISIBLE);
        } else {
            loIvTbDownloadIcon.setVisibility(View.GONE);
            String path = "file://" + url;
            wvCommon.setVisibility(View.GONE);
            loPdfView.setVisibility(View.VISIBLE);
            Uri uri = Uri.parse(path);
            displayFromUri(uri);
        }
    }

    private void displayFromUri(Uri uri) {
        // fileName is set before loading because onPageChanged puts it in the title.
        fileName = getFileName(uri);
        loPdfView.fromUri(uri)
                .defaultPage(currentPage)
                .onPageChange(this)
                .enableAnnotationRendering(true)
                .onLoad(this)
                .scrollHandle(new DefaultScrollHandle(this))
                .spacing(10)
                .onPageError(this)
                .load();
    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        // The callback's page is zero-based, so page 0 of 12 shows as "a.pdf 1 / 12".
        currentPage = page;
        setTitle(String.format("%s %s / %s", fileName, page + 1, pageCount));
    }

    @Override
    public void loadComplete(int nbPages) {

    }

    @Override
    public void onPageError(int page, Throwable t) {
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onBackPressed() {
        // Back does not finish directly; callNoteNoPermission decides when the activity closes.
        callNoteNoPermission();
    }

    @OnClick(R.id.ivTbWebViewBack)
    void backEvent() {
        callNoteNoPermission();
    }

    private void callNoteNoPermission() {
        if (!Common.isInternetAvailable(mBaseAppCompatActivity)) {
            showToast(getString(R.string.CONNECTION_ERROR));
            // Without a connection the server can't be told; the viewer still closes.
            finish();
            return;
        }
        // The Disposable is kept so that onDestroy can cancel a call that is still running.
        disposable = RxJava2ApiCallHelper.call(ApiFactory.getInstance(mBaseAppCompatActivity).provideService(UserServices.class).applyNoteNoPermission(),
                new RxJava2ApiCallback<CommnResponse>() {
                    @Override
                    public void onSuccess(CommnResponse response) {
                        if (response.getSuccess()) {
                            finish();
                        } else {
                            // An unsuccessful response keeps the activity open and shows the
                            // server's text, so pressing back again repeats the call.
                            showToast(response.getText());
                        }
                    }

                    @Override
                    public void onFailed(Throwable throwable) {
                        // A failed call still closes the viewer after the toast, as the offline
                        // branch does.
                        showToast(getString(R.string.CONNECTION_ERROR));
                        finish();
                    }
                });
    }

    @Override
    public void onDestroy() {
        disposeCall();
        super.onDestroy();
    }


    /**
     * Takes two arguments, the url and a file name; doInBackground reads only the name at index 1,
     * and the dialog is handled before and after on the main thread.
     */
    class DownloadFile extends AsyncTask<String, String, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progDailog = new ProgressDialog(mBaseAppCompatActivity);
            progDailog.setMessage("Please wait...It is downloading");
            progDailog.setIndeterminate(false);
            progDailog.setCancelable(false);
            progDailog.show();
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            String fileName = strings[1];
            String extStorageDirectory = FileUtils.getDirPath1(mBaseAppCompatActivity);
            File folder = new File(extStorageDirectory, "notes");
            // mkdir creates only the last folder, so the directory from getDirPath1 must already
            // exist.
            if (!folder.exists()) {
                folder.mkdir();
            }

            File pdfFile = new File(folder, fileName);

            try {
                // The result is false only when an IOException occurs; otherwise it is isStatus,
                // which is true whenever the download icon is shown.
                pdfFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
            return isStatus;
        }

        @Override
        protected void onPostExecute(Boolean downloadStatus) {
            super.onPostExecute(downloadStatus);
            // Dismisses the dialog that onPreExecute stored in progDailog.
            progDailog.dismiss();
            if (downloadStatus) {
                mBaseAppCompatActivity.showToast("Download is complete");
            } else {
                mBaseAppCompatActivity.showToast("Download is failed");
            }
        }
    }

    public String getFileName(Uri uri) {
        String result = null;
        if (uri.getScheme().equals("content")) {
            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                }
            } finally {
                // The cursor is closed in finally, so a failed read still releases it.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        if (result == null) {
            result = uri.getLastPathSegment();
        }
        return result;
    }


    private void disposeCall() {
        // Skips a null or already disposed call, so onDestroy does nothing when back was never
        // pressed.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

}
