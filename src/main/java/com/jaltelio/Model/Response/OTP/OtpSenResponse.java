package com.jaltelio.Model.Response.OTP;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.jaltelio.Model.Response.UserDetails;

/**
 * The answer of sending, resending and verifying a mobile OTP: whether it worked, and a text to
 * show when it did not.
 */
public class OtpSenResponse {
    /**
     * Shared by three calls, so a field added for one of them is simply null in the others'
     * answers.
     */
    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("text")
    @Expose
    private String text;
    /**
     * The verified user with its session token (verify/mobile_otp only); null otherwise.
     */
    @SerializedName("data")
    @Expose
    private UserDetails data;

    public Boolean getSuccess() {
        return success;
    }

    public String getText() {
        return text;
    }

    public UserDetails getData() {
        return data;
    }
}
