package com.jaltelio.Model.Response.MyBlogs;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A page of blog posts (blog/list); the list is null when "data" is absent.
 */
public class BlogsListResponse {
    /**
     * success is a boxed Boolean and is null when the key is missing; unboxing it in an if throws
     * NullPointerException.
     */
    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("text")
    @Expose
    private String text;
    @SerializedName("data")
    @Expose
    private List<BlogDetails> blogDetails = null;

    public Boolean getSuccess() {
        return success;
    }

    public String getText() {
        return text;
    }

    public List<BlogDetails> getBlogDetails() {
        return blogDetails;
    }
}
