/*
 * Holds one video row in memory. DBManager.getData fills it from a VSTUDY row, copying _primary_id
 * into _ID and each text column into the matching string field. isSelected is a flag that lives
 * only on the object and is never read from or written to the table.
 */
package com.jaltelio.DataBases;

public class VideoModel {

    /**
     * Each string field mirrors a TEXT column and is null until it is set.
     */
    private String userId;
    private String videoId;
    private String courseTitle;
    private String courseId;
    private String courseDuration;
    private String vPath;
    private String vExpiryDate;
    private String vPublishDate;
    private String vDownloadedDate;

    /**
     * Reports the in-memory selection flag, which starts false unless setSelected or the full
     * constructor sets it.
     */
    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    private boolean isSelected;

    /**
     * Leaves every string null, _ID at 0 and isSelected false; getData then fills the fields
     * through the setters.
     */
    public VideoModel(){
    }

    /**
     * Sets every field at once, including the selection flag.
     */
    public VideoModel(long _id,String userId, String videoId, String courseTitle, String courseId,
                      String courseDuration, String vPath, String vExpiryDate,
                      String vPublishDate, String vDownloadedDate, boolean isSelected) {
        this._ID = _id;
        this.userId = userId;
        this.videoId = videoId;
        this.courseTitle = courseTitle;
        this.courseId = courseId;
        this.courseDuration = courseDuration;
        this.vPath = vPath;
        this.vExpiryDate = vExpiryDate;
        this.vPublishDate = vPublishDate;
        this.vDownloadedDate = vDownloadedDate;
        this.isSelected = isSelected;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public void setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getCourseDuration() {
        return courseDuration;
    }

    public void setCourseDuration(String courseDuration) {
        this.courseDuration = courseDuration;
    }

    public String getvPath() {
        return vPath;
    }

    public void setvPath(String vPath) {
        this.vPath = vPath;
    }

    public long get_ID() {
        return _ID;
    }

    public void set_ID(long _ID) {
        this._ID = _ID;
    }

    /**
     * Holds the VSTUDY _primary_id, which DBManager.insert sets equal to the numeric video id, so
     * this is the key that delete and updateVideoExpiredDate expect.
     */
    private long _ID;

    public String getvExpiryDate() {
        return vExpiryDate;
    }

    public void setvExpiryDate(String vExpiryDate) {
        this.vExpiryDate = vExpiryDate;
    }

    public String getvPublishDate() {
        return vPublishDate;
    }

    public void setvPublishDate(String vPublishDate) {
        this.vPublishDate = vPublishDate;
    }

    public String getvDownloadedDate() {
        return vDownloadedDate;
    }

    public void setvDownloadedDate(String vDownloadedDate) {
        this.vDownloadedDate = vDownloadedDate;
    }
}
