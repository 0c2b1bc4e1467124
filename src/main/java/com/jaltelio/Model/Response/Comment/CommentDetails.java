package com.jaltelio.Model.Response.Comment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A top-level comment (or, in the reply list, a reply) of a lecture, current affair, PDF or blog.
 */
public class CommentDetails {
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
     * In the reply list of a lecture comment this is the id that a like or reply is sent for.
     */
    @SerializedName("lecture_id")
    @Expose
    private String lectureId;
    /**
     * Shown as it is. The HTML or plain form of the text depends on the sender.
     */
    @SerializedName("username")
    @Expose
    private String username;
    @SerializedName("comments")
    @Expose
    private String comments;
    @SerializedName("user_image")
    @Expose
    private String userImage;
    /**
     * 1 when the signed-in user liked it; compared with ==, so it must be present.
     */
    @SerializedName("is_like")
    @Expose
    private Integer isLike;
    /**
     * An Integer that is null when missing, so unboxing it for display throws.
     */
    @SerializedName("like_count")
    @Expose
    private Integer likeCount;
    /**
     * Number of replies; 0 when there are none.
     */
    @SerializedName("is_replay")
    @Expose
    private Integer isReplay;
    /**
     * Replies; the list shows only the first.
     */
    @SerializedName("reply_comments")
    @Expose
    private List<ChildCommentDetails> replyComments = null;
    /**
     * Whether the reply box is open; kept on the device only.
     */
    private boolean selected;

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

    public String getLectureId() {
        return lectureId;
    }

    public String getUsername() {
        return username;
    }

    public String getComments() {
        return comments;
    }

    public String getUserImage() {
        return userImage;
    }

    public Integer getIsLike() {
        return isLike;
    }

    public Integer getLikeCount() {
        return likeCount;
    }

    public Integer getIsReplay() {
        return isReplay;
    }

    /**
     * Null when the answer has no "reply_comments" array. Check it and its size before reading the
     * first entry.
     */
    public List<ChildCommentDetails> getReplyComments() {
        return replyComments;
    }

    public boolean getSelected() {
        return selected;
    }

    /**
     * This is not sent to the server. A reload creates new objects with selected set to false.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
