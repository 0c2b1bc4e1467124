package com.jaltelio.Model.Response.VSkatta;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One chat message. Serializable, as it travels inside ChatUserDetails.
 */
public class ConversationData implements Serializable {
    /**
     * The chat screen orders messages by comparing these ids as strings, so the server gives them
     * one fixed width (zero-padded), for example "000042".
     */
    @SerializedName("message_id")
    @Expose
    private String messageId;
    /**
     * The sender's login id; never null.
     */
    @SerializedName("login_id")
    @Expose
    private String loginId;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("sender_image")
    @Expose
    private String senderImaeg;

    public String getMessageId() {
        return messageId;
    }

    public String getLoginId() {
        return loginId;
    }

    public String getMessage() {
        return message;
    }

    public String getSenderImaeg() {
        return senderImaeg;
    }
}
