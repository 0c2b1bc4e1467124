package com.jaltelio.Model.Response.VSkatta;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One chat of the user's chat list: the other user and the messages so far. Serializable, as the
 * chat screen gets it whole in its Intent.
 */
public class ChatUserDetails implements Serializable {
    @SerializedName("chat_id")
    @Expose
    private String chatId;
    /**
     * The other user's login id.
     */
    @SerializedName("login_id")
    @Expose
    private String loginId;
    @SerializedName("first_name")
    @Expose
    private String firstName;
    @SerializedName("last_name")
    @Expose
    private String lastName;
    @SerializedName("profile_image")
    @Expose
    private String image;
    /**
     * "Active", or "Deactive" while the chat is blocked; never null.
     */
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("conversation")
    @Expose
    private List<ConversationData> conversationData = null;

    public String getChatId() {
        return chatId;
    }

    public String getLoginId() {
        return loginId;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getImage() {
        return image;
    }

    public String getStatus() {
        return status;
    }

    public List<ConversationData> getConversationData() {
        return conversationData;
    }
}
