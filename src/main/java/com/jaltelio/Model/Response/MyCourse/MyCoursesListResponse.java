package com.jaltelio.Model.Response.MyCourse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.jaltelio.Model.Response.Courses.Coursdata;

import java.util.List;

/**
 * The courses the user has bought (buy/courses), as the same rows as the course catalogue.
 */
public class MyCoursesListResponse {
    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("text")
    @Expose
    private String text;
    /**
     * Rows use the catalogue's Coursdata type, so a change to Coursdata or its keys changes this
     * parse too.
     */
    @SerializedName("data")
    @Expose
    private List<Coursdata> coursdata = null;

    public Boolean getSuccess() {
        return success;
    }

    public String getText() {
        return text;
    }

    public List<Coursdata> getCoursdata() {
        return coursdata;
    }
}
