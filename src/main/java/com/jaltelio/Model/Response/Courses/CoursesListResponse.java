package com.jaltelio.Model.Response.Courses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of every home section; each section fills its own list of data.
 */
public class CoursesListResponse {
    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("text")
    @Expose
    private String text;
    /**
     * Null when the answer carries no "data" object. Each section reads only its own list from it.
     */
    @SerializedName("data")
    @Expose
    private HomeAllData data;

    public Boolean getSuccess() {
        return success;
    }

    public String getText() {
        return text;
    }

    public HomeAllData getData() {
        return data;
    }
}
