package com.jaltelio.Model.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The plain answer of the calls that only report an outcome: success and a text to show.
 */
public class CommnResponse {
    /**
     * Null when the field is missing; Boolean.TRUE.equals treats that as failure.
     */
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
