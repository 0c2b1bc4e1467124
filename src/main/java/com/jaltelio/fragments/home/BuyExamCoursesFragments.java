/*
 * Drives the checkout screen for one course. It shows the price split into a base amount and 18%
 * GST, lets the user apply or remove a coupon through the server, and then runs a payment through
 * the PayUmoney SDK. The shared totalAmount field is reset by calculatePrice and reduced by a
 * coupon. That value is sent as course_price when checking a coupon, passed to PayUmoney, and
 * reported back to the server afterwards. Paying first registers a purchase to get a buy id, then
 * signs the payment parameters and starts the SDK. The result returns through onActivityResult,
 * which reports success or cancellation with the same txnId and coupon.
 */
package com.jaltelio.fragments.home;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.payumoney.core.PayUmoneyConfig;
import com.payumoney.core.PayUmoneySdkInitializer;
import com.payumoney.core.entity.TransactionResponse;
import com.payumoney.sdkui.ui.utils.PayUmoneyFlowManager;
import com.payumoney.sdkui.ui.utils.ResultModel;
import com.jaltelio.BaseClasses.BaseApplication;
import com.jaltelio.BaseClasses.BaseFragment;
import com.jaltelio.CustomClass.CustomAppCompatButton;
import com.jaltelio.CustomClass.CustomEditText;
import com.jaltelio.CustomClass.CustomTextView;
import com.jaltelio.MainActivity;
import com.jaltelio.Model.ApiFactory;
import com.jaltelio.Model.Response.AddBuyTestResponse;
import com.jaltelio.Model.Response.CoupnsData.CouponCodeApplyResponse;
import com.jaltelio.Model.Response.MyCourse.BuyCourseDetails;
import com.jaltelio.Model.Response.PaymentResponse.PaymentSuccessResponse;
import com.jaltelio.Model.Response.UserDetails;
import com.jaltelio.Model.RxJava2ApiCallHelper;
import com.jaltelio.Model.RxJava2ApiCallback;
import com.jaltelio.Model.Service.UserServices;
import com.jaltelio.R;
import com.jaltelio.Utils.Common;
import com.jaltelio.Utils.Constants;
import com.jaltelio.Utils.LogUtils;
import com.jaltelio.Utils.UserPreference;
import com.jaltelio.fragments.FragmentsTestList;
import com.jaltelio.helper.AppEnvironment;

