/*
 * Holds eleven String fields that Gson fills from an exam record's JSON keys, such as exam_id,
 * course_id and title. Implementing Serializable lets instances pass through Java serialization.
 */
package com.jaltelio.Model.Response.Courses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ExamList implements Serializable {

    @SerializedName("exam_id")
    @Expose
    private String examId;
    @SerializedName("course_id")
    @Expose
    private String courseId;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("mapping_id")
    @Expose
    private String mappingId;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("created_date")
    @Expose
    private String createdDate;
    @SerializedName("created_by")
    @Expose
    private String createdBy;
    @SerializedName("modify_date")
    @Expose
    private String modifyDate;
    /**
     * Flags and dates such as is_delete, is_active and created_date stay as raw Strings. Nothing
     * here parses them, so they hold the text exactly as Gson read it.
     */
    @SerializedName("is_delete")
    @Expose
    private String isDelete;

    @SerializedName("is_active")
    @Expose
    private String isActive;
}
