package com.jaltelio.Model.Response.Lectures;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One lecture of the lecture screen's playlist (other/list). The annotated fields come from the
 * server; the rest is the row's own state (selection, publish and download progress), which
 * PrefUtils keeps together with them when it stores the list as JSON.
 */
public class LecturesListData {
    /**
     * The lecture's id; the offline video store (VideoDao) keys its rows by it.
     */
    @SerializedName("lecture_id")
    @Expose
    private String videoID;
    /**
     * The Java name videoID differs from the key. Only the annotation ties it to "lecture_id", and
     * VideoDao rows depend on that value.
     */
    @SerializedName("title")
    @Expose
    private String title;
    /**
     * Minutes as text, for example "5" or "45"; the playlist pads one digit with a leading zero.
     */
    @SerializedName("duration")
    @Expose
    private String duration;
    @SerializedName("url_mp4")
    @Expose
    private String urlmp4;
    /**
     * "yyyy-MM-dd HH:mm:ss"; a lecture published later than now shows as coming soon.
     */
    @SerializedName("publish_date")
    @Expose
    private String publishDate;
    /**
     * End of the course's access, "yyyy-MM-dd HH:mm:ss"; a downloaded copy expires with it.
     */
    @SerializedName("course_end_date")
    @Expose
    private String courseEndDate;

    private boolean selected;
    private boolean downloadSelected;
    private boolean published;
    /**
     * "1" and "3" show the download progress box, "4" marks a download the manager knows.
     */
    private String downloadStatus = "0";
    /**
     * Gson runs the no-argument constructor, so these starting values of "0" also hold for rows
     * parsed from the server.
     */
    private String status = "0";
    private int progress;
    private String downloadPerSize = "0";

    public String getVideoID() {
        return videoID;
    }

    public String getTitle() {
        return title;
    }

    public String getDuration() {
        return duration;
    }

    public String getUrlmp4() {
        return urlmp4;
    }

    public String getPublishDate() {
        return publishDate;
    }

    /**
     * Null when the key is missing. Parse it with the same pattern as publishDate before comparing
     * it with now.
     */
    public String getCourseEndDate() {
        return courseEndDate;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setDownloadSelected(boolean downloadSelected) {
        this.downloadSelected = downloadSelected;
    }

    /**
     * True while the publish date is still ahead (set by the playlist adapter when it binds the
     * row), so the lecture is not playable yet.
     */
    public boolean isPublished() {
        return published;
    }

    public void setPublished(boolean published) {
        this.published = published;
    }

    /**
     * Compare with equals: "1" and "3" show the progress box, and "4" marks a download the manager
     * knows.
     */
    public String getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(String downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getDownloadPerSize() {
        return downloadPerSize;
    }

    public void setDownloadPerSize(String downloadPerSize) {
        this.downloadPerSize = downloadPerSize;
    }
}
