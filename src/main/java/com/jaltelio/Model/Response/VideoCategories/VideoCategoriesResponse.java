package com.jaltelio.Model.Response.VideoCategories;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The categories of the free demo videos (demo/videos/category); the list is null when "data" is
 * absent.
 */
public class VideoCategoriesResponse {
    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("text")
    @Expose
    private String text;
    @SerializedName("data")
    @Expose
    private List<VideoCategoriesData> data = null;

    public Boolean getSuccess() {
        return success;
    }

    public String getText() {
        return text;
    }

    public List<VideoCategoriesData> getData() {
        return data;
    }
}
