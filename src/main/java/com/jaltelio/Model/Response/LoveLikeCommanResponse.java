package com.jaltelio.Model.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of every like, comment and reply write: only the outcome and a text to show.
 */
public class LoveLikeCommanResponse {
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
