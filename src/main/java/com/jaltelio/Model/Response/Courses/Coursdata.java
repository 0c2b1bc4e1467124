package com.jaltelio.Model.Response.Courses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Serializable, so it can travel in an Intent or Bundle. Every field type here is serializable
 * too.
 */
public class Coursdata implements Serializable {
    @SerializedName("course_id")
    @Expose
    private String courseId;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("course_image")
    @Expose
    private String courseImage;
    /**
     * Price in rupees, as text.
     */
    @SerializedName("single_course_amount")
    @Expose
    private String singleCourseAmount;
    /**
     * "1" when the course is blocked.
     */
    @SerializedName("is_blocked")
    @Expose
    private String isBlocked;
    /**
     * "0" for a test series course, "1" for a video course.
     */
    @SerializedName("course_type")
    @Expose
    private String courseType;
    /**
     * 1 when the user bought the course; compared with ==, so it must be present.
     */
    @SerializedName("is_buy")
    @Expose
    private Integer isBuy;
    /**
     * "yyyy-MM-dd HH:mm:ss"; a bought course expires after it.
     */
    @SerializedName("end_date")
    @Expose
    private String endDate;
    /**
     * "0" when admission is closed.
     */
    @SerializedName("course_status")
    @Expose
    private String courseStatus;
    @SerializedName("no_of_user")
    @Expose
    private String noOfUser;
    @SerializedName("total_members")
    @Expose
    private String totalMembers;
    /**
     * Receipt link shown while below 2; compared with <, so it must be present on the My courses
     * list.
     */
    @SerializedName("course_pdf_download")
    @Expose
    private Integer coursePdfDownload;
    /**
     * URL of the purchase receipt.
     */
    @SerializedName("pdf_download")
    @Expose
    private String pdfDownload;
    @SerializedName("total_test_series")
    @Expose
    private Integer totalTestSeries;
    /**
     * Number of subjects, as text.
     */
    @SerializedName("subject")
    @Expose
    private String subject;

    public String getCourseId() {
        return courseId;
    }

    public String getTitle() {
        return title;
    }

    public String getCourseImage() {
        return courseImage;
    }

    /**
     * Text such as "499". Parse it before comparing or adding; a null or non-numeric value makes
     * the parse throw.
     */
    public String getSingleCourseAmount() {
        return singleCourseAmount;
    }

    /**
     * The string flags here and in getCourseType and getCourseStatus must be compared with equals,
     * for example "1".equals(getIsBlocked()), never with ==.
     */
    public String getIsBlocked() {
        return isBlocked;
    }

    public String getCourseType() {
        return courseType;
    }

    /**
     * Unboxing a missing value for the == 1 test throws, so the answer must always send it.
     */
    public Integer getIsBuy() {
        return isBuy;
    }

    /**
     * Parse it with SimpleDateFormat("yyyy-MM-dd HH:mm:ss"). The text carries no time zone, so the
     * device's zone applies.
     */
    public String getEndDate() {
        return endDate;
    }

    public String getCourseStatus() {
        return courseStatus;
    }

    public String getNoOfUser() {
        return noOfUser;
    }

    public String getTotalMembers() {
        return totalMembers;
    }

    /**
     * Unboxing a missing value for the < 2 test throws; see the field comment.
     */
    public Integer getCoursePdfDownload() {
        return coursePdfDownload;
    }

    public String getPdfDownload() {
        return pdfDownload;
    }

    /**
     * An Integer that is null when missing, so unboxing it for display throws.
     */
    public Integer getTotalTestSeries() {
        return totalTestSeries;
    }

    /**
     * Text such as "4"; parse it before arithmetic.
     */
    public String getSubject() {
        return subject;
    }
}
