package com.jaltelio.Model.Response.MyCourse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A titled web link shown under a course, blog post or PDF; a tap opens it in the browser.
 * Serializable because it travels inside BuyCourseDetails.
 */
public class ExtraLink implements Serializable {
    /**
     * Any field added must be Serializable too, or writing a BuyCourseDetails that holds this link
     * throws NotSerializableException.
     */
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("link")
    @Expose
    private String link;

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }
}
