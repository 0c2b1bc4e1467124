package com.jaltelio.Model.Response.VideoCategories;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A free demo video. categoryVideo is the YouTube video id, which the
 * player plays and which also names the thumbnail used when image is empty.
 */
public class VideoData {
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("category_video")
    @Expose
    private String categoryVideo;

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getCategoryVideo() {
        return categoryVideo;
    }
}
