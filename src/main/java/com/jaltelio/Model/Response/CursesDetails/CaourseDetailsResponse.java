package com.jaltelio.Model.Response.CursesDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of course/details. No screen calls that endpoint, so nothing reads these fields.
 */
public class CaourseDetailsResponse {
    /**
     * There are no getters, so neither field can be read outside this class.
     */
    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("text")
    @Expose
    private String text;
}
