/*
 * Gson model of the member list answer: a success flag, a message text and the members under the
 * JSON key data. The list stays null when data is absent.
 */
package com.jaltelio.Model.Response.CMember;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CMemberListResponse {
    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("text")
    @Expose
    private String text;
    @SerializedName("data")
    @Expose
    private List<CMemberDatails> cDetails = null;

    public Boolean getSuccess() {
        return success;
    }

    public String getText() {
        return text;
    }

    public List<CMemberDatails> getCDetails() {
        return cDetails;
    }
}
