/*
 * Stand-in for the PayUmoney SDK (billing): the payment flow. No payment gateway can be reached,
 * so the flow shows nothing and answers UNPAID: it hands the calling activity a FAILED
 * transaction through its onActivityResult (request code REQUEST_CODE_PAYMENT, RESULT_OK, the
 * TransactionResponse under INTENT_EXTRA_TRANSACTION_RESPONSE; to its fragments' when the
 * activity has no onActivityResult of its own), as the real flow does when a payment does not go
 * through. Only a test's own call to setNextPaymentSucceeds(true) makes the
 * next flow (that one only) answer SUCCESSFUL.
 */
package com.payumoney.sdkui.ui.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.google.gson.JsonObject;
import com.payumoney.core.PayUmoneySdkInitializer;
import com.payumoney.core.entity.TransactionResponse;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PayUmoneyFlowManager {

    private static final String TAG = "PayUmoneyFlowManager";

    public static final int REQUEST_CODE_PAYMENT = 10000;
    public static final String INTENT_EXTRA_TRANSACTION_RESPONSE = "INTENT_EXTRA_TRANSACTION_RESPONSE";

    private static volatile boolean sNextPaymentSucceeds = false;

    private PayUmoneyFlowManager() {
    }

    /**
     * Test hook: when true, the next flow started (that one only) answers with a successful
     * payment. Nothing in the app calls it; the default is unpaid.
     */
    public static void setNextPaymentSucceeds(boolean succeeds) {
        sNextPaymentSucceeds = succeeds;
    }

    /**
     * Starts the payment for the given parameters. The result reaches the activity's
     * onActivityResult on the main thread after this call returns.
     */
    public static void startPayUMoneyFlow(PayUmoneySdkInitializer.PaymentParam paymentParam, final Activity activity,
                                          int style, boolean overrideResultScreen) {
        final boolean paid = sNextPaymentSucceeds;
        sNextPaymentSucceeds = false;

        HashMap<String, String> params = paymentParam.getParams();
        JsonObject payuResponse = new JsonObject();
        payuResponse.addProperty("status", paid ? "success" : "failure");
        payuResponse.addProperty("txnid", params.get("txnid"));
        payuResponse.addProperty("amount", params.get("amount"));
        payuResponse.addProperty("productinfo", params.get("productInfo"));
        payuResponse.addProperty("firstname", params.get("firstName"));
        payuResponse.addProperty("email", params.get("email"));
        payuResponse.addProperty("key", params.get("key"));
        payuResponse.addProperty("hash", params.get("hash"));
        payuResponse.addProperty("error_Message", paid ? "No Error" : "Payment not completed");

        TransactionResponse transactionResponse = new TransactionResponse(
                paid ? TransactionResponse.TransactionStatus.SUCCESSFUL : TransactionResponse.TransactionStatus.FAILED,
                payuResponse.toString(),
                paid ? "Transaction successful" : "Payment not completed. No amount was charged.");

        final Intent data = new Intent();
        data.putExtra(INTENT_EXTRA_TRANSACTION_RESPONSE, transactionResponse);

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                deliverResult(activity, data);
            }
        });
    }

    /**
     * Hands the result to the activity's onActivityResult, as the real flow's activity result
     * does. An activity that does not handle results itself (no onActivityResult of its own below
     * FragmentActivity) would drop it, so then the result goes to its added fragments instead,
     * the way an activity that forwards results to its fragments would pass it on.
     */
    private static void deliverResult(Activity activity, Intent data) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            Log.w(TAG, "activity gone, payment result dropped");
            return;
        }
        if (activity instanceof FragmentActivity && !handlesResults(activity.getClass())) {
            List<Fragment> fragments = ((FragmentActivity) activity).getSupportFragmentManager().getFragments();
            for (Fragment fragment : new ArrayList<>(fragments)) {
                if (fragment != null && fragment.isAdded()) {
                    fragment.onActivityResult(REQUEST_CODE_PAYMENT, Activity.RESULT_OK, data);
                }
            }
            return;
        }
        try {
            // onActivityResult is protected in Activity; the reflective call reaches the override.
            Method method = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
            method.setAccessible(true);
            method.invoke(activity, REQUEST_CODE_PAYMENT, Activity.RESULT_OK, data);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new IllegalStateException(cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot deliver the payment result", e);
        }
    }

    /**
     * Whether the activity class, below the framework's own classes, overrides onActivityResult.
     */
    private static boolean handlesResults(Class<?> activityClass) {
        for (Class<?> type = activityClass; type != null && type != FragmentActivity.class
                && type != Activity.class; type = type.getSuperclass()) {
            if (type.getName().startsWith("android.")) {
                continue;
            }
            try {
                type.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                return true;
            } catch (NoSuchMethodException ignored) {
                // look further up
            }
        }
        return false;
    }
}
