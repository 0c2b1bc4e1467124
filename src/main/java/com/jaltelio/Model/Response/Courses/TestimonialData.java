/*
 * Gson model of one testimonial with a title, an HTML description and an image, each filled only
 * by deserialization and read through its getter.
 */
package com.jaltelio.Model.Response.Courses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TestimonialData implements Serializable {
    @SerializedName("title")
    @Expose
    private String title;
    /**
     * HTML text.
     */
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * Stays null when the image key is absent from the JSON.
     */
    @SerializedName("image")
    @Expose
    private String image;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }
}
