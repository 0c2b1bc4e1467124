/*
 * Room entity for table videoVS, one row per video tied to a user and a course, with its path,
 * duration, and expiry, publish and download dates, all stored as strings. Room reads and writes
 * each public field as a column and fills _ID itself. The constructor without _ID suits rows not
 * yet inserted. No value is validated or parsed, so each is kept exactly as given.
 */
package com.jaltelio.newModel;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;

@Entity(tableName = "videoVS")
public class VideoData {

    @PrimaryKey(autoGenerate = true)
    public int _ID;
    public String userId;
    public String videoId;
    public String courseTitle;
    public String courseId;
    /**
     * Duration is text, not a number, so sorting on this column compares strings: "10" sorts
     * before "9".
     */
    public String courseDuration;
    public String vPath;
    /**
     * Expiry, publish and download dates are unparsed text, with no format or ordering check
     * applied here.
     */
    public String vExpiryDate;
    public String vPublishDate;
    public String vDownloadedDate;
    /**
     * Selection flag stored as a String rather than a boolean; no set of allowed values is fixed,
     * so any code comparing it must use the exact same text.
     */
    public String isSelected;

    @Ignore
    public VideoData(String userId, String videoId, String courseTitle, String courseId, String courseDuration, String vPath, String vExpiryDate, String vPublishDate, String vDownloadedDate, String isSelected) {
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

    /**
     * The only constructor Room can use to rebuild a row; it takes the stored _ID and then every
     * column in field declaration order.
     */
    public VideoData(int _ID, String userId, String videoId, String courseTitle, String courseId, String courseDuration, String vPath, String vExpiryDate, String vPublishDate, String vDownloadedDate, String isSelected) {
        this._ID = _ID;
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

    public int get_ID() {
        return _ID;
    }

    public void set_ID(int _ID) {
        this._ID = _ID;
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

    public String getIsSelected() {
        return isSelected;
    }

    /**
     * Accepts any string, including null, because nothing restricts this field to flag-like
     * values.
     */
    public void setIsSelected(String isSelected) {
        this.isSelected = isSelected;
    }
}
