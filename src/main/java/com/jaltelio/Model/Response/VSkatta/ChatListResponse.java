/*
 * Gson fills the success flag, a text and a list of ChatUserDetails rows, one row per chat.
 */
package com.jaltelio.Model.Response.VSkatta;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The user's chats (chat/list); the list is null when "data" is absent.
 */
public class ChatListResponse {
    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("text")
    @Expose
    private String text;
    /**
     * An empty JSON array gives an empty list, not null. Callers therefore meet both an empty list
     * and null.
     */
    @SerializedName("data")
    @Expose
    private List<ChatUserDetails> data = null;

    public Boolean getSuccess() {
        return success;
    }

    public String getText() {
        return text;
    }

    public List<ChatUserDetails> getData() {
        return data;
    }
}
