package com.jaltelio.Model.Response.SubjectList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A subject of a course, or a lecture of the viewing history; a subject row carries title and
 * image, a history row lectureTitle and lectureImage, and both carry the ids that open the lecture
 * screen (for a subject, lectureId is its first lecture). Serializable, as a subject is handed to
 * its lecture list in the arguments.
 */
public class SubjectDataList implements Serializable {
    /**
     * All ids here are text, while NotificationData holds subject and lecture ids as Integer;
     * convert with String.valueOf before matching.
     */
    @SerializedName("subject_id")
    @Expose
    private String subjectId;
    @SerializedName("course_id")
    @Expose
    private String courseId;
    @SerializedName("lecture_id")
    @Expose
    private String lectureId;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("lecture_title")
    @Expose
    private String lectureTitle;
    /**
     * Gson fills only the keys present, so a history row's title and image stay null, as do a
     * subject row's lecture fields.
     */
    @SerializedName("lecture_image")
    @Expose
    private String lectureImage;
    /**
     * Never null on a subject row, which shows it from 1000 up.
     */
    @SerializedName("viewer_counts")
    @Expose
    private Integer viewerCounts;

    public String getSubjectId() {
        return subjectId;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getLectureId() {
        return lectureId;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getLectureTitle() {
        return lectureTitle;
    }

    public String getLectureImage() {
        return lectureImage;
    }

    /**
     * May be null on history rows; unboxing it there throws NullPointerException.
     */
    public Integer getViewerCounts() {
        return viewerCounts;
    }
}
