package com.jaltelio.Model.Response.VSkatta;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The answer of loading (load/chat/message) and sending (chat/message) a chat message: "data" is
 * the chat's newest message, or the message just sent; null when there is none.
 */
public class ChatConversationResponse {
    /**
     * Key "success" maps to a field named status, read through getStatus(); other responses read
     * the same key through getSuccess().
     */
    @SerializedName("success")
    @Expose
    private Boolean status;
    @SerializedName("text")
    @Expose
    private String text;
    @SerializedName("data")
    @Expose
    private ConversationData data;

    public Boolean getStatus() {
        return status;
    }

    public String getText() {
        return text;
    }

    public ConversationData getData() {
        return data;
    }
}
