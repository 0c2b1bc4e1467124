/*
 * Gson model of the coupon answer: a success flag, a message text and, under key data, one
 * CouponList per course, each carrying that course's codes. The list is null when data is missing.
 */
package com.jaltelio.Model.Response.CoupnsData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CoupensListResponse {
    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("text")
    @Expose
    private String text;
    @SerializedName("data")
    @Expose
    private List<CouponList> couponList = null;

    public Boolean getSuccess() {
        return success;
    }

    public String getText() {
        return text;
    }

    public List<CouponList> getCouponList() {
        return couponList;
    }
}
