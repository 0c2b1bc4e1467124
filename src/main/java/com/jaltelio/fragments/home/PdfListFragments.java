/*
 * Shows the PDF files of one category as a list the user can tap. onViewCreated reads the category
 * id and title from the fragment arguments, sets the screen title and calls getDownloadPdfList.
 * getDownloadPdfList posts the id to the service and, when the response reports success, passes
 * its list to setData. setData inflates one row per file into the llPdfList container and wires
 * each row either to open DownloadPdfDetailsFrgments or to ask the user to sign in. The request's
 * Disposable is kept in listDisposable so onDestroy can cancel it.
 */
package com.jaltelio.fragments.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.jaltelio.BaseClasses.BaseApplication;
import com.jaltelio.BaseClasses.BaseFragment;
import com.jaltelio.CustomClass.CustomTextView;
import com.jaltelio.MainActivity;
import com.jaltelio.Model.ApiFactory;
import com.jaltelio.Model.Response.CategoryPdf.CategoryPdfListReponse;
import com.jaltelio.Model.Response.CategoryPdf.PdfDataList;
import com.jaltelio.Model.RxJava2ApiCallHelper;
import com.jaltelio.Model.RxJava2ApiCallback;
import com.jaltelio.Model.Service.UserServices;
import com.jaltelio.R;
import com.jaltelio.Utils.Common;
import com.jaltelio.Utils.LogUtils;
import com.jaltelio.activitys.Login;

import io.reactivex.disposables.Disposable;

import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PdfListFragments extends BaseFragment implements View.OnClickListener {

    private final String TAG = LogUtils.makeLogTag(PdfListFragments.class);

    /**
     * Argument keys a caller must use in the fragment's Bundle; onViewCreated reads the category
     * id and title under them.
     */
    public static final String CAT_ID_KEY = "cat_id_key";
    public static final String CAT_TITLE_KEY = "cat_title_key";
    private String mCategoryId, mCategoryName;

    /**
     * Handle of the list request, held so disposeCall can cancel it when the fragment is
     * destroyed.
     */
    Disposable listDisposable;

    View rootView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Kept because setData runs later, from the request callback, and must find llPdfList
        // inside this view.
        rootView = view;
        Bundle mBundle = getArguments();
        if (mBundle != null) {
            mCategoryId = mBundle.getString(CAT_ID_KEY);
            mCategoryName = mBundle.getString(CAT_TITLE_KEY);

            MainActivity.setTitle(mCategoryName);
        } else
            onDestroy();

        getDownloadPdfList();
    }


    private void setData(List<PdfDataList> pdfDataList) {
        LinearLayout loPdlist = rootView.findViewById(R.id.llPdfList);
        // Clearing first means a second call replaces the rows instead of adding duplicates.
        loPdlist.removeAllViews();
        loPdlist.setClickable(false);
        LayoutInflater inflater = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        for (int i = 0; i < pdfDataList.size(); i++) {
            // A final copy for each row, so each click listener opens its own file rather than the
            // last one in the loop.
            final PdfDataList pdfData = pdfDataList.get(i);

            // The row is inflated without a parent, so the LinearLayout.LayoutParams set on clbg
            // below give it full width and content height.
            View addView = inflater.inflate(R.layout.item_pdf_list, null);
            final ConstraintLayout clbg = addView.findViewById(R.id.clbg);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 0, 0);
            clbg.setLayoutParams(params);
            CustomTextView tvPdfFileName = addView.findViewById(R.id.tvPdfFileName);
            tvPdfFileName.setText(pdfData.getFileTitle());

            loPdlist.addView(addView);

            clbg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A signed-in user whose file name is non-empty opens the details screen, with
                    // the file's download id and title as arguments. A null or empty name only
                    // gives a toast. A signed-out user gets launchActivityDialog with a Login
                    // intent and a sign-in message.
                    if (BaseApplication.getInstance().checkedLogin()) {
                        if (pdfData.getFileName() != null && !pdfData.getFileName().equalsIgnoreCase("")) {
                            try {
                                final DownloadPdfDetailsFrgments downloadPdfDetailsFrgments = new DownloadPdfDetailsFrgments();
                                Bundle mBundle = new Bundle();
                                mBundle.putString("download_id_key", pdfData.getDownloadId());
                                mBundle.putString("download_title_key", pdfData.getFileTitle());
                                downloadPdfDetailsFrgments.setArguments(mBundle);
                                mBaseAppCompatActivity.addFragment(downloadPdfDetailsFrgments, true, getString(R.string.TITLE_DWONLOAD));
                            } catch (Exception e) {
                            }
                        } else
                            showToast("Currently file url not available.");
                    } else
                        launchActivityDialog(mBaseAppCompatActivity, new Intent(mBaseAppCompatActivity, Login.class), 0, false, "Please sign in to your account to access this.");
                }
            });
        }
    }

    private void getDownloadPdfList() {
        // Without a connection only a toast is shown and no request is made, so the list stays
        // empty.
        if (!Common.isInternetAvailable(mBaseAppCompatActivity)) {
            showToast(getString(R.string.CONNECTION_ERROR));
            return;
        }

        showProgressDialog(true);

        LinkedHashMap<String, RequestBody> mHashMap = new LinkedHashMap<>();
        // The category id goes as a multipart form-data part; the LinkedHashMap keeps the parts in
        // insertion order.
        mHashMap.put("category_id", RequestBody.create(MediaType.parse("multipart/form-data"), mCategoryId));

        final UserServices mServices = ApiFactory.getInstance(mBaseAppCompatActivity).provideService(UserServices.class);
        listDisposable = RxJava2ApiCallHelper.call(mServices.getDownloadPdfList(mHashMap), new RxJava2ApiCallback<CategoryPdfListReponse>() {
            @Override
            public void onSuccess(CategoryPdfListReponse response) {
                hideProgressDialog();
                // A response that reports failure leaves the list unchanged; the only visible
                // effect is the dialog closing.
                if (response.getSuccess())
                    setData(response.getPdfDataList());
            }

            @Override
            public void onFailed(Throwable throwable) {
                hideProgressDialog();
            }
        });
    }

    @Override
    public final int getLayoutResource() {
        return R.layout.fragments_pdf_list_layout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposeCall();
    }

    private void disposeCall() {
        // The isDisposed check makes repeated calls harmless once the request has been cancelled.
        if (listDisposable != null && !listDisposable.isDisposed())
            listDisposable.dispose();
    }

    @Override
    public void onClick(View view) {

    }


}
