/*
 * Gson model of one reply: the area id fields, the replier's name and picture, the text, its time
 * string, the like state and count, and a reply count. A device-only flag for the reply box is the
 * one field without @SerializedName.
 */
package com.jaltelio.Model.Response.Comment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A reply shown under its comment.
 */
public class ChildCommentDetails {
    /**
     * Only the id of the comment's own area (lecture, news, download or blog) is set.
     */
    @SerializedName("lecture_comment_id")
    @Expose
    private String lectureCommentId;
    @SerializedName("news_comment_id")
    @Expose
    private String newsCommentId;
    @SerializedName("download_comment_id")
    @Expose
    private String downloadCommentId;
    @SerializedName("blog_comment_id")
    @Expose
    private String blogCommentId;
    /**
     * The JSON keys spell replay and coment exactly as the server sends them. Renaming a key here
     * breaks binding, while the Java field names can change freely.
     */
    @SerializedName("replay_username")
    @Expose
    private String replayUsername;
    @SerializedName("comments")
    @Expose
    private String comments;
    @SerializedName("replay_user_image")
    @Expose
    private String replayUserImage;
    /**
     * The time stays a string as sent; nothing here parses it.
     */
    @SerializedName("replay_coment_time")
    @Expose
    private String replayComentTime;
    /**
     * 1 when the signed-in user liked it; compared with ==, so it must be present.
     */
    @SerializedName("replay_is_like")
    @Expose
    private Integer replayIsLike;
    /**
     * Typed Integer, so it is null when the key is missing, and unboxing a missing value throws
     * NullPointerException.
     */
    @SerializedName("replay_like_count")
    @Expose
    private Integer replayLikeCount;
    @SerializedName("replay_is_replay")
    @Expose
    private Integer replayIsReplay;
    /**
     * Whether the reply box is open; kept on the device only.
     */
    private boolean childSelected;

    public String getLectureCommentId() {
        return lectureCommentId;
    }

    public String getNewsCommentId() {
        return newsCommentId;
    }

    public String getDownloadCommentId() {
        return downloadCommentId;
    }

    public String getBlogCommentId() {
        return blogCommentId;
    }

    public String getReplayUsername() {
        return replayUsername;
    }

    public String getComments() {
        return comments;
    }

    public String getReplayUserImage() {
        return replayUserImage;
    }

    public String getReplayComentTime() {
        return replayComentTime;
    }

    public Integer getReplayIsLike() {
        return replayIsLike;
    }

    public Integer getReplayLikeCount() {
        return replayLikeCount;
    }

    public Integer getReplayIsReplay() {
        return replayIsReplay;
    }

    /**
     * The flag defaults to false for each freshly parsed reply, so reply boxes start closed after
     * every load.
     */
    public boolean getChildSelected() {
        return childSelected;
    }

    public void setChildSelected(boolean childSelected) {
        this.childSelected = childSelected;
    }
}
