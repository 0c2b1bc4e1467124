/*
 * Gson model of the answer to a reaction change: a success flag, a message text and a ReactionData
 * object read from key data into reactionData. That object is null when the key is absent.
 */
package com.jaltelio.Model.Response.CommentReaction;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReactionResponse {
    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("text")
    @Expose
    private String text;
    /**
     * The news item's reaction counts after the change.
     */
    @SerializedName("data")
    @Expose
    private ReactionData reactionData;

    public Boolean getSuccess() {
        return success;
    }

    public String getText() {
        return text;
    }

    public ReactionData getReactionData() {
        return reactionData;
    }
}
