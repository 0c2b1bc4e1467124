/*
 * Gson fills in a flag, a text and one BlogDetails object, which is the same type used for a list
 * row. The details screen and the list rows therefore read a post through the same getters.
 */
package com.jaltelio.Model.Response.MyBlogs;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One blog post (blog/details); "data" is null on a failed answer.
 */
public class MyBlogsDetailsResponse {
    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("text")
    @Expose
    private String text;
    @SerializedName("data")
    @Expose
    private BlogDetails blogDetails;

    /**
     * Boxed, so it is null when "success" is absent, and unboxing it then throws
     * NullPointerException.
     */
    public Boolean getSuccess() {
        return success;
    }

    public String getText() {
        return text;
    }

    public BlogDetails getBlogDetails() {
        return blogDetails;
    }
}
