package com.jaltelio.Model.Response.VSkatta;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A user found by the chat search; tapping it opens that user's profile.
 */
public class SearchUserDetails {
    @SerializedName("login_id")
    @Expose
    private String loginId;
    /**
     * The full name, shown as one line.
     */
    @SerializedName("full_name")
    @Expose
    private String name;
    @SerializedName("profile_image")
    @Expose
    private String image;

    public String getLoginId() {
        return loginId;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}
