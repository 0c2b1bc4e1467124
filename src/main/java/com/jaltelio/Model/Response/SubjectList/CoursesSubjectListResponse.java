package com.jaltelio.Model.Response.SubjectList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A course's subjects (courses/subject_list) or the lectures of the user's viewing history
 * (history/list); the list is null when "data" is absent.
 */
public class CoursesSubjectListResponse {
    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("text")
    @Expose
    private String text;
    /**
     * Subject lists and history lists parse alike; whether title or lectureTitle is set depends on
     * the call.
     */
    @SerializedName("data")
    @Expose
    private List<SubjectDataList> subjectDataList = null;

    public Boolean getSuccess() {
        return success;
    }

    public String getText() {
        return text;
    }

    public List<SubjectDataList> getSubjectDataList() {
        return subjectDataList;
    }
}