import io.reactivex.disposables.Disposable;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class BuyExamCoursesFragments extends BaseFragment {
    private static String TAG = LogUtils.makeLogTag(BuyExamCoursesFragments.class);
    View rootView;
    @BindView(R.id.tvTotalAmount)
    CustomTextView loTvTotalAmount;
    @BindView(R.id.tvCodeAmount)
    CustomTextView loTvCodeAmount;
    @BindView(R.id.tvGSTAmount)
    CustomTextView loTvGSTAmount;
    @BindView(R.id.tvAmount)
    CustomTextView loTvAmount;
    @BindView(R.id.tvCouponCodeTitle)
    CustomTextView loTvCouponCodeTitle;
    @BindView(R.id.tvRemoveCode)
    CustomTextView loTvRemoveCode;
    @BindView(R.id.tvTitle)
    CustomTextView loTvTitle;
    @BindView(R.id.ivImage)
    ImageView loIvImage;
    @BindView(R.id.btnApplyPromoCode)
    CustomAppCompatButton loBtnApplyPromoCode;
    @BindView(R.id.etApplyPromoCode)
    CustomEditText loEtApplyPromoCode;
    @BindView(R.id.rgSelectUserType)
    RadioGroup loRgSelectUserType;
    @BindView(R.id.tvTotalPayableAmount)
    CustomTextView loTvTotalPayableAmount;
    @BindView(R.id.btnPay)
    CustomAppCompatButton loBtnPay;
    @BindView(R.id.llApplyPromoCode)
    LinearLayout loLlApplyPromoCode;
    @BindView(R.id.rlPromoCode)
    RelativeLayout loRlPromoCode;
    /**
     * Handle of the most recent network call; every request method overwrites it, so onDestroy can
     * reach only the latest one.
     */
    Disposable disposable;
    /**
     * Course read from the arguments; its title, image and getSingleCourseAmount string fill the
     * screen, and that string must parse as a double or calculatePrice throws
     * NumberFormatException.
     */
    BuyCourseDetails courseDetails;
    private String methodTag = "1";
    /**
     * Code the server reported as applied by the last successful apply; a non-empty value makes
     * the next apply reset prices first and lets the remove link call the server.
     */
    private String mApplyCoded = "";
    /**
     * Trimmed text from the promo field at the last apply click; cleared after a successful remove
     * and sent as coupone_code in the success and cancel reports.
     */
    private String codeApply = "";
    /**
     * Discount amount from the last successful apply, shown negated in the code amount row.
     */
    private double discountPrice = 0.00;
    /**
     * Coupon type from the server: 0 selects a flat amount, any other value a percentage; -1 is
     * its value before any coupon answer arrives.
     */
    private int is_percentage = -1;
    private int discountRate;
    /**
     * Buy id from addBuyExamCourse; stays 0 until that call succeeds and is later sent as buy_id
     * in the success report.
     */
    private int mIsBuyId = 0;
    /**
     * Current payable total. calculatePrice sets it to the full course price and
     * calculateApplyCodePrice subtracts the discount, so its value depends on which of the two ran
     * last.
     */
    private double totalAmount;
    private PayUmoneySdkInitializer.PaymentParam mPaymentParams;
    /**
     * Built in launchPayUMoneyFlow and sent again as txnid by callSuccessApi and callCanceledApi.
     */
    private String txnId;
    /**
     * Course id from the arguments, sent as course_id in the purchase, coupon, success and cancel
     * requests.
     */
    String courseId;

    /**
     * Stores both inputs in the argument bundle under extra_data and extra_courses_id, the keys
     * onViewCreated reads back; arguments are kept by the framework when the fragment is
     * recreated.
     */
    public static Fragment getInstance(BuyCourseDetails courseDetails, String courseId) {
        Fragment fragment = new BuyExamCoursesFragments();
        Bundle b = new Bundle();
        b.putSerializable("extra_data", courseDetails);
        b.putString("extra_courses_id", courseId);
        fragment.setArguments(b);

        return fragment;
    }

    @Override
    public final int getLayoutResource() {
        return R.layout.fragments_buy_courses_check_out_layout;
    }

    List<String> stringList = new ArrayList<>();

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.rootView = view;
        Bundle mBundle = getArguments();
        if (mBundle != null) {
            courseDetails = (BuyCourseDetails) mBundle.getSerializable("extra_data");
            courseId = mBundle.getString("extra_courses_id");
            MainActivity.setTitle("Buy Course");
            loTvCouponCodeTitle.setText(Constants.COUPON_CODE_TITLE);
        }
        // setData reads the courseDetails field rather than its parameter, so it depends on the
        // assignment made from the arguments above.
        setData(courseDetails);
        // The pay button is made visible only for a logged-in user; otherwise it keeps the
        // visibility given in the layout.
        if (BaseApplication.getInstance().checkedLogin()){
            loBtnPay.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.btnApplyPromoCode, R.id.tvRemoveCode})
    void viewClickEvent(View view) {
        switch (view.getId()) {
            case R.id.btnApplyPromoCode:
                hideKeyboard();
                // Trimming makes a field holding only spaces count as empty, which leads to the
                // toast below.
                codeApply = loEtApplyPromoCode.getText().toString().trim();
                if (codeApply != null && !codeApply.equalsIgnoreCase("")) {
                    // The input row is hidden before the request and comes back only when the
                    // server answers that the code is rejected.
                    loLlApplyPromoCode.setVisibility(View.GONE);
                    // When a code is already applied, prices are reset to the full course price
                    // first, so the new discount is taken from the undiscounted total instead of
                    // stacking on the old one; codeApply was read before this reset clears the
                    // edit text.
                    if (mApplyCoded != null && !mApplyCoded.equalsIgnoreCase("")) {
                        calculatePrice(methodTag);
                    }
                    callApplyCouponCodeApi(true, codeApply);

                } else {
                    showToast("Please enter coupon code.");
                }
                break;
            case R.id.tvRemoveCode:
                hideKeyboard();
                // Removal needs a code the server has confirmed, so typed but unapplied text is
                // not enough.
                if (mApplyCoded == null || mApplyCoded.equalsIgnoreCase("")) {
                    showToast("Do not have any apply code, please first apply code.");
                } else {
                    callRemoveCouponCodeApi(true, mApplyCoded);
                }
                break;
        }
    }

    /**
     * Fills the title, price rows and image from the field. The image load is skipped when there
     * is no image path, leaving whatever the layout shows.
     */
    private void setData(BuyCourseDetails courseDetails) {
        loTvTitle.setText(this.courseDetails.getTitle());
        calculatePrice("1");
        if (this.courseDetails.getCourseImage() != null) {
            Glide.with(mBaseAppCompatActivity).load(this.courseDetails.getCourseImage()).into(loIvImage);
        }
    }

    /**
     * Restores the no-coupon state: hides the remove link and discount row, zeroes the discount
     * text, sets totalAmount to the full price, splits it into base and GST, and clears the promo
     * field and title. DecimalFormat(".##") keeps at most two decimals with half-even rounding.
     */
    private void calculatePrice(String position) {
        loTvRemoveCode.setVisibility(View.GONE);
        loRlPromoCode.setVisibility(View.GONE);
        // Appending the double 0.00 to a string prints 0.0 after the currency sign.
        loTvCodeAmount.setText(getResources().getString(R.string.Rs) + 0.00);
        double totalPayableAmount = Double.parseDouble(courseDetails.getSingleCourseAmount());
        totalAmount = Double.parseDouble(courseDetails.getSingleCourseAmount());
        loTvTotalPayableAmount.setText(getResources().getString(R.string.Rs) + new DecimalFormat(".##").format(totalPayableAmount));
        // The course price includes 18% GST; split it into base amount and tax
        double amount = (totalAmount * 100) / 118;
        loTvAmount.setText(getResources().getString(R.string.Rs) + new DecimalFormat(".##").format(amount));
        // Worked numbers: a price of 1180 gives amount 118000 / 118 = 1000 and GST 180; a price of
        // 999 gives about 846.61 and 152.39.
        loTvGSTAmount.setText(getResources().getString(R.string.Rs) + new DecimalFormat(".##").format(totalAmount - amount));
        // Unlike the rows above, this one appends the raw double, so a price of 1180 shows as
        // 1180.0.
        loTvTotalAmount.setText(getResources().getString(R.string.Rs) + totalAmount);
        loEtApplyPromoCode.setText("");
        loTvCouponCodeTitle.setText(Constants.COUPON_CODE_TITLE);
    }

    /**
     * Applies a discount already held in discountPrice to the current totalAmount. The base and
     * GST rows are filled before the subtraction, so they show the split of the pre-discount
     * total, while the total and payable rows show the reduced value. It expects totalAmount to
     * hold the full price, which calculatePrice provides.
     */
    private void calculateApplyCodePrice(String position, double codePrice) {
        double amount = (totalAmount * 100) / 118;
        loTvAmount.setText(getResources().getString(R.string.Rs) + new DecimalFormat(".##").format(amount));
        loTvGSTAmount.setText(getResources().getString(R.string.Rs) + new DecimalFormat(".##").format(totalAmount - amount));
        // Example: with totalAmount 1180, a 10 percent coupon gives codePrice 118 and a new total
        // of 1062; a flat coupon of 200 leaves 980.
        totalAmount = totalAmount - codePrice;
        // The row shows the field, and the only caller passes that same field as codePrice, so the
        // shown discount and the subtracted one agree.
        loTvCodeAmount.setText("-" + getResources().getString(R.string.Rs) + new DecimalFormat(".##").format(discountPrice));
        loTvTotalAmount.setText(getResources().getString(R.string.Rs) + new DecimalFormat(".##").format(totalAmount));
        loTvTotalPayableAmount.setText(getResources().getString(R.string.Rs) + new DecimalFormat(".##").format(totalAmount));
        loTvCouponCodeTitle.setText(Constants.APPLY_CODE_TITLE + " " + mApplyCoded);
    }

    @OnClick(R.id.btnPay)
    void viewClick() {
        hideKeyboard();
        // Payment starts by registering the purchase on the server; the SDK opens only after that
        // call succeeds.
        addBuyExamCourse(true);
    }

    /**
     * Registers the purchase of courseId with the user's token and login id as multipart parts. On
     * success it stores the buy id and opens the payment flow; on a negative answer it toasts the
     * server text; on a network failure it only hides the progress dialog. Without internet
     * nothing is sent.
     */
    private void addBuyExamCourse(boolean isShowProgressDialog) {
        if (!Common.isInternetAvailable(mBaseAppCompatActivity)) {
            showToast(getString(R.string.CONNECTION_ERROR));
        } else {
            showProgressDialog(isShowProgressDialog);
            // LinkedHashMap keeps the parts in insertion order.
            LinkedHashMap<String, RequestBody> map = new LinkedHashMap<>();
            map.put("token", RequestBody.create(MediaType.parse("multipart/form-data"), UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail().getToken()));
            map.put("login_id", RequestBody.create(MediaType.parse("multipart/form-data"), UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail().getVsLoginId()));
            map.put("course_id", RequestBody.create(MediaType.parse("multipart/form-data"), courseId));
            disposable = RxJava2ApiCallHelper.call(ApiFactory.getInstance(mBaseAppCompatActivity)
                    .provideService(UserServices.class)
                    .addBuyExamCourse(map), new RxJava2ApiCallback<AddBuyTestResponse>() {

                @Override
                public void onSuccess(AddBuyTestResponse response) {
                    hideProgressDialog();
                    LogUtils.LOGD(TAG, "onSuccess() called with: response = [" + response.toString() + "]");
                    if (response.getSuccess()) {
                        mIsBuyId = response.getBuyId();
                        launchPayUMoneyFlow();
                    } else {
                        showToast(response.getText());
                    }
                }

                @Override
                public void onFailed(Throwable t) {
                    hideProgressDialog();
                }
            });
        }
    }

    /**
     * Configures the SDK screen, builds the payment parameters from the stored profile and the
     * current totalAmount, signs them and starts the flow; the outcome comes back through
     * onActivityResult. Any exception from building, signing or starting is shown as a long toast
     * with its message.
     */
    private void launchPayUMoneyFlow() {
        PayUmoneyConfig payUmoneyConfig = PayUmoneyConfig.getInstance();

        payUmoneyConfig.setDoneButtonText("Done");
        payUmoneyConfig.setPayUmoneyActivityTitle(courseDetails.getTitle());
        payUmoneyConfig.disableExitConfirmation(true);
        // Go by the getters, not the local names: the email parameter gets getEmailAddress, the
        // first name gets getVsFullName, and the product name is the fixed text VISION TEST.
        UserDetails userDetails = UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail();

        PayUmoneySdkInitializer.PaymentParam.Builder builder = new PayUmoneySdkInitializer.PaymentParam.Builder();
        // Kept in a field so the later success and cancel reports carry the same id as the
        // payment.
        txnId = "TXNID" + System.currentTimeMillis();
        String phone = userDetails.getVsMobileNumber();
        String productName = userDetails.getVsFullName();
        String firstName = userDetails.getEmailAddress();
        AppEnvironment appEnvironment = BaseApplication.getInstance().getAppEnvironment();
        // The amount is String.valueOf of the double, so 1062 becomes 1062.0; the hash step reads
        // the amount back from the built parameter map instead of recomputing it.
        builder.setAmount(String.valueOf(totalAmount))
                .setTxnId(txnId)
                .setEmail(firstName)
                .setPhone(phone)
                .setProductName("VISION TEST")
                .setFirstName(productName)
                .setsUrl(appEnvironment.surl())
                .setfUrl(appEnvironment.furl())
                .setUdf1("")
                .setUdf2("")
                .setUdf3("")
                .setUdf4("")
                .setUdf5("")
                .setUdf6("")
                .setUdf7("")
                .setUdf8("")
                .setUdf9("")
                .setUdf10("")
                .setIsDebug(appEnvironment.debug())
                .setKey(appEnvironment.merchant_Key())
                .setMerchantId(appEnvironment.merchant_ID());

        try {
            mPaymentParams = builder.build();
            // Signing happens between build and start, so the parameters handed to the SDK already
            // carry the merchant hash.
            mPaymentParams = calculateServerSideHashAndInitiatePayment1(mPaymentParams);

            PayUmoneyFlowManager.startPayUMoneyFlow(mPaymentParams, mBaseAppCompatActivity, R.style.AppTheme, true);
        } catch (Exception e) {
            Toast.makeText(mBaseAppCompatActivity, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    // Builds the pipe-separated payment hash sequence and signs it with SHA-512
    private PayUmoneySdkInitializer.PaymentParam calculateServerSideHashAndInitiatePayment1(final PayUmoneySdkInitializer.PaymentParam paymentParam) {
        StringBuilder stringBuilder = new StringBuilder();
        // Fields are read from the built map by key; a key absent from the map makes get return
        // null, and string concatenation then writes the text null into the sequence.
        HashMap<String, String> params = paymentParam.getParams();
        stringBuilder.append(params.get("key") + "|");
        stringBuilder.append(params.get("txnid") + "|");
        stringBuilder.append(params.get("amount") + "|");
        stringBuilder.append(params.get("productInfo") + "|");
        stringBuilder.append(params.get("firstName") + "|");
        stringBuilder.append(params.get("email") + "|");
        stringBuilder.append(params.get("udf1") + "|");
        stringBuilder.append(params.get("udf2") + "|");
        stringBuilder.append(params.get("udf3") + "|");
        stringBuilder.append(params.get("udf4") + "|");
        // udf5 is followed by six pipes, its own separator plus five empty fields, before the salt
        // closes the sequence.
        stringBuilder.append(params.get("udf5") + "||||||");
        // Only the digest of the whole sequence is stored on the parameters; the salt itself is
        // not set on them here.
        stringBuilder.append(BaseApplication.getInstance().getAppEnvironment().salt());
        String hash = hashCal("SHA-512", stringBuilder.toString());
        paymentParam.setMerchantHash(hash);
        return paymentParam;
    }

    /**
     * Returns the digest of str's bytes as lowercase hex, two characters per byte, so SHA-512
     * gives 128 characters. getBytes uses the platform default charset, which is UTF-8 on Android.
     * An unknown algorithm name prints the stack trace and returns an empty string.
     */
    public static String hashCal(String type, String str) {
        byte[] hashSequence = str.getBytes();
        StringBuilder hexString = new StringBuilder();
        try {
            MessageDigest algorithm = MessageDigest.getInstance(type);
            algorithm.update(hashSequence);
            byte messageDigest[] = algorithm.digest();
            for (byte aMessageDigest : messageDigest) {
                // Masking with 0xFF maps a signed byte to 0 to 255: -1 becomes 255 and prints ff,
                // while 10 prints a, which the check below pads to 0a.
                String hex = Integer.toHexString(0xFF & aMessageDigest);
                if (hex.length() == 1) {
                    hexString.append("0");
                }
                hexString.append(hex);
            }
        } catch (NoSuchAlgorithmException nsae) {
            nsae.printStackTrace();
        }
        return hexString.toString();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the payment request with RESULT_OK and a non-null intent is handled; every other
        // result is ignored here.
        if (requestCode == PayUmoneyFlowManager.REQUEST_CODE_PAYMENT && resultCode == Activity.RESULT_OK && data != null) {
            TransactionResponse transactionResponse = data.getParcelableExtra(PayUmoneyFlowManager.INTENT_EXTRA_TRANSACTION_RESPONSE);
            ResultModel resultModel = data.getParcelableExtra("result");
            if (transactionResponse != null && transactionResponse.getPayuResponse() != null) {
                // A successful transaction is reported through callSuccessApi; any other status
                // shows the SDK message in a non-cancellable dialog and reports the cancellation
                // once the user taps OK.
                if (transactionResponse.getTransactionStatus().equals(TransactionResponse.TransactionStatus.SUCCESSFUL)) {
                    callSuccessApi(true);
                } else {

                    new AlertDialog.Builder(mBaseAppCompatActivity)
                            .setCancelable(false)
                            .setMessage(transactionResponse.getMessage())
                            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    callCanceledApi(true);
                                }
                            }).show();
                }
            } else if (resultModel != null && resultModel.getError() != null) {
                // Without a transaction response only a log line is written, and no success or
                // cancel report is sent.
                Log.d(TAG, "Error response : " + resultModel.getError().getTransactionResponse());
            } else {
                Log.d(TAG, "Both objects are null!");
            }
        }
    }

    /**
     * Asks the server to drop appliedCode. On success it brings back the input row and
     * recalculates full prices; on a negative answer it toasts the text and, when that text
     * matches the invalid-token text, clears the cache and shows the logout dialog.
     */
    private void callRemoveCouponCodeApi(boolean isShowProgressDialog, String appliedCode) {
        if (!Common.isInternetAvailable(mBaseAppCompatActivity)) {
            showToast(getString(R.string.CONNECTION_ERROR));
        } else {
            showProgressDialog(isShowProgressDialog);
            LinkedHashMap<String, RequestBody> map = new LinkedHashMap<>();
            map.put("token", RequestBody.create(MediaType.parse("multipart/form-data"), UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail().getToken()));
            map.put("login_id", RequestBody.create(MediaType.parse("multipart/form-data"), UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail().getVsLoginId()));
            map.put("coupon_code", RequestBody.create(MediaType.parse("multipart/form-data"), appliedCode));
            disposable = RxJava2ApiCallHelper.call(ApiFactory.getInstance(mBaseAppCompatActivity)
                    .provideService(UserServices.class)
                    .removeCode(map), new RxJava2ApiCallback<CouponCodeApplyResponse>() {
                @Override
                public void onSuccess(CouponCodeApplyResponse response) {
                    hideProgressDialog();
                    LogUtils.LOGD(TAG, "onSuccess() called with: response = [" + response.toString() + "]");
                    if (response.getSuccess()) {
                        loLlApplyPromoCode.setVisibility(View.VISIBLE);
                        loTvCouponCodeTitle.setText(Constants.COUPON_CODE_TITLE);
                        loTvRemoveCode.setVisibility(View.GONE);
                        loRlPromoCode.setVisibility(View.GONE);
                        // Clearing codeApply makes later success or cancel reports send an empty
                        // coupon code.
                        codeApply = "";
                        calculatePrice(methodTag);
                    } else {
                        showToast(response.getText());
                        // The comparison ignores case; the cache is cleared before the logout
                        // dialog appears.
                        if (Constants.INVALID_TOKEN_KEY.equalsIgnoreCase(response.getText())) {
                            BaseFragment.deleteCache(mBaseAppCompatActivity);
                            Common.showLogoutDialog(mBaseAppCompatActivity, response.getText());
                        }
                    }
                }

                @Override
                public void onFailed(Throwable t) {
                    hideProgressDialog();
                }
            });
        }
    }

    /**
     * Sends the code with the current totalAmount as course_price. On success
     * updateApplyCodeMethod computes and shows the discount; on rejection the input row returns
     * with the default title; on a network failure the input row stays hidden.
     */
    private void callApplyCouponCodeApi(boolean isShowProgressDialog, String promoCode) {
        if (!Common.isInternetAvailable(mBaseAppCompatActivity)) {
            showToast(getString(R.string.CONNECTION_ERROR));
        } else {
            showProgressDialog(isShowProgressDialog);
            LinkedHashMap<String, RequestBody> map = new LinkedHashMap<>();
            map.put("token", RequestBody.create(MediaType.parse("multipart/form-data"), UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail().getToken()));
            map.put("login_id", RequestBody.create(MediaType.parse("multipart/form-data"), UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail().getVsLoginId()));
            map.put("course_id", RequestBody.create(MediaType.parse("multipart/form-data"), courseId));
            // When a code was already applied, the click handler has just reset this to the full
            // price; on a first apply it is the value calculatePrice last set.
            map.put("course_price", RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(totalAmount)));
            map.put("coupon_code", RequestBody.create(MediaType.parse("multipart/form-data"), promoCode));
            disposable = RxJava2ApiCallHelper.call(ApiFactory.getInstance(mBaseAppCompatActivity)
                    .provideService(UserServices.class)
                    .applyTestSeriesExamCourseCode(map), new RxJava2ApiCallback<CouponCodeApplyResponse>() {
                @Override
                public void onSuccess(CouponCodeApplyResponse response) {
                    hideProgressDialog();
                    LogUtils.LOGD(TAG, "onSuccess() called with: response = [" + response.toString() + "]");
                    if (response.getSuccess()) {
                        updateApplyCodeMethod(response);
                    } else {
                        loLlApplyPromoCode.setVisibility(View.VISIBLE);
                        loTvCouponCodeTitle.setText(Constants.COUPON_CODE_TITLE);
                        showToast(response.getText());
                        if (Constants.INVALID_TOKEN_KEY.equalsIgnoreCase(response.getText())) {
                            BaseFragment.deleteCache(mBaseAppCompatActivity);
                            Common.showLogoutDialog(mBaseAppCompatActivity, response.getText());
                        }
                    }
                }

                @Override
                public void onFailed(Throwable t) {
                    loLlApplyPromoCode.setVisibility(View.GONE);
                    hideProgressDialog();
                }
            });
        }
    }

    /**
     * Shows the remove link and discount row, then turns the server's coupon value into an amount.
     * Example: value 10 with is_percentage 1 on a total of 1180 gives 11.8 * 10 = 118; with
     * is_percentage 0 the discount is just 10. The title shows the server's applied code, not the
     * typed text.
     */
    private void updateApplyCodeMethod(CouponCodeApplyResponse response) {
        loTvRemoveCode.setVisibility(View.VISIBLE);
        loRlPromoCode.setVisibility(View.VISIBLE);
        is_percentage = response.getIsPercentage();
        discountRate = response.getCouponValue();
        if (is_percentage == 0) {
            // Flat discount amount
            discountPrice = (response.getCouponValue());
        } else {
            // Percentage of the current total
            discountPrice = ((totalAmount / 100.00) * response.getCouponValue());
        }
        mApplyCoded = response.getAppliedCode();
        loTvCouponCodeTitle.setText(Constants.APPLY_CODE_TITLE + " " + mApplyCoded);
        // calculateApplyCodePrice subtracts from totalAmount, so it should run once per price
        // reset; a second run without a reset would take the discount twice.
        calculateApplyCodePrice(methodTag, discountPrice);
    }

    /**
     * Reports the paid purchase with the coupon text, txnId, buy id and the discounted
     * totalAmount. On success a non-cancellable dialog shows the server text; on a negative answer
     * only the invalid-token case gets a reaction, with no toast otherwise.
     */
    private void callSuccessApi(boolean isShowProgressDialog) {
        if (!Common.isInternetAvailable(mBaseAppCompatActivity)) {
            showToast(getString(R.string.CONNECTION_ERROR));
        } else {
            showProgressDialog(isShowProgressDialog);
            LinkedHashMap<String, RequestBody> map = new LinkedHashMap<>();
            map.put("token", RequestBody.create(MediaType.parse("multipart/form-data"), UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail().getToken()));
            map.put("login_id", RequestBody.create(MediaType.parse("multipart/form-data"), UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail().getVsLoginId()));
            map.put("course_id", RequestBody.create(MediaType.parse("multipart/form-data"), courseId));
            map.put("coupone_code", RequestBody.create(MediaType.parse("multipart/form-data"), codeApply));
            map.put("txnid", RequestBody.create(MediaType.parse("multipart/form-data"), txnId));
            map.put("buy_id", RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(mIsBuyId)));
            map.put("amount", RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(totalAmount)));

            disposable = RxJava2ApiCallHelper.call(ApiFactory.getInstance(mBaseAppCompatActivity)
                    .provideService(UserServices.class)
                    .successExamBuyCoursepayment(map), new RxJava2ApiCallback<PaymentSuccessResponse>() {
                @Override
                public void onSuccess(PaymentSuccessResponse paymentResponse) {
                    hideProgressDialog();
                    LogUtils.LOGD(TAG, "onSuccess() called with: response = [" + paymentResponse.toString() + "]");
                    if (paymentResponse.getSuccess()) {

                        new AlertDialog.Builder(mBaseAppCompatActivity)
                                .setCancelable(false)
                                .setMessage(paymentResponse.getText())
                                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // On OK the pay button is hidden, the stored profile is
                                        // marked as bought and saved back, and the broadcast goes
                                        // out, all before the screen is left.
                                        loBtnPay.setVisibility(View.GONE);
                                        UserDetails userDetails = UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail();
                                        userDetails.setVsIsBuy(Boolean.TRUE);
                                        UserPreference.getInstance(mBaseAppCompatActivity).setUserDetail(userDetails);
                                        sendInternalBroadcast();
                                        dialog.dismiss();
                                        // This screen is popped first and the toolbar title is
                                        // read afterwards, so the test list opens with whatever
                                        // title the toolbar shows once checkout is gone.
                                        mBaseAppCompatActivity.onBackPressed();
                                        String title=MainActivity.txt_title_toolbar.getText().toString();
                                        Fragment fragment = new FragmentsTestList();
                                        Bundle bundle=new Bundle();
                                        bundle.putString(FragmentsTestList.VIEW_TYPE, "Buy a Test Series");
                                        bundle.putString(FragmentsTestList.COURSE_ID, courseId);
                                        fragment.setArguments(bundle);
                                        mBaseAppCompatActivity.addFragment(fragment,true,title);
                                    }
                                }).show();
                    } else {
                        if (Constants.INVALID_TOKEN_KEY.equalsIgnoreCase(paymentResponse.getText())) {
                            BaseFragment.deleteCache(mBaseAppCompatActivity);
                            Common.showLogoutDialog(mBaseAppCompatActivity, paymentResponse.getText());
                        }
                    }
                }

                @Override
                public void onFailed(Throwable t) {
                    hideProgressDialog();
                }
            });
        }
    }

    /**
     * Sends a global broadcast with action com.jaltelio.setup and screen name Buy_Course; any
     * receiver registered for that action gets it.
     */
    public void sendInternalBroadcast() {
        Intent intent = new Intent();
        intent.setAction("com.jaltelio.setup");
        intent.putExtra("extra_screen_name", "Buy_Course");
        mBaseAppCompatActivity.sendBroadcast(intent);
    }

    /**
     * Reports a failed or cancelled payment with the same coupon text, txnId and amount as the
     * success report but without a buy id. On success it shows the server text and leaves the
     * screen after OK; on a negative answer only the invalid-token case gets a reaction.
     */
    private void callCanceledApi(boolean isShowProgressDialog) {
        if (!Common.isInternetAvailable(mBaseAppCompatActivity)) {
            showToast(getString(R.string.CONNECTION_ERROR));
        } else {
            showProgressDialog(isShowProgressDialog);
            LinkedHashMap<String, RequestBody> map = new LinkedHashMap<>();
            map.put("token", RequestBody.create(MediaType.parse("multipart/form-data"), UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail().getToken()));
            map.put("login_id", RequestBody.create(MediaType.parse("multipart/form-data"), UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail().getVsLoginId()));
            map.put("course_id", RequestBody.create(MediaType.parse("multipart/form-data"), courseId));
            map.put("coupone_code", RequestBody.create(MediaType.parse("multipart/form-data"), codeApply));
            map.put("txnid", RequestBody.create(MediaType.parse("multipart/form-data"), txnId));
            map.put("amount", RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(totalAmount)));

            disposable = RxJava2ApiCallHelper.call(ApiFactory.getInstance(mBaseAppCompatActivity)
                    .provideService(UserServices.class)
                    .canceledExamBuyCoursepayment(map), new RxJava2ApiCallback<PaymentSuccessResponse>() {
                @Override
                public void onSuccess(PaymentSuccessResponse paymentResponse) {
                    hideProgressDialog();
                    LogUtils.LOGD(TAG, "onSuccess() called with: response = [" + paymentResponse.toString() + "]");
                    if (paymentResponse.getSuccess()) {
                        new AlertDialog.Builder(mBaseAppCompatActivity)
                                .setCancelable(false)
                                .setMessage(paymentResponse.getText())
                                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        mBaseAppCompatActivity.onBackPressed();
                                    }
                                })
                                .show();
                    } else {
                        if (Constants.INVALID_TOKEN_KEY.equalsIgnoreCase(paymentResponse.getText())) {
                            BaseFragment.deleteCache(mBaseAppCompatActivity);
                            Common.showLogoutDialog(mBaseAppCompatActivity, paymentResponse.getText());
                        }
                    }
                }

                @Override
                public void onFailed(Throwable t) {
                    hideProgressDialog();
                }
            });
        }
    }

    /**
     * The null and isDisposed checks let this run when no request was ever sent or the last one is
     * already disposed.
     */
    private void disposeCall() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposal runs after the superclass teardown; requests older than the latest one are not
        // reachable through the field.
        disposeCall();
    }
}
