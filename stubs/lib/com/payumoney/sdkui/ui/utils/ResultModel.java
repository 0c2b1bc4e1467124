/*
 * Stand-in for the PayUmoney SDK (billing): the flow's other result (extra "result"), set when the
 * flow ended with an error instead of a transaction. The stand-in flow always ends with a
 * transaction, so it never sends one; the type is here for the code that reads it.
 */
package com.payumoney.sdkui.ui.utils;

import android.os.Parcel;
import android.os.Parcelable;

import com.payumoney.core.response.PayumoneyError;

public class ResultModel implements Parcelable {

    private final PayumoneyError moError;

    public ResultModel(PayumoneyError error) {
        moError = error;
    }

    protected ResultModel(Parcel in) {
        moError = in.readInt() == 1 ? new PayumoneyError(in.readString()) : null;
    }

    public PayumoneyError getError() {
        return moError;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(moError == null ? 0 : 1);
        if (moError != null) {
            dest.writeString(moError.getTransactionResponse());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ResultModel> CREATOR = new Creator<ResultModel>() {
        @Override
        public ResultModel createFromParcel(Parcel in) {
            return new ResultModel(in);
        }

        @Override
        public ResultModel[] newArray(int size) {
            return new ResultModel[size];
        }
    };
}
