package com.jaltelio.Model.Response.VideoCategories;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The free demo videos of one category (demo/category/videos); the list is null when "data" is
 * absent.
 */
public class VideoCatIdListResponse {
    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("text")
    @Expose
    private String text;
    @SerializedName("data")
    @Expose
    private List<VideoData> videoData = null;

    public Boolean getSuccess() {
        return success;
    }

    public String getText() {
        return text;
    }

    public List<VideoData> getVideoData() {
        return videoData;
    }
}
