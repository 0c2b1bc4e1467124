package com.jaltelio.Model.Response.AllCourses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.jaltelio.Model.Response.Courses.Coursdata;

import java.util.List;

/**
 * Answer of the course list, the test series course list and the member course list.
 */
public class AllCoursesListResponse {
    /**
     * Null when the field is missing; Boolean.TRUE.equals treats that as failure.
     */
    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("text")
    @Expose
    private String text;
    /**
     * Stays null, not empty, when the answer has no "data" array, so check it before iterating.
     */
    @SerializedName("data")
    @Expose
    private List<Coursdata> data = null;

    public Boolean getSuccess() {
        return success;
    }

    public String getText() {
        return text;
    }

    public List<Coursdata> getData() {
        return data;
    }
}
