package com.jaltelio.Model.Response.Lectures;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The lectures of one subject (courses/subject/lecture_list); the list is null when "data" is
 * absent.
 */
public class SubjectLecturesListResponse {
    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("text")
    @Expose
    private String text;
    /**
     * The field name differs from the JSON key. Only the annotation binds it to "data".
     */
    @SerializedName("data")
    @Expose
    private List<LecturesDetails> lecturesData = null;

    public Boolean getSuccess() {
        return success;
    }

    public String getText() {
        return text;
    }

    public List<LecturesDetails> getLecturesData() {
        return lecturesData;
    }
}
