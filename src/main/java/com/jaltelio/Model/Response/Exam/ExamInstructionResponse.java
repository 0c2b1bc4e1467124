package com.jaltelio.Model.Response.Exam;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of the exam instructions and of the exam details with its questions.
 */
public class ExamInstructionResponse {
    /**
     * Test with Boolean.TRUE.equals(getSuccess()) so that a missing key counts as failure instead
     * of throwing.
     */
    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("text")
    @Expose
    private String text;
    @SerializedName("data")
    @Expose
    private ExamDetails examDetails;

    public Boolean getSuccess() {
        return success;
    }

    public String getText() {
        return text;
    }

    public ExamDetails getExamDetails() {
        return examDetails;
    }
}
