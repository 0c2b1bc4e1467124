/*
 * Holds the reply to an exam submission as Gson maps it: a success flag, message text, a
 * ResultData summary and a list of per-question EaxmAnalysi entries. It uses the same result and
 * eaxm_analysis keys as ExamResultDetailsResponse but has no rank fields.
 */
package com.jaltelio.Model.Response.Exam;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.jaltelio.Model.Response.Exam.ResultDetails.ResultData;

import java.util.List;

public class SubmitExamResponse {
    /**
     * success and result stay null when their keys are absent from the JSON, so check them before
     * unboxing or dereferencing.
     */
    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("text")
    @Expose
    private String text;
    @SerializedName("result")
    @Expose
    private ResultData result;
    /**
     * The list starts as null and Gson leaves it null if eaxm_analysis is missing. An empty JSON
     * array gives an empty list instead.
     */
    @SerializedName("eaxm_analysis")
    @Expose
    private List<EaxmAnalysi> eaxmAnalysis = null;

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public List<EaxmAnalysi> getEaxmAnalysis() {
        return eaxmAnalysis;
    }

    public void setEaxmAnalysis(List<EaxmAnalysi> eaxmAnalysis) {
        this.eaxmAnalysis = eaxmAnalysis;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public ResultData getResult() {
        return result;
    }

    public void setResult(ResultData result) {
        this.result = result;
    }

}
