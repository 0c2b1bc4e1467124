/*
 * Gson model of the career list answer: a success flag, a message text and the categories under
 * the JSON key data, which Gson binds to careerDetails. The list is null when data is missing.
 */
package com.jaltelio.Model.Response.Careers;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CareerListResponse {
    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("text")
    @Expose
    private String text;
    @SerializedName("data")
    @Expose
    private List<CareerDetails> careerDetails = null;

    public Boolean getSuccess() {
        return success;
    }

    public String getText() {
        return text;
    }

    public List<CareerDetails> getCareerDetails() {
        return careerDetails;
    }
}
