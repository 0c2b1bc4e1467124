/*
 * Gson reads the unread-count answer into a flag, a text and one count, with no setters.
 */
package com.jaltelio.Model.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PendingMessageCounts {
    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("text")
    @Expose
    private String text;
    /**
     * Unread chat messages of the user.
     */
    @SerializedName("total_pending_counts")
    @Expose
    private Integer totalPendingCounts;

    public Boolean getSuccess() {
        return success;
    }

    public String getText() {
        return text;
    }

    /**
     * Boxed, and null when the key is absent. Unboxing that null for a badge throws
     * NullPointerException.
     */
    public Integer getTotalPendingCounts() {
        return totalPendingCounts;
    }
}
