/*
 * Gson model of one latest-video entry: an image value and a video id, both set only by parsing
 * because the class has no setters.
 */
package com.jaltelio.Model.Response.Courses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LatestVideoData implements Serializable {
    @SerializedName("image")
    @Expose
    private String image;
    /**
     * YouTube video id; empty when there is no video.
     */
    @SerializedName("category_video")
    @Expose
    private String categoryVideo;

    public String getImage() {
        return image;
    }

    /**
     * Null, not empty, when category_video is absent from the JSON.
     */
    public String getCategoryVideo() {
        return categoryVideo;
    }
}
