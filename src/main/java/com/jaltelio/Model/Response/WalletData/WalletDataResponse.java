package com.jaltelio.Model.Response.WalletData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The user's wallet (wallet/details): the amount earned, in rupees, as a number that may have a
 * fraction; null when the key is absent.
 */
public class WalletDataResponse {
    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("text")
    @Expose
    private String text;
    @SerializedName("wallet_amount")
    @Expose
    private Double walletAmount;

    public Boolean getSuccess() {
        return success;
    }

    public String getText() {
        return text;
    }

    public Double getWalletAmount() {
        return walletAmount;
    }
}
