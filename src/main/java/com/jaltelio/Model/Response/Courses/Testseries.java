/*
 * Gson model of one course entry in a course list, holding its id, title, image, price and three
 * status flags, all as strings. The flags keep the server's text form, so a check must compare
 * text such as "1". A missing key leaves the field null, which equals no string.
 */
package com.jaltelio.Model.Response.Courses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Testseries implements Serializable {
    /**
     * Kept as text, so compare ids with equals, not with ==.
     */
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
     * The price stays text as sent; parse it before any arithmetic.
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
     * "1" when the user bought it.
     */
    @SerializedName("is_buy_testseries")
    @Expose
    private String isBuyTestseries;

    public String getCourseId() {
        return courseId;
    }

    public String getTitle() {
        return title;
    }

    public String getCourseImage() {
        return courseImage;
    }

    public String getSingleCourseAmount() {
        return singleCourseAmount;
    }

    public String getIsBlocked() {
        return isBlocked;
    }

    public String getCourseType() {
        return courseType;
    }

    public String getIsBuyTestseries() {
        return isBuyTestseries;
    }
}
