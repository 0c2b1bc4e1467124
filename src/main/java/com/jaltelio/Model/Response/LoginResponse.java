package com.jaltelio.Model.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of login, registration and profile edit; data is null when success is false.
 */
public class LoginResponse {
    /**
     * success is boxed, so if (getSuccess()) throws NullPointerException when the key is missing.
     * Compare it with Boolean.TRUE.
     */
    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("text")
    @Expose
    private String text;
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
