/*
 * Holds one notification as Gson reads it from JSON. It has no setters, so callers only read it.
 * The type string picks which id getter applies. Every id is a boxed Integer that stays null when
 * its key is absent, so a caller checks the one id its type needs before unboxing it.
 */
package com.jaltelio.Model.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NotificationData {
    /**
     * What the notification opens: lecture, exam, course, current_affair, download, blog or
     * demovideo.
     */
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("title")
    @Expose
    private String title;
    /**
     * Sent as "dd-MM-yyyy HH:mm".
     */
    @SerializedName("publish_date")
    @Expose
    private String publishDate;
    @SerializedName("icon")
    @Expose
    private String icon;
    /**
     * Only the id that matches the type is set; the others stay null.
     */
    @SerializedName("category_id")
    @Expose
    private Integer categoryId;
    @SerializedName("news_id")
    @Expose
    private Integer newsId;
    @SerializedName("course_id")
    @Expose
    private Integer courseId;
    @SerializedName("exam_id")
    @Expose
    private Integer examId;
    @SerializedName("exam_type")
    @Expose
    private String examType;
    @SerializedName("subject_id")
    @Expose
    private Integer subjectId;
    @SerializedName("lecture_id")
    @Expose
    private Integer lectureId;
    @SerializedName("download_id")
    @Expose
    private Integer downloadId;
    @SerializedName("blog_id")
    @Expose
    private Integer blogId;

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returned as sent and not parsed. Its pattern differs from the blog's "yyyy-MM-dd HH:mm:ss",
     * so one SimpleDateFormat cannot read both. Parsing this one needs "dd-MM-yyyy HH:mm".
     */
    public String getPublishDate() {
        return publishDate;
    }

    public String getIcon() {
        return icon;
    }

    public Integer getCategoryId() {
        return categoryId;
    }

    public Integer getNewsId() {
        return newsId;
    }

    public Integer getCourseId() {
        return courseId;
    }

    public Integer getExamId() {
        return examId;
    }

    public String getExamType() {
        return examType;
    }

    public Integer getSubjectId() {
        return subjectId;
    }

    public Integer getLectureId() {
        return lectureId;
    }

    public Integer getDownloadId() {
        return downloadId;
    }

    /**
     * This is an Integer here, while BlogDetails keeps blog_id as a String. String.valueOf on a
     * null Integer gives the text "null", so test for null before turning it into a request id.
     */
    public Integer getBlogId() {
        return blogId;
    }
}
