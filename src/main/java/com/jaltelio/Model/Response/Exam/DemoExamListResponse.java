/*
 * Gson envelope of an exam list: a success flag, a message text and the ExamDetails rows read from
 * the data key.
 */
package com.jaltelio.Model.Response.Exam;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of the daily, weekly and paid exam lists.
 */
public class DemoExamListResponse {
    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("text")
    @Expose
    private String text;
    /**
     * The field name differs from its key: the getter is getExamDetails, while the JSON key stays
     * data.
     */
    @SerializedName("data")
    @Expose
    private List<ExamDetails> examDetails = null;

    public Boolean getSuccess() {
        return success;
    }

    public String getText() {
        return text;
    }

    public List<ExamDetails> getExamDetails() {
        return examDetails;
    }
}
