package com.jaltelio.Model.Response.CoupnsData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A course with the coupon codes the user holds for it.
 */
public class CouponList {
    @SerializedName("course_name")
    @Expose
    private String courseName;
    /**
     * The course's coupon codes.
     */
    @SerializedName("course_list")
    @Expose
    private List<CourseList> courseList = null;

    public String getCourseName() {
        return courseName;
    }

    /**
     * Null when the answer has no "course_list" array for this course.
     */
    public List<CourseList> getCourseList() {
        return courseList;
    }
}
