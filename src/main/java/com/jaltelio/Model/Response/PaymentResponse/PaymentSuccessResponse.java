package com.jaltelio.Model.Response.PaymentResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The answer of reporting a payment's outcome (buy/course/success and the test series success and
 * canceled calls): whether the server recorded it, and a text to show.
 */
public class PaymentSuccessResponse {
    /**
     * Null when the key is missing; test with Boolean.TRUE.equals(getSuccess()) so a missing key
     * reads as not recorded.
     */
    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("text")
    @Expose
    private String text;

    public Boolean getSuccess() {
        return success;
    }

    public String getText() {
        return text;
    }
}
