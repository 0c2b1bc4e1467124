package com.jaltelio.Model.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of buy/testseries: a purchase is opened before the payment flow starts.
 */
public class AddBuyTestResponse {
    /**
     * Null when the field is missing; unboxing it then throws.
     */
    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("text")
    @Expose
    private String text;
    /**
     * Id of the pending purchase that the payment result is reported against.
     */
    @SerializedName("buy_id")
    @Expose
    private Integer buyId;

    public Boolean getSuccess() {
        return success;
    }

    public String getText() {
        return text;
    }

    /**
     * Null when the answer has no buy_id; unboxing it then throws.
     */
    public Integer getBuyId() {
        return buyId;
    }
}
