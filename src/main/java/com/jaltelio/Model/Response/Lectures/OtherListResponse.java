package com.jaltelio.Model.Response.Lectures;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The playlist of the lecture screen (other/list): the lectures of the subject, in order; the list
 * is null when "data" is absent.
 */
public class OtherListResponse {
    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("text")
    @Expose
    private String text;
    /**
     * Gson builds this as an ArrayList, so rows can be updated in place and stay in the server's
     * order.
     */
    @SerializedName("data")
    @Expose
    private List<LecturesListData> data = null;

    public Boolean getSuccess() {
        return success;
    }

    public String getText() {
        return text;
    }

    public List<LecturesListData> getData() {
        return data;
    }
}
