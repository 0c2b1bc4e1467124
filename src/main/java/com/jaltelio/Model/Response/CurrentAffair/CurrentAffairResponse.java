/*
 * Gson envelope of the current-affairs list: a success flag, a message text and the
 * CurrentAffairData rows under the data key.
 */
package com.jaltelio.Model.Response.CurrentAffair;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CurrentAffairResponse {
    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("text")
    @Expose
    private String text;
    /**
     * Null when the data key is absent, because the initializer is null.
     */
    @SerializedName("data")
    @Expose
    private List<CurrentAffairData> data = null;

    public Boolean getSuccess() {
        return success;
    }

    public String getText() {
        return text;
    }

    public List<CurrentAffairData> getData() {
        return data;
    }
}
