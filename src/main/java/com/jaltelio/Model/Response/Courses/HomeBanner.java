/*
 * Holds one home banner parsed by Gson, which exposes only the image value read from the JSON key
 * image.
 */
package com.jaltelio.Model.Response.Courses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HomeBanner implements Serializable {
    @SerializedName("image")
    @Expose
    private String image;

    public String getImage() {
        return image;
    }
}
