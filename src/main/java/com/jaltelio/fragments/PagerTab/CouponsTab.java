/*
 * Shows a tab that lists coupons grouped under course titles, or else a fetched description text
 * with a donation button. On view creation it starts two independent network calls: a coupon list
 * request sent as multipart form fields, and a description request. A non-empty coupon list
 * becomes one inflated row per entry, each holding a horizontal list of its courses. An empty list
 * or an unsuccessful reply starts the description request again. Both calls' subscriptions are
 * disposed in onDestroy.
 */
package com.jaltelio.fragments.PagerTab;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import butterknife.BindView;

import com.jaltelio.BaseClasses.BaseFragment;
import com.jaltelio.CustomClass.CustomAppCompatButton;
import com.jaltelio.CustomClass.CustomTextView;
import com.jaltelio.Model.ApiFactory;
import com.jaltelio.Model.RefreshListener;
import com.jaltelio.Model.Response.AboutUs.AboutUsResponse;
import com.jaltelio.Model.Response.Comment.CommentDetails;
import com.jaltelio.Model.Response.CoupnsData.CoupensListResponse;
import com.jaltelio.Model.Response.CoupnsData.CouponList;
import com.jaltelio.Model.RxJava2ApiCallHelper;
import com.jaltelio.Model.RxJava2ApiCallback;
import com.jaltelio.Model.Service.UserServices;
import com.jaltelio.R;
import com.jaltelio.Utils.Common;
import com.jaltelio.Utils.Constants;
import com.jaltelio.Utils.LogUtils;
import com.jaltelio.Utils.UserPreference;
import com.jaltelio.adapter.CouponAdapter.AdapterCouponsLists;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class CouponsTab extends BaseFragment implements RefreshListener {
    private static final String TAG = LogUtils.makeLogTag(CouponsTab.class);

    /**
     * Kept from onViewCreated so setDataView can find the row container later, when the coupon
     * reply arrives.
     */
    View rootView;

    @BindView(R.id.SCROLLER_ID)
    ScrollView loSCROLLER_ID;

    @BindView(R.id.svCouponList)
    ScrollView loSvCouponList;

    private static final String ARG_PAGE_NUMBER = "page_number";
    private int listLimite = 10;
    private boolean isLoading = false;
    private boolean isLastPage = false;
    private List<CommentDetails> temAraa = new ArrayList<>();
    @BindView(R.id.tvEarnNlearDescription)
    CustomTextView tvEarnNlearDescription;
    @BindView(R.id.btnDonationlink)
    CustomAppCompatButton loBtnDonationlink;
    /**
     * Subscription of the description request; it is replaced each time getCouponsData starts a
     * call.
     */
    Disposable disposable;
    private Disposable couponListDisposable;


    @Override
    public final int getLayoutResource() {
        return R.layout.fragments_coupons_tab_layouts;
    }

    /**
     * Android recreates fragments through a public no-argument constructor, so this one must stay.
     */
    public CouponsTab() {

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        // Only the coupon list scroller is shown; nothing in this class makes the other scroll
        // view visible again.
        loSCROLLER_ID.setVisibility(View.GONE);
        loSvCouponList.setVisibility(View.VISIBLE);
        // Both requests start at once, and each stores its Disposable in its own field, so
        // onDestroy can cancel both.
        getCouponListData(true);
        getCouponsData();

    }

    /**
     * With no connection it only shows a toast and starts nothing, so disposable keeps its
     * previous value, null on the first call. Otherwise the reply's success flag chooses between
     * filling the description and toasting the server text. A failed call toasts the error's
     * localized message.
     */
    private void getCouponsData() {
        if (!Common.isInternetAvailable(getActivity())) {
            Toast.makeText(getActivity(), getString(R.string.CONNECTION_ERROR), Toast.LENGTH_LONG).show();
        } else {
            disposable = RxJava2ApiCallHelper.call(ApiFactory.getInstance(getActivity()).provideService(UserServices.class)
                    .getEarnAndLearn(), new RxJava2ApiCallback<AboutUsResponse>() {
                @Override
                public void onSuccess(AboutUsResponse response) {
                    LogUtils.LOGD(TAG, "onSuccess() called with: response = [" + response.toString() + "]");
                    if (response.getSuccess()) {
                        setData(response.getData());
                    } else {
                        Toast.makeText(getActivity(), response.getText(), Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailed(Throwable e) {
                    Toast.makeText(getActivity(), e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                }
            });
        }
    }


    /**
     * Renders the HTML description as plain text: String.valueOf turns the parsed Spanned into a
     * String, so styling and links in the markup are dropped and only their text shows. The
     * donation button gets its listener here, so it does nothing until a successful description
     * reply arrives.
     */
    private void setData(AboutUsResponse.AboutUsData data) {
        // The two-argument fromHtml exists only from API 24; older devices use the single-argument
        // form.
        if (Build.VERSION.SDK_INT >= 24) {
            tvEarnNlearDescription.setText(String.valueOf(Html.fromHtml(data.getDescription(), 1)));
        } else {
            tvEarnNlearDescription.setText(String.valueOf(Html.fromHtml(data.getDescription())));
        }

        loBtnDonationlink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // Hands the donation page to whichever app handles ACTION_VIEW for web URIs.
                intent.setData(Uri.parse("https://learning-app.example/donate"));
                startActivity(intent);
            }
        });
    }

    /**
     * loadMore only reaches showProgressDialog and does not change the request. The request always
     * asks for up to 500 entries from offset 0, so the whole list arrives as one page.
     */
    private void getCouponListData(boolean loadMore) {
        if (!Common.isInternetAvailable(mBaseAppCompatActivity)) {
            showToast(getString(R.string.CONNECTION_ERROR));
        } else {
            showProgressDialog(loadMore);

            LinkedHashMap<String, RequestBody> map = new LinkedHashMap<String, RequestBody>();
            // Each field is sent as its own multipart part, filled from the stored user's token
            // and login id; LinkedHashMap keeps the parts in insertion order.
            map.put("token", RequestBody.create(MediaType.parse("multipart/form-data"), UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail().getToken()));
            map.put("login_id", RequestBody.create(MediaType.parse("multipart/form-data"), UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail().getVsLoginId()));
            map.put("limit", RequestBody.create(MediaType.parse("multipart/form-data"), "500"));
            map.put("offset", RequestBody.create(MediaType.parse("multipart/form-data"), "0"));

            couponListDisposable = RxJava2ApiCallHelper.call(ApiFactory.getInstance(mBaseAppCompatActivity).provideService(UserServices.class)
                    .getcCouponsList(map), new RxJava2ApiCallback<CoupensListResponse>() {
                @Override
                public void onSuccess(CoupensListResponse response) {
                    // The dialog is hidden first on both success and failure, so it does not
                    // outlive the request.
                    hideProgressDialog();
                    LogUtils.LOGD(TAG, "onSuccess() called with: response = [" + response.toString() + "]");
                    if (response.getSuccess()) {
                        // A null list and an empty list are handled alike: the description request
                        // runs instead of building rows.
                        if (response.getCouponList() != null && response.getCouponList().size() != 0) {
                            setDataView(response);
                        } else {
                            getCouponsData();
                        }

                    } else {
                        getCouponsData();
                        // The server text is compared case-insensitively to the invalid-token
                        // constant. On a match the cache is cleared and a logout dialog is shown,
                        // after the description request has already started.
                        if (Constants.INVALID_TOKEN_KEY.equalsIgnoreCase(response.getText())) {
                            deleteCache(mBaseAppCompatActivity);
                            Common.showLogoutDialog(mBaseAppCompatActivity, response.getText());
                        }
                    }
                }

                @Override
                public void onFailed(Throwable e) {
                    // A failed coupon call only hides the dialog: it shows no message and does not
                    // fall back to the description.
                    hideProgressDialog();
                }
            });
        }
    }

    /**
     * Rebuilds the row container from scratch; because removeAllViews runs first, a second reply
     * replaces the rows instead of appending to them. Each coupon entry becomes one header row,
     * added in reply order.
     */
    private void setDataView(CoupensListResponse response) {

        LinearLayout loCouponCourseList = rootView.findViewById(R.id.llCouponCourseList);
        loCouponCourseList.removeAllViews();
        for (int i = 0; i < response.getCouponList().size(); i++) {
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with a null parent drops the layout root's own layout params, which is why
            // explicit wrap_content params are set below.
            View subView = inflater.inflate(R.layout.header_title_layout, null);
            loCouponCourseList.addView(subView);
            final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,// width
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            // Only the right margin is set: 7 dp converted to pixels for the screen density, for
            // example 14 px at density 2.0, truncated by the int cast.
            params.setMargins(0, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7, getActivity().getResources().getDisplayMetrics()), 0);
            subView.setLayoutParams(params);
            CouponList locouponList = response.getCouponList().get(i);
            CustomTextView tvCourseTitle = (CustomTextView) subView.findViewById(R.id.tvCourseTitle);
            tvCourseTitle.setText(locouponList.getCourseName());

            // Each entry that has courses gets its own adapter and horizontal RecyclerView, filled
            // with that entry's course list.
            if (response.getCouponList().get(i).getCourseList() != null && response.getCouponList().get(i).getCourseList().size() != 0) {
                AdapterCouponsLists adapterCouponsLists = new AdapterCouponsLists(mBaseAppCompatActivity);
                RecyclerView rvlist = (RecyclerView) subView.findViewById(R.id.llCouponCourseList2);
                LinearLayoutManager layoutManager = new LinearLayoutManager(mBaseAppCompatActivity, LinearLayoutManager.HORIZONTAL, false);
                rvlist.setLayoutManager(layoutManager);
                rvlist.setAdapter(adapterCouponsLists);
                adapterCouponsLists.addAll(response.getCouponList().get(i).getCourseList());
            } else {
                // An entry with no courses keeps its row in the container, but its title text is
                // hidden.
                tvCourseTitle.setVisibility(View.GONE);
            }

        }

    }

    /**
     * Required by RefreshListener; calling it does nothing in this tab.
     */
    @Override
    public void refresh(boolean loadMore) {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        disposeCall();
    }

    /**
     * Each subscription is disposed only if it exists and is still live. Calling this before a
     * request has started, or after it has finished, does nothing for that field.
     */
    private void disposeCall() {
        if (disposable != null && !disposable.isDisposed())
            disposable.dispose();
        if (couponListDisposable != null && !couponListDisposable.isDisposed())
            couponListDisposable.dispose();
    }
}
