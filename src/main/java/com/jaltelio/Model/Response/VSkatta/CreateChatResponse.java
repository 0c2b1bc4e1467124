package com.jaltelio.Model.Response.VSkatta;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The answer of chat/create: the id of the chat with the receiver (the existing one when there is
 * one already).
 */
public class CreateChatResponse {
    @SerializedName("success")
    @Expose
    private Boolean status;
    @SerializedName("text")
    @Expose
    private String text;
    @SerializedName("chat_id")
    @Expose
    private String chatId;

    public Boolean getStatus() {
        return status;
    }

    public String getText() {
        return text;
    }

    public String getChatId() {
        return chatId;
    }
}
