package com.jaltelio.Model.Response.MyCourse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A course's details and its contents (courses/details_new and testseries/exams/courses/details):
 * the details screen reads course_details, the bought-course screen reads course_board.
 */
public class MyBuyCoursesDetailsResponse {
    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("text")
    @Expose
    private String text;
    /**
     * Each key is parsed on its own: a missing course_details or course_board leaves just that
     * field null, so each screen checks its own.
     */
    @SerializedName("course_details")
    @Expose
    private BuyCourseDetails courseDetails;
    /**
     * Null, not empty, when absent.
     */
    @SerializedName("course_board")
    @Expose
    private List<CourseBoard> courseBoard = null;

    public Boolean getSuccess() {
        return success;
    }

    public String getText() {
        return text;
    }

    public BuyCourseDetails getCourseDetails() {
        return courseDetails;
    }

    public List<CourseBoard> getCourseBoard() {
        return courseBoard;
    }
}
