package com.jaltelio.Model.Response.Ratings;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One user's rating of a lecture, with the review text.
 */
public class RatingData {
    @SerializedName("username")
    @Expose
    private String username;
    @SerializedName("user_image")
    @Expose
    private String userImage;
    @SerializedName("review")
    @Expose
    private String review;
    /**
     * Stars as decimal text, for example "4" or "3.5".
     */
    @SerializedName("rating")
    @Expose
    private String rating;

    public String getUsername() {
        return username;
    }

    public String getUserImage() {
        return userImage;
    }

    public String getReview() {
        return review;
    }

    /**
     * Parse with Float.parseFloat: "3.5" gives 3.5, while Integer.parseInt("3.5") throws
     * NumberFormatException. A null value throws NullPointerException, and empty text throws
     * NumberFormatException.
     */
    public String getRating() {
        return rating;
    }
}
