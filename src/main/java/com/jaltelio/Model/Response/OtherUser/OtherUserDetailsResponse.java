/*
 * Wraps one OtherUserDetails together with the success flag and the text, all filled in by Gson.
 */
package com.jaltelio.Model.Response.OtherUser;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Another user's profile (user/details); "data" is null on a failed answer.
 */
public class OtherUserDetailsResponse {
    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("text")
    @Expose
    private String text;
    @SerializedName("data")
    @Expose
    private OtherUserDetails data;

    /**
     * Boxed, so it is null if "success" is absent. Unboxing that null throws NullPointerException.
     */
    public Boolean getSuccess() {
        return success;
    }

    public String getText() {
        return text;
    }

    public OtherUserDetails getData() {
        return data;
    }
}
