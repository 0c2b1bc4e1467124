/*
 * Carries only a flag and a text with no data object. Both are null when their keys are absent.
 */
package com.jaltelio.Model.Response.Ratings;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The answer of rating a lecture (lecture/rating/add).
 */
public class AddRateResponse {
    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("text")
    @Expose
    private String text;

    public Boolean getSuccess() {
        return success;
    }

    public String getText() {
        return text;
    }
}
