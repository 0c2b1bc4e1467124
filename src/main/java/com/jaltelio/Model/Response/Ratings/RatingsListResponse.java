package com.jaltelio.Model.Response.Ratings;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A page of a lecture's ratings (lecture/ratings); the list is null when "data" is absent.
 */
public class RatingsListResponse {
    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("text")
    @Expose
    private String text;
    /**
     * Gson builds an ArrayList for this List field, so an empty page arrives as an empty list and
     * a missing key as null.
     */
    @SerializedName("data")
    @Expose
    private List<RatingData> data = null;

    public Boolean getSuccess() {
        return success;
    }

    public String getText() {
        return text;
    }

    public List<RatingData> getData() {
        return data;
    }
}
