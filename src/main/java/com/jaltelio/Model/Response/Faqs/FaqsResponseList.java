/*
 * Gson envelope of the FAQ list: a success flag, a message text and the FaqsData entries under the
 * data key.
 */
package com.jaltelio.Model.Response.Faqs;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FaqsResponseList {
    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("text")
    @Expose
    private String text;
    /**
     * Null when the data key is absent; an empty JSON array gives an empty list.
     */
    @SerializedName("data")
    @Expose
    private List<FaqsData> data = null;

    public Boolean getSuccess() {
        return success;
    }

    public String getText() {
        return text;
    }

    public List<FaqsData> getData() {
        return data;
    }
}
