/*
 * Gson model of one career category: its id, its parent's id, its name and its image, each read
 * from the JSON key above it. Every field is a String, so ids arrive as text and there are no
 * setters.
 */
package com.jaltelio.Model.Response.Careers;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CareerDetails {
    @SerializedName("category_id")
    @Expose
    private String categoryId;
    @SerializedName("parent_id")
    @Expose
    private String parentsId;
    @SerializedName("category_name")
    @Expose
    private String categoryName;
    @SerializedName("category_image")
    @Expose
    private String categoryImage;

    public String getCategoryId() {
        return categoryId;
    }

    public String getParentsId() {
        return parentsId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCategoryImage() {
        return categoryImage;
    }
}
