package com.jaltelio.Model.Response.Lectures;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One lecture as the lecture screen shows it (lecture_details): its title, duration, overview,
 * the subject's total time, the video to play and the like, love, view and download counts. The
 * counts and flags are boxed, so a missing key reads null.
 */
public class LecturesDetailsResponse {
    /**
     * Test with Boolean.TRUE.equals(getSuccess()); a missing key would otherwise throw on
     * unboxing.
     */
    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("text")
    @Expose
    private String text;
    @SerializedName("lecture_id")
    @Expose
    private String lectureId;
    @SerializedName("title")
    @Expose
    private String title;
    /**
     * Minutes as text, as in the playlist rows.
     */
    @SerializedName("duration")
    @Expose
    private String duration;
    /**
     * HTML.
     */
    @SerializedName("overview")
    @Expose
    private String overview;
    /**
     * The running time of all the subject's lectures, as text to show, for example "2 Hr 15 Min".
     */
    @SerializedName("total_time")
    @Expose
    private String totalTime;
    /**
     * The video: the URL of an mp4 file, or the id of a YouTube video (no "/" in it); empty when
     * there is none yet.
     */
    @SerializedName("url_mp4")
    @Expose
    private String urlmp4;
    /**
     * "yyyy-MM-dd HH:mm:ss"; while it is ahead of now the screen shows "Coming Soon" instead of
     * the video.
     */
    @SerializedName("publish_date")
    @Expose
    private String publishDate;
    /**
     * The counts are boxed, so adding 1 to a null count throws NullPointerException. Check for
     * null before updating a count shown on screen.
     */
    @SerializedName("like_count")
    @Expose
    private Integer likeCount;
    @SerializedName("love_count")
    @Expose
    private Integer loveCount;
    @SerializedName("view_count")
    @Expose
    private Integer viewCount;
    @SerializedName("download_count")
    @Expose
    private Integer downloadCount;
    /**
     * 1 when the signed-in user has liked (loved) the lecture, else 0.
     */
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

    public String getLectureId() {
        return lectureId;
    }

    public String getTitle() {
        return title;
    }

    public String getDuration() {
        return duration;
    }

    public String getOverview() {
        return overview;
    }

    /**
     * Show this as it arrives; it is already formatted text and does not parse as a number.
     */
    public String getTotalTime() {
        return totalTime;
    }

    /**
     * A missing key gives null, which is neither empty nor an id. Test for null before checking
     * for "/".
     */
    public String getUrlmp4() {
        return urlmp4;
    }

    /**
     * A SimpleDateFormat built without a zone parses this in the device's default time zone, which
     * decides when "Coming Soon" ends.
     */
    public String getPublishDate() {
        return publishDate;
    }

    public Integer getLikeCount() {
        return likeCount;
    }

    public Integer getLoveCount() {
        return loveCount;
    }

    public Integer getViewCount() {
        return viewCount;
    }

    public Integer getDownloadCount() {
        return downloadCount;
    }

    /**
     * Compare with Integer.valueOf(1).equals(...) or check for null first, because == 1 unboxes
     * and throws on null.
     */
    public Integer getIsLike() {
        return isLike;
    }

    public Integer getIsLove() {
        return isLove;
    }
}
