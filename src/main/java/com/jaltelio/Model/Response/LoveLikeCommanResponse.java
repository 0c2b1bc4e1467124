package com.jaltelio.Model.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of every like, comment and reply write: only the outcome and a text to show.
 */
public class LoveLikeCommanResponse {
    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("text")
    @Expose
    private String text;
    /**
     * Only in the answer of lecture/like and lecture/love: the lecture's counts after the write
     * and whether the user now likes (loves) it (1) or not (0). Null in the other answers.
     */
    @SerializedName("like_count")
    @Expose
    private Integer likeCount;
    @SerializedName("love_count")
    @Expose
    private Integer loveCount;
    @SerializedName("is_like")
    @Expose
    private Integer isLike;
    @SerializedName("is_love")
    @Expose
    private Integer isLove;

    public Boolean getSuccess() {
        return success;
    }

    public String getText() {
        return text;
    }

    /**
     * Null in comment and reply answers, so unboxing these four values to int there throws
     * NullPointerException.
     */
    public Integer getLikeCount() {
        return likeCount;
    }

    public Integer getLoveCount() {
        return loveCount;
    }

    /**
     * Same 1/0 meaning as isLike and isLove in LecturesDetailsResponse.
     */
    public Integer getIsLike() {
        return isLike;
    }

    public Integer getIsLove() {
        return isLove;
    }
}
