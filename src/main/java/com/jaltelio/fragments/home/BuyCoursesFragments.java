/*
 * Runs the checkout screen for one course: it lists the non-zero price tiers as radio buttons,
 * shows each price split into base and GST parts, and applies or removes a coupon through the
 * server. The totalAmount field holds the current payable amount and is shared by the price
 * display, the coupon requests, the payment parameters and the final confirmation call. The pay
 * button first registers a purchase with the server and stores the returned buy id. It then starts
 * the PayUmoney payment flow with a locally computed SHA-512 hash. A successful result, received
 * in onActivityResult, is confirmed to the server with the same transaction id and buy id.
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
import android.util.TypedValue;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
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
import com.jaltelio.fragments.MyCoursesMainFragment;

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

/**
 * Reads its course and course id from the arguments set by getInstance. Each network call replaces
 * the single disposable field, which onDestroy disposes.
 */
public class BuyCoursesFragments extends BaseFragment {
    private static String TAG = LogUtils.makeLogTag(BuyCoursesFragments.class);
    View rootView;
    Disposable disposable;
    /**
     * Selected tier as a string tag: "1" maps to the single amount, "2" to the double amount and
     * any other value to the multiple amount. It is sent as course_for to the purchase and
     * confirmation calls.
     */
    private String methodTag = "1";
    /**
     * Code name returned by the server after a successful apply. It is the value sent when
     * removing a coupon, and it decides whether a new apply must first reset the price.
     */
    private String mApplyCoded = "";
    /**
     * Set just before the payment flow starts and sent again as txnid in the confirmation call, so
     * both requests refer to the same transaction.
     */
    private String txnId;
    @BindView(R.id.ivImage) ImageView loIvImage;
    @BindView(R.id.tvTitle) CustomTextView loTvTitle;
    @BindView(R.id.rgSelectUserType) RadioGroup loRgSelectUserType;
    @BindView(R.id.tvAmount) CustomTextView loTvAmount;
    @BindView(R.id.tvGSTAmount) CustomTextView loTvGSTAmount;
    @BindView(R.id.tvTotalAmount) CustomTextView loTvTotalAmount;
    @BindView(R.id.btnPay) CustomAppCompatButton loBtnPay;
    @BindView(R.id.etApplyPromoCode) CustomEditText loEtApplyPromoCode;
    @BindView(R.id.btnApplyPromoCode) CustomAppCompatButton loBtnApplyPromoCode;
    @BindView(R.id.tvCodeAmount) CustomTextView loTvCodeAmount;
    @BindView(R.id.tvRemoveCode) CustomTextView loTvRemoveCode;
    @BindView(R.id.rlPromoCode) RelativeLayout loRlPromoCode;
    @BindView(R.id.tvTotalPayableAmount) CustomTextView loTvTotalPayableAmount;
    @BindView(R.id.llApplyPromoCode) LinearLayout loLlApplyPromoCode;
    @BindView(R.id.tvCouponCodeTitle) CustomTextView loTvCouponCodeTitle;

    /**
     * Text typed into the coupon field. While it is non-empty, changing the tier reapplies the
     * discount instead of showing the plain price.
     */
    private String codeApply = "";
    /**
     * Discount in rupees for the current tier. calculateApplyCodePrice shows this field, not its
     * parameter, on the coupon line.
     */
    private double discountPrice = 0;
    /**
     * -1 means no coupon details are known, 0 means a flat discount, and any other value means a
     * percentage discount.
     */
    private int is_percentage = -1;
    private String coursesID;
    /**
     * Current payable amount. calculatePrice sets it to the tier's full price, and
     * calculateApplyCodePrice lowers it by the discount, so this is the amount sent to the payment
     * gateway.
     */
    private double totalAmount;
    /**
     * Raw coupon value kept so that a percentage discount can be worked out again from a new tier
     * price.
     */
    private int discountRate;
    BuyCourseDetails courseDetails;
    private PayUmoneySdkInitializer.PaymentParam mPaymentParams;
    List<String> userTypes = new ArrayList<>();
    /**
     * Buy id returned by the purchase call, passed back as buy_id when the payment is confirmed.
     */
    private int mIsBuyId = 0;

