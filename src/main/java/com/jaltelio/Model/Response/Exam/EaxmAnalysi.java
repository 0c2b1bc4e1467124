/*
 * Holds one analysed exam question as Gson reads it from JSON: its title, answer, attempted value,
 * explanation and answer status, all as Strings with a getter and setter each. It is Serializable,
 * and both SubmitExamResponse and ExamResultDetailsResponse hold lists of it.
 */
package com.jaltelio.Model.Response.Exam;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EaxmAnalysi implements Serializable {

    /**
     * Gson matches the JSON key question_title, not the field name questionTitel. The accessors
     * keep the field's spelling.
     */
    @SerializedName("question_title")
    @Expose
    private String questionTitel;
    @SerializedName("answer")
    @Expose
    private String answer;
    @SerializedName("attempted")
    @Expose
    private String attempted;
    @SerializedName("explaination")
    @Expose
    private String explaination;
    /**
     * ans_status is free text. Nothing here limits it to fixed values, so callers compare the
     * strings themselves.
     */
    @SerializedName("ans_status")
    @Expose
    private String ansStatus;

    public String getQuestionTitel() {
        return questionTitel;
    }

    public void setQuestionTitel(String questionTitel) {
        this.questionTitel = questionTitel;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getAttempted() {
        return attempted;
    }

    public void setAttempted(String attempted) {
        this.attempted = attempted;
    }

    public String getExplaination() {
        return explaination;
    }

    public void setExplaination(String explaination) {
        this.explaination = explaination;
    }

    public String getAnsStatus() {
        return ansStatus;
    }

    public void setAnsStatus(String ansStatus) {
        this.ansStatus = ansStatus;
    }
}
