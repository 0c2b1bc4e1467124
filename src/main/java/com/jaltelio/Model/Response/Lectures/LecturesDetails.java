package com.jaltelio.Model.Response.Lectures;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One row of a subject's lecture list. The ids are strings, as the lecture screen reads them back
 * from its Intent extras with getStringExtra.
 */
public class LecturesDetails {
    /**
     * Gson reads a JSON number into a String field as its text, so numeric ids still arrive here
     * as strings.
     */
    @SerializedName("lecture_id")
    @Expose
    private String lectureId;
    @SerializedName("subject_id")
    @Expose
    private String subjectId;
    @SerializedName("course_id")
    @Expose
    private String courseId;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("image")
    @Expose
    private String image;

    public String getLectureId() {
        return lectureId;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Null when "image" is missing, so an image loader receives null rather than an empty URL.
     */
    public String getImage() {
        return image;
    }
}
