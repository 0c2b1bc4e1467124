/*
 * Gson model of one member in the member list answer: user id, username and picture URL. Each is
 * read from the JSON key above it and exposed only through a getter.
 */
package com.jaltelio.Model.Response.CMember;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CMemberDatails {
    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("username")
    @Expose
    private String username;
    /**
     * Picture URL; empty when the member has none.
     */
    @SerializedName("profile")
    @Expose
    private String profile;

    public String getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public String getProfile() {
        return profile;
    }
}
