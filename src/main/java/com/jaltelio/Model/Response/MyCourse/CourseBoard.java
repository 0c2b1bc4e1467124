package com.jaltelio.Model.Response.MyCourse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One part of a bought course. Its type says what a tap opens: "Board" (the board's standards),
 * "Subject" (the course's subjects) or "Exam" (the course's test series). Serializable, as it is
 * handed to the standards screen in its arguments.
 */
public class CourseBoard implements Serializable {
    /**
     * boardId and courseId are text ids, even where other models hold ids as Integer.
     */
    @SerializedName("board_id")
    @Expose
    private String boardId;
    @SerializedName("course_id")
    @Expose
    private String courseId;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("image")
    @Expose
    private String image;
    /**
     * Matched as exact text: "board" or "Board " does not equal "Board".
     */
    @SerializedName("type")
    @Expose
    private String type;

    public String getBoardId() {
        return boardId;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getType() {
        return type;
    }
}
