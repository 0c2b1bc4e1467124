package com.jaltelio.Model.Response.CoupnsData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One coupon code of a course.
 */
public class CourseList {
    @SerializedName("coupon_name")
    @Expose
    private String couponName;
    /**
     * Amount in rupees, as text.
     */
    @SerializedName("coupon_value")
    @Expose
    private String couponValue;
    /**
     * "0" until the code is used.
     */
    @SerializedName("is_redeem")
    @Expose
    private String isRedeem;

    public String getCouponName() {
        return couponName;
    }

    /**
     * Text; parse it before any arithmetic, so "50" becomes 50.
     */
    public String getCouponValue() {
        return couponValue;
    }

    /**
     * Compare it as text: "0".equals(getIsRedeem()) also copes with null.
     */
    public String getIsRedeem() {
        return isRedeem;
    }
}