    /**
     * Puts the course details (as a Serializable) and the course id into the arguments under the
     * keys that onViewCreated reads back.
     */
    public static Fragment getInstance(BuyCourseDetails courseDetails, String courseId) {
        Fragment fragment = new BuyCoursesFragments();
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_data", courseDetails);
        bundle.putString("extra_courses_id", courseId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public final int getLayoutResource() {
        return R.layout.fragments_buy_courses_check_out_layout;
    }

    /**
     * Restores the course and id from the arguments before building the tier buttons, because
     * setData needs courseDetails and the views bound to the layout.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        rootView = view;
        Bundle bundle = getArguments();
        if (bundle != null) {
            courseDetails = (BuyCourseDetails) bundle.getSerializable("extra_data");
            coursesID = bundle.getString("extra_courses_id");
            MainActivity.setTitle("Buy Course");
            loTvCouponCodeTitle.setText(Constants.COUPON_CODE_TITLE);
        }
        setData(courseDetails);
        // Sets the pay button visible only for a logged-in user; this method never hides it.
        if (BaseApplication.getInstance().checkedLogin()) {
            loBtnPay.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Handles both coupon actions. Removal is only requested when a server-confirmed code exists;
     * otherwise a toast asks the user to apply one first.
     */
    @OnClick({R.id.tvRemoveCode, R.id.btnApplyPromoCode}) void viewClickEvent(View v) {
        switch (v.getId()) {
            case R.id.tvRemoveCode:
                hideKeyboard();
                if (mApplyCoded != null && !mApplyCoded.equalsIgnoreCase("")) {
                    callRemoveCouponCodeApi(true, mApplyCoded);
                } else {
                    showToast("Do not have any apply code, please first apply code.");
                }
                break;
            case R.id.btnApplyPromoCode:
                hideKeyboard();
                // Trimmed, so input made only of spaces counts as empty and shows the "enter
                // coupon code" toast.
                codeApply = loEtApplyPromoCode.getText().toString().trim();
                if (codeApply != null && !codeApply.equalsIgnoreCase("")) {
                    loLlApplyPromoCode.setVisibility(View.GONE);
                    // When a code was already applied, totalAmount has been lowered by it.
                    // calculatePrice restores the full tier price first, so the new request sends
                    // the undiscounted course_price and the new discount is taken from it.
                    if (mApplyCoded != null && !mApplyCoded.equalsIgnoreCase("")) {
                        calculatePrice(methodTag);
                    }
                    callApplyCouponCodeApi(true, codeApply);
                } else {
                    showToast("Please enter coupon code.");
                }
                break;
        }
    }

    /**
     * Adds one radio button per tier whose price string is not exactly "0", then shows the plain
     * price of the single tier. For example, prices "500", "0" and "900" give two buttons, "Single
     * User" and "Multi User".
     */
    private void setData(BuyCourseDetails courseDetails) {
        //add user type using double user, single user and multi user
        if (!courseDetails.getSingleCourseAmount().equalsIgnoreCase("0")) {
            userTypes.add("Single User");
        }
        if (!courseDetails.getDoubleCourseAmount().equalsIgnoreCase("0")) {
            userTypes.add("Double User");
        }
        if (!courseDetails.getMultipleCourseAmount().equalsIgnoreCase("0")) {
            userTypes.add("Multi User");
        }

        // All existing buttons are removed first so that the group only holds the buttons built
        // here.
        RadioGroup rg = (RadioGroup) rootView.findViewById(R.id.rgSelectUserType);
        rg.removeAllViews();
        for (int i = 0; i < userTypes.size(); i++) {
            RadioButton rdbtn = getRadioButton();
            // View ids start at 100 and follow the list position, so they stay distinct within the
            // group.
            rdbtn.setId(i + 100);
            rg.addView(rdbtn);
            // The first button is checked before its listener is attached, so no callback fires
            // for it. The initial figures come from calculatePrice("1") at the end of this method.
            if (i == 0) {
                rdbtn.setChecked(true);
            }
            rdbtn.setText(userTypes.get(i));
            // The tag is the position plus one, so the first button gets tag 1, the second tag 2
            // and the third tag 3. The listener turns this tag into methodTag.
            rdbtn.setTag(i + 1);
            rdbtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        // Only the newly checked button reacts, because the unchecked one receives
                        // isChecked false. totalAmount is reset to the full tier price before any
                        // discount is worked out.
                        methodTag = String.valueOf(buttonView.getTag());
                        if (methodTag.equalsIgnoreCase("1")) {
                            totalAmount = Double.parseDouble(courseDetails.getSingleCourseAmount());
                        } else if (methodTag.equalsIgnoreCase("2")) {
                            totalAmount = Double.parseDouble(courseDetails.getDoubleCourseAmount());
                        } else {
                            totalAmount = Double.parseDouble(courseDetails.getMultipleCourseAmount());
                        }
                        // When a coupon is typed and its type is known, the discount is reapplied
                        // to the new price. A flat coupon reuses discountPrice. A percentage
                        // coupon is recomputed: with a rate of 10 and a new price of 900, the
                        // discount becomes 90. With no known type the typed code is cleared and
                        // the plain price is shown.
                        if (codeApply != null && !codeApply.equalsIgnoreCase("")) {
                            if (is_percentage != -1) {
                                if (is_percentage == 0) {
                                    calculateApplyCodePrice(methodTag, discountPrice);
                                } else {
                                    calculateApplyCodePrice(methodTag, getDiscountAfterPercentage(totalAmount, discountRate));
                                }
                            } else {
                                codeApply = "";
                                calculatePrice(methodTag);
                            }
                        } else {
                            codeApply = "";
                            calculatePrice(methodTag);
                        }
                    }
                }
            });
        }

        loTvTitle.setText(this.courseDetails.getTitle());
        calculatePrice("1");
        if (this.courseDetails.getCourseImage() != null) {
            Glide.with(mBaseAppCompatActivity).load(this.courseDetails.getCourseImage()).into(loIvImage);
        }
    }

    /**
     * Shows the full price of the chosen tier with no coupon: it hides the coupon row and the
     * remove link, sets totalAmount to the tier price and clears the coupon input.
     */
    private void calculatePrice(String methodTag) {
        loTvRemoveCode.setVisibility(View.GONE);
        loRlPromoCode.setVisibility(View.GONE);
        // Concatenating the double 0.00 prints "0.0" after the currency symbol.
        loTvCodeAmount.setText(getResources().getString(R.string.Rs) + 0.00);
        double amount;

        if (methodTag.equalsIgnoreCase("1")) {
            amount = Double.parseDouble(courseDetails.getSingleCourseAmount());
            totalAmount = Double.parseDouble(courseDetails.getSingleCourseAmount());
        } else if (methodTag.equalsIgnoreCase("2")) {
            amount = Double.parseDouble(courseDetails.getDoubleCourseAmount());
            totalAmount = Double.parseDouble(courseDetails.getDoubleCourseAmount());
        } else {
            amount = Double.parseDouble(courseDetails.getMultipleCourseAmount());
            totalAmount = Double.parseDouble(courseDetails.getMultipleCourseAmount());
        }

        loTvTotalPayableAmount.setText(getResources().getString(R.string.Rs) + new DecimalFormat(".##").format(amount));
        // The price is treated as including 18% GST. For example, 1180 gives a base of 1000 and
        // GST of 180. DecimalFormat(".##") keeps at most two decimals and prints no decimal point
        // for whole numbers.
        double price = (totalAmount * 100) / 118;
        loTvAmount.setText(getResources().getString(R.string.Rs) + new DecimalFormat(".##").format(price));
        loTvGSTAmount.setText(getResources().getString(R.string.Rs) + new DecimalFormat(".##").format(totalAmount - price));
        loTvTotalAmount.setText(getResources().getString(R.string.Rs) + totalAmount);
        loEtApplyPromoCode.setText("");
        loTvCouponCodeTitle.setText(Constants.COUPON_CODE_TITLE);
    }

    /**
     * Shows the discounted figures. The base and GST split is taken from the price before the
     * discount, and only the total and payable lines show the reduced amount.
     */
    private void calculateApplyCodePrice(String methodTag, double discountPrice) {
        double price = (totalAmount * 100) / 118;
        loTvAmount.setText(getResources().getString(R.string.Rs) + new DecimalFormat(".##").format(price));
        loTvGSTAmount.setText(getResources().getString(R.string.Rs) + new DecimalFormat(".##").format(totalAmount - price));
        // For example, a total of 500 with a discount of 50 gives 450, which is shown as both the
        // total and the payable amount.
        double amount = totalAmount - discountPrice;

        // Uses the field, so callers pass the same value they stored there: updateApplyCodeMethod
        // sets it directly, and getDiscountAfterPercentage updates it before returning.
        loTvCodeAmount.setText("-" + getResources().getString(R.string.Rs) + new DecimalFormat(".##").format(this.discountPrice));

        loTvTotalAmount.setText(getResources().getString(R.string.Rs) + new DecimalFormat(".##").format(amount));

        loTvTotalPayableAmount.setText(getResources().getString(R.string.Rs) + new DecimalFormat(".##").format(amount));

        // From here on totalAmount includes the discount. This is why calculatePrice must run
        // before a discount is worked out again from it.
        totalAmount = amount;
        loTvCouponCodeTitle.setText(Constants.APPLY_CODE_TITLE + " " + mApplyCoded);
    }

    @OnClick(R.id.btnPay) void viewClick() {
        hideKeyboard();
        addBuyCourse(true);
    }

    /**
     * Registers the purchase with the server before payment. The payment flow only starts when the
     * response reports success; on a server rejection its text is shown, and a network failure
     * only closes the progress dialog.
     */
    private void addBuyCourse(boolean showProgress) {

        if (!Common.isInternetAvailable(mBaseAppCompatActivity)) {
            showToast(getString(R.string.CONNECTION_ERROR));
            return;
        }
        showProgressDialog(showProgress);

        LinkedHashMap<String, RequestBody> hashMap;
        hashMap = new LinkedHashMap<>();
        // Each field is sent as a multipart text part. The token and login id come from the stored
        // user details, so a logged-in user is required.
        hashMap.put("token", RequestBody.create(MediaType.parse("multipart/form-data"), UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail().getToken()));
        hashMap.put("login_id", RequestBody.create(MediaType.parse("multipart/form-data"), UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail().getVsLoginId()));
        hashMap.put("course_id", RequestBody.create(MediaType.parse("multipart/form-data"), coursesID));
        hashMap.put("course_for", RequestBody.create(MediaType.parse("multipart/form-data"), methodTag));

        disposable = RxJava2ApiCallHelper.call(ApiFactory.getInstance(mBaseAppCompatActivity).provideService(UserServices.class).addBuyExamCourse(hashMap),
                new RxJava2ApiCallback<AddBuyTestResponse>() {
                    @Override public void onSuccess(AddBuyTestResponse response) {
                        hideProgressDialog();
                        LogUtils.LOGD(TAG, "onSuccess() called with: response = [" + response.toString() + "]");
                        if (response.getSuccess()) {
                            // Stored before the payment starts so that callSuccessApi can send it
                            // back as buy_id.
                            mIsBuyId = response.getBuyId();
                            launchPayUMoneyFlow();
                        } else {
                            showToast(response.getText());
                        }
                    }

                    @Override public void onFailed(Throwable e) {
                        hideProgressDialog();
                    }
                });
    }

    /**
     * Builds a wrap-content radio button with a 7dp right margin. On a screen of density 2.0 that
     * is 14 pixels; the float from applyDimension is truncated by the int cast.
     */
    public RadioButton getRadioButton() {
        RadioButton rdbtn = new RadioButton(mBaseAppCompatActivity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Only the right margin is set, which spaces the buttons apart when they sit side by side.
        params.setMargins(0, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7, getResources().getDisplayMetrics()), 0);
        rdbtn.setLayoutParams(params);
        return rdbtn;
    }

    //payu integration code
    private void launchPayUMoneyFlow() {

        // Builds the payment parameters from totalAmount, the stored user details and the
        // environment's URLs, key and merchant id, then adds the hash and opens the payment
        // screen. Any exception from building or starting the flow is shown as a long toast and no
        // payment starts.
        PayUmoneyConfig payUmoneyConfig = PayUmoneyConfig.getInstance();

        //Use this to set your custom text on result screen button
        payUmoneyConfig.setDoneButtonText("Done");

        //Use this to set your custom title for the activity
        payUmoneyConfig.setPayUmoneyActivityTitle(courseDetails.getTitle());

        payUmoneyConfig.disableExitConfirmation(true);

        UserDetails userDetails = UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail();

        PayUmoneySdkInitializer.PaymentParam.Builder builder = new PayUmoneySdkInitializer.PaymentParam.Builder();

        // A transaction id is created from the current time in milliseconds for each attempt, for
        // example "TXNID" followed by 13 digits.
        txnId = "TXNID" + System.currentTimeMillis();
        // The amount uses the double's default string, so 450 is sent as "450.0". The hash reads
        // the same value back from the built parameters, so both stay equal.
        builder.setAmount(String.valueOf(totalAmount))                          // Payment amount
                .setTxnId(txnId)                                                                                          // Transaction ID
                .setPhone(userDetails.getVsMobileNumber())                                                   // User Phone number
                .setProductName("Vision Class")                                                   // Product Name or description
                .setFirstName(userDetails.getVsFullName())                              // User First name
                .setEmail(userDetails.getEmailAddress())                                                  // User Email ID
                .setsUrl(BaseApplication.getInstance().getAppEnvironment().surl())                    // Success URL (surl)
                .setfUrl(BaseApplication.getInstance().getAppEnvironment().furl())                // Failure URL (furl)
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
                .setIsDebug(BaseApplication.getInstance().getAppEnvironment().debug())                              // Integration environment - true (Debug)/ false(Production)
                .setKey(BaseApplication.getInstance().getAppEnvironment().merchant_Key())                       // Merchant key
                .setMerchantId(BaseApplication.getInstance().getAppEnvironment().merchant_ID());

        try {
            // The hash is built from the parameters after build(), so it uses exactly the values
            // the builder stored.
            mPaymentParams = builder.build();

            // The merchant hash must be set on the parameters before startPayUMoneyFlow receives
            // them.
            mPaymentParams = calculateServerSideHashAndInitiatePayment1(mPaymentParams);
            PayUmoneyFlowManager.startPayUMoneyFlow(mPaymentParams, mBaseAppCompatActivity, R.style.AppTheme, true);

        } catch (Exception e) {
            // some exception occurred
            Toast.makeText(mBaseAppCompatActivity, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Joins key, txnid, amount, productInfo, firstName, email and udf1 to udf5 with "|", then adds
     * six more separators and the environment's salt, hashes the result and stores it as the
     * merchant hash on the same object it returns.
     */
    private PayUmoneySdkInitializer.PaymentParam calculateServerSideHashAndInitiatePayment1(final PayUmoneySdkInitializer.PaymentParam paymentParam) {

        StringBuilder stringBuilder = new StringBuilder();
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
        // The five udf values set to "" are followed by six pipes, so the empty udf6 to udf10
        // fields and the salt all take their place in the sequence.
        stringBuilder.append(params.get("udf5") + "||||||");


        // The salt is added directly after the last separator.
        String hash = hashCal(stringBuilder.toString() + BaseApplication.getInstance().getAppEnvironment().salt());
        paymentParam.setMerchantHash(hash);

        return paymentParam;

    }

    /**
     * Returns the SHA-512 digest of the string as lowercase hex, 128 characters for 64 bytes. If
     * SHA-512 is not available the exception is ignored and an empty string is returned.
     */
    public static String hashCal(String str) {
        // getBytes uses the platform's default charset, so the hash depends on that encoding for
        // any characters outside ASCII.
        byte[] hashseq = str.getBytes();
        StringBuilder hexString = new StringBuilder();
        try {
            MessageDigest algorithm = MessageDigest.getInstance("SHA-512");
            algorithm.reset();

            algorithm.update(hashseq);
            byte messageDigest[] = algorithm.digest();

            for (byte aMessageDigest : messageDigest) {
                // Masking with 0xFF turns a negative byte into 0 to 255. A byte 0x0A gives "a",
                // and the added "0" makes it "0a", so every byte takes two characters.
                String hex = Integer.toHexString(0xFF & aMessageDigest);
                if (hex.length() == 1) hexString.append("0");
                hexString.append(hex);
            }

        } catch (NoSuchAlgorithmException ignored) {
        }
        return hexString.toString();
    }

    /**
     * Handles only the payment request with RESULT_OK and a non-null intent; any other result is
     * ignored without feedback.
     */
    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //         Result Code is -1 send from Payumoney activity
        if (requestCode == PayUmoneyFlowManager.REQUEST_CODE_PAYMENT && resultCode == Activity.RESULT_OK && data != null) {
            // The intent may carry a transaction response or a ResultModel. The transaction
            // response is checked first, and the ResultModel error is only logged.
            TransactionResponse transactionResponse = (TransactionResponse) data.getParcelableExtra(PayUmoneyFlowManager.INTENT_EXTRA_TRANSACTION_RESPONSE);
            ResultModel resultModel = (ResultModel) data.getParcelableExtra("result");
            // Check which object is non-null
            if (transactionResponse != null && transactionResponse.getPayuResponse() != null) {
                // On success the pay button is hidden so the same purchase cannot be paid again,
                // and the payment is then confirmed to the server.
                if (transactionResponse.getTransactionStatus().equals(TransactionResponse.TransactionStatus.SUCCESSFUL)) {
                    //Success Transaction
                    loBtnPay.setVisibility(View.GONE);
                    callSuccessApi(true);
                } else {
                    // A failed or cancelled transaction shows the gateway's message in a dialog
                    // that can only be closed with OK.
                    new AlertDialog.Builder(mBaseAppCompatActivity).setCancelable(false).setMessage(transactionResponse.getMessage()).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
                    //Failure Transaction
                }
            } else if (resultModel != null && resultModel.getError() != null) {
                Log.d(TAG, "Error response : " + resultModel.getError().getTransactionResponse());
            } else {
                Log.d(TAG, "Both objects are null!");
            }
        }
    }

    /**
     * Asks the server to drop the applied code. On success it shows the coupon input again, clears
     * the typed code and the coupon type, and restores the full tier price. On an invalid-token
     * reply the cache is cleared and the logout dialog is shown.
     */
    private void callRemoveCouponCodeApi(boolean showProgress, String applyCoded) {
        if (!Common.isInternetAvailable(mBaseAppCompatActivity)) {
            showToast(getString(R.string.CONNECTION_ERROR));
            return;
        }
        showProgressDialog(showProgress);

        LinkedHashMap<String, RequestBody> hashMap;
        hashMap = new LinkedHashMap<>();
        hashMap.put("token", RequestBody.create(MediaType.parse("multipart/form-data"), UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail().getToken()));
        hashMap.put("login_id", RequestBody.create(MediaType.parse("multipart/form-data"), UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail().getVsLoginId()));
        hashMap.put("coupon_code", RequestBody.create(MediaType.parse("multipart/form-data"), applyCoded));

        disposable = RxJava2ApiCallHelper.call(ApiFactory.getInstance(mBaseAppCompatActivity).provideService(UserServices.class).removeCode(hashMap),
                new RxJava2ApiCallback<CouponCodeApplyResponse>() {
                    @Override public void onSuccess(CouponCodeApplyResponse response) {
                        hideProgressDialog();
                        LogUtils.LOGD(TAG, "onSuccess() called with: response = [" + response.toString() + "]");
                        if (response.getSuccess()) {
                            loLlApplyPromoCode.setVisibility(View.VISIBLE);
                            loTvCouponCodeTitle.setText(Constants.COUPON_CODE_TITLE);
                            loTvRemoveCode.setVisibility(View.GONE);
                            loRlPromoCode.setVisibility(View.GONE);
                            // Clearing codeApply and setting is_percentage to -1 makes a later
                            // tier change show the plain price instead of reapplying a discount.
                            codeApply = "";
                            is_percentage = -1;
                            calculatePrice(methodTag);
                        } else {
                            showToast(response.getText());
                            if (Constants.INVALID_TOKEN_KEY.equalsIgnoreCase(response.getText())) {
                                BaseFragment.deleteCache(mBaseAppCompatActivity);
                                Common.showLogoutDialog(mBaseAppCompatActivity, response.getText());
                            }
                        }
                    }

                    @Override public void onFailed(Throwable e) {
                        hideProgressDialog();
                    }
                });
    }

    /**
     * Sends the typed code with the current totalAmount as course_price. On success the discount
     * is applied. When the server rejects the code, the input is shown again and its text is shown
     * as a toast. An invalid-token reply also clears the cache and shows the logout dialog.
     */
    private void callApplyCouponCodeApi(boolean showProgress, String codeApply) {
        if (!Common.isInternetAvailable(mBaseAppCompatActivity)) {
            showToast(getString(R.string.CONNECTION_ERROR));
            return;
        }
        showProgressDialog(showProgress);

        LinkedHashMap<String, RequestBody> hashMap;
        hashMap = new LinkedHashMap<>();
        hashMap.put("token", RequestBody.create(MediaType.parse("multipart/form-data"), UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail().getToken()));
        hashMap.put("login_id", RequestBody.create(MediaType.parse("multipart/form-data"), UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail().getVsLoginId()));
        hashMap.put("course_id", RequestBody.create(MediaType.parse("multipart/form-data"), coursesID));
        // This is the amount the server sees as the price; the click handler has already reset it
        // to the full tier price if a code was applied before.
        hashMap.put("course_price", RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(totalAmount)));
        hashMap.put("coupon_code", RequestBody.create(MediaType.parse("multipart/form-data"), codeApply));

        disposable = RxJava2ApiCallHelper.call(ApiFactory.getInstance(mBaseAppCompatActivity).provideService(UserServices.class).applyCode(hashMap),
                new RxJava2ApiCallback<CouponCodeApplyResponse>() {
                    @Override public void onSuccess(CouponCodeApplyResponse response) {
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

                    @Override public void onFailed(Throwable e) {
                        // On a network failure the coupon input, hidden when the request started,
                        // stays hidden.
                        loLlApplyPromoCode.setVisibility(View.GONE);
                        hideProgressDialog();
                    }
                });
    }

    /**
     * Shows the coupon row and the remove link, stores the coupon type and value, and works out
     * the discount in rupees before updating the figures. For example, a flat coupon of 100 on 500
     * gives 400. A percentage coupon of 10 on 500 gives 50 off, so 450.
     */
    private void updateApplyCodeMethod(CouponCodeApplyResponse response) {
        loTvRemoveCode.setVisibility(View.VISIBLE);
        loRlPromoCode.setVisibility(View.VISIBLE);
        is_percentage = response.getIsPercentage();
        // The raw value is kept even for flat coupons; it is only used as a rate when
        // is_percentage is not 0.
        discountRate = response.getCouponValue();
        if (is_percentage == 0) {
            discountPrice = response.getCouponValue();
        } else {
            // Dividing first keeps the result as a double: 500 / 100 * 10 gives 50.0.
            discountPrice = (totalAmount / 100) * response.getCouponValue();
        }
        mApplyCoded = response.getAppliedCode();
        loTvCouponCodeTitle.setText(Constants.APPLY_CODE_TITLE + " " + mApplyCoded);
        calculateApplyCodePrice(methodTag, discountPrice);
    }

    /**
     * Works out a percentage discount and also stores it in discountPrice, which
     * calculateApplyCodePrice then shows. For example, 900 and 10 give 90.0.
     */
    private double getDiscountAfterPercentage(double amount, int value) {
        discountPrice = (amount / 100) * value;
        return discountPrice;
    }

    /**
     * Confirms a completed payment with the server. On success it marks the stored user as a
     * buyer, sends the internal broadcast and shows the server's message. On a rejection only an
     * invalid-token reply is acted on, and a network failure only closes the progress dialog.
     */
    private void callSuccessApi(boolean showProgress) {
        if (!Common.isInternetAvailable(mBaseAppCompatActivity)) {
            showToast(getString(R.string.CONNECTION_ERROR));
            return;
        }
        showProgressDialog(showProgress);

        LinkedHashMap<String, RequestBody> hashMap;
        hashMap = new LinkedHashMap<>();
        hashMap.put("token", RequestBody.create(MediaType.parse("multipart/form-data"), UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail().getToken()));
        hashMap.put("login_id", RequestBody.create(MediaType.parse("multipart/form-data"), UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail().getVsLoginId()));
        hashMap.put("course_id", RequestBody.create(MediaType.parse("multipart/form-data"), coursesID));
        hashMap.put("course_for", RequestBody.create(MediaType.parse("multipart/form-data"), methodTag));
        // txnId and mIsBuyId come from the same purchase attempt, set in launchPayUMoneyFlow and
        // addBuyCourse.
        hashMap.put("txnid", RequestBody.create(MediaType.parse("multipart/form-data"), txnId));
        hashMap.put("buy_id", RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(mIsBuyId)));
        hashMap.put("amount", RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(totalAmount)));
        disposable = RxJava2ApiCallHelper.call(ApiFactory.getInstance(mBaseAppCompatActivity).provideService(UserServices.class).successBuyCoursepayment(hashMap),
                new RxJava2ApiCallback<PaymentSuccessResponse>() {
                    @Override public void onSuccess(PaymentSuccessResponse response) {
                        hideProgressDialog();
                        LogUtils.LOGD(TAG, "onSuccess() called with: response = [" + response.toString() + "]");
                        if (response.getSuccess()) {
                            // The user details are read, changed and written back, so the buyer
                            // flag stays stored in preferences after this screen closes.
                            UserDetails userDetails = UserPreference.getInstance(mBaseAppCompatActivity).getUserDetail();
                            userDetails.setVsIsBuy(Boolean.TRUE);
                            UserPreference.getInstance(mBaseAppCompatActivity).setUserDetail(userDetails);
                            sendInternalBroadcast();
                            new AlertDialog.Builder(mBaseAppCompatActivity).setCancelable(false).setMessage(response.getText()).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                @Override public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    mBaseAppCompatActivity.onBackPressed();
                                    // The current toolbar title is read after leaving this screen
                                    // and before the courses title is set. It is then passed to
                                    // addFragment along with the courses list.
                                    String title = MainActivity.txt_title_toolbar.getText().toString();
                                    MainActivity.setTitle(getString(R.string.TITLE_COURSES));
                                    Fragment fragment = MyCoursesMainFragment.getInstance();
                                    mBaseAppCompatActivity.addFragment(fragment, true, title);
                                }
                            }).show();

                        } else {
                            // Any other failure text is not shown to the user.
                            if (Constants.INVALID_TOKEN_KEY.equalsIgnoreCase(response.getText())) {
                                BaseFragment.deleteCache(mBaseAppCompatActivity);
                                Common.showLogoutDialog(mBaseAppCompatActivity, response.getText());
                            }
                        }
                    }

                    @Override public void onFailed(Throwable e) {
                        hideProgressDialog();
                    }
                });
    }

    /**
     * Sends a global broadcast with the action "com.jaltelio.setup" and the screen name
     * "Buy_Course", which any receiver registered for that action gets.
     */
    public void sendInternalBroadcast() {
        Intent intent = new Intent();
        intent.setAction("com.jaltelio.setup");
        intent.putExtra("extra_screen_name", "Buy_Course");
        mBaseAppCompatActivity.sendBroadcast(intent);
    }

    /**
     * Disposes only the subscription of the most recent call, since each request replaces the
     * field.
     */
    private void disposeCall() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * Runs after the parent's own teardown, so a response arriving after destruction does not
     * reach the callbacks of a request still in progress.
     */
    @Override public void onDestroy() {
        super.onDestroy();
        disposeCall();
    }
}
