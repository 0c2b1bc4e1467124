/*
 * Gson model of a comment list answer: a success flag, a message text and the comments under key
 * data, bound to commentDetails. The list is null, not empty, when data is absent.
 */
package com.jaltelio.Model.Response.Comment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CommentsResponse {
    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("text")
    @Expose
    private String text;
    @SerializedName("data")
    @Expose
    private List<CommentDetails> commentDetails = null;

    public Boolean getSuccess() {
        return success;
    }

    public String getText() {
        return text;
    }

    public List<CommentDetails> getCommentDetails() {
        return commentDetails;
    }
}
