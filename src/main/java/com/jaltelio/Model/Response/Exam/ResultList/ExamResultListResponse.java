/*
 * Gson envelope of the performance list: a success flag, a message text and the taken exams as
 * ResultDetails rows under the data key.
 */
package com.jaltelio.Model.Response.Exam.ResultList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ExamResultListResponse {
    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("text")
    @Expose
    private String text;
    /**
     * Null when the data key is absent, so check before iterating.
     */
    @SerializedName("data")
    @Expose
    private List<ResultDetails> resultDetails = null;

    public Boolean getSuccess() {
        return success;
    }

    public String getText() {
        return text;
    }

    public List<ResultDetails> getResultDetails() {
        return resultDetails;
    }
}
