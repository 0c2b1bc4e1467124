/*
 * Gson fills this from a result reply: a success flag and text, one ResultData summary, a
 * per-question EaxmAnalysi list, one StudentRank and a TopStudentRank list. The result and
 * eaxm_analysis keys map to the same types that SubmitExamResponse uses.
 */
package com.jaltelio.Model.Response.Exam.ResultDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.jaltelio.Model.Response.Exam.EaxmAnalysi;

import java.util.List;

public class ExamResultDetailsResponse {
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
     * The key eaxm_analysis must match the server's spelling exactly, or Gson will not fill this
     * list.
     */
    @SerializedName("eaxm_analysis")
    @Expose
    private List<EaxmAnalysi> eaxmAnalysis = null;
    /**
     * studentRank is a single object, while topStudentRank is a list. Either one stays null when
     * its key is missing, so check both before use.
     */
    @SerializedName("student_rank")
    @Expose
    private StudentRank studentRank = null;
    @SerializedName("top_student_rank")
    @Expose
    private List<TopStudentRank> topStudentRank = null;

    /**
     * Accessors return the held objects directly. success is a boxed Boolean and may be null.
     */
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

    public ResultData getResult() {
        return result;
    }

    public void setResult(ResultData result) {
        this.result = result;
    }

    public StudentRank getStudentRank() {
        return studentRank;
    }

    public void setStudentRank(StudentRank studentRank) {
        this.studentRank = studentRank;
    }

    public List<TopStudentRank> getTopStudentRank() {
        return topStudentRank;
    }

    public void setTopStudentRank(List<TopStudentRank> topStudentRank) {
        this.topStudentRank = topStudentRank;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
