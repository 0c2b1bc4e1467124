/*
 * Stand-in for the PayUmoney SDK (billing): the outcome of one payment, handed back to the
 * calling activity under PayUmoneyFlowManager.INTENT_EXTRA_TRANSACTION_RESPONSE. It carries the
 * status, a message for the user, and the gateway's reply as JSON (payuResponse: status, txnid,
 * amount, ...).
 */
package com.payumoney.core.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class TransactionResponse implements Parcelable {

    public enum TransactionStatus {
        SUCCESSFUL,
        FAILED
    }

    private final TransactionStatus mTransactionStatus;
    private final String mPayuResponse;
    private final String mMessage;

    public TransactionResponse(TransactionStatus transactionStatus, String payuResponse, String message) {
        mTransactionStatus = transactionStatus;
        mPayuResponse = payuResponse;
        mMessage = message;
    }

    protected TransactionResponse(Parcel in) {
        mTransactionStatus = TransactionStatus.valueOf(in.readString());
        mPayuResponse = in.readString();
        mMessage = in.readString();
    }

    public TransactionStatus getTransactionStatus() {
        return mTransactionStatus;
    }

    public String getPayuResponse() {
        return mPayuResponse;
    }

    public String getMessage() {
        return mMessage;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mTransactionStatus.name());
        dest.writeString(mPayuResponse);
        dest.writeString(mMessage);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TransactionResponse> CREATOR = new Creator<TransactionResponse>() {
        @Override
        public TransactionResponse createFromParcel(Parcel in) {
            return new TransactionResponse(in);
        }

        @Override
        public TransactionResponse[] newArray(int size) {
            return new TransactionResponse[size];
        }
    };
}
