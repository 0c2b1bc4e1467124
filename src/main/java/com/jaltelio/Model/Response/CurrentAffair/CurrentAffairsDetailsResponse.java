/*
 * Gson envelope of one current-affairs item: a success flag, a message text and one
 * CurrentAffairDetails read from the data key.
 */
package com.jaltelio.Model.Response.CurrentAffair;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CurrentAffairsDetailsResponse {
    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("text")
    @Expose
    private String text;
    @SerializedName("data")
    @Expose
    private CurrentAffairDetails currentAffairDetails;

    /**
     * Boxed, so it is null when success is missing; test it with Boolean.TRUE.equals rather than
     * unboxing it.
     */
    public Boolean getSuccess() {
        return success;
    }

    public String getText() {
        return text;
    }

    public CurrentAffairDetails getCurrentAffairDetails() {
        return currentAffairDetails;
    }
}
