/*
 * Maps a JSON reply into one object via Gson: a success flag, message text, a numeric coupon
 * value, a numeric is_percentage marker and the applied code. Each field has a plain getter and
 * setter.
 */
package com.jaltelio.Model.Response.CoupnsData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CouponCodeApplyResponse {
    /**
     * success is a boxed Boolean that stays null when the key is absent, so test it with
     * Boolean.TRUE.equals(getSuccess()) rather than unboxing it.
     */
    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("text")
    @Expose
    private String text;
    /**
     * is_percentage is kept as an Integer, not a Boolean, so callers compare its numeric value.
     * Like coupon_value, it is null when its key is missing.
     */
    @SerializedName("is_percentage")
    @Expose
    private Integer isPercentage;
    @SerializedName("coupon_value")
    @Expose
    private Integer couponValue;
    @SerializedName("applied_code")
    @Expose
    private String appliedCode;

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Integer getIsPercentage() {
        return isPercentage;
    }

    public void setIsPercentage(Integer isPercentage) {
        this.isPercentage = isPercentage;
    }

    public Integer getCouponValue() {
        return couponValue;
    }

    public void setCouponValue(Integer couponValue) {
        this.couponValue = couponValue;
    }

    public String getAppliedCode() {
        return appliedCode;
    }

    public void setAppliedCode(String appliedCode) {
        this.appliedCode = appliedCode;
    }
}
