package com.jaltelio.Model.Response.Exam;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One question of an exam. The correct answer is not sent; the server scores the submission.
 */
public class Question implements Serializable {
    /**
     * Serializable with non-transient state, so a question passed between screens carries its
     * chosen answer and its selected flag along.
     */
    @SerializedName("question_id")
    @Expose
    private String questionId;
    /**
     * HTML text of the question.
     */
    @SerializedName("question_title")
    @Expose
    private String questionTitle;
    /**
     * The four answers; the chosen one is sent by its number, 1 to 4.
     */
    @SerializedName("option1")
    @Expose
    private String option1;
    @SerializedName("option2")
    @Expose
    private String option2;
    @SerializedName("option3")
    @Expose
    private String option3;
    @SerializedName("option4")
    @Expose
    private String option4;
    /**
     * Number of the chosen answer; kept on the device only.
     */
    private Integer isOptionSelect;
    /**
     * True once the question is answered; kept on the device only.
     */
    private boolean selected;

    public String getQuestionId() {
        return questionId;
    }

    public String getQuestionTitle() {
        return questionTitle;
    }

    public String getOption1() {
        return option1;
    }

    public String getOption2() {
        return option2;
    }

    public String getOption3() {
        return option3;
    }

    public String getOption4() {
        return option4;
    }

    /**
     * Null until an answer is set, because the field has no initializer. Unboxing it to int before
     * that throws NullPointerException.
     */
    public Integer getIsOptionSelect() {
        return isOptionSelect;
    }

    public void setIsOptionSelect(Integer isOptionSelect) {
        this.isOptionSelect = isOptionSelect;
    }

    /**
     * False on a freshly parsed question unless the JSON itself carries a "selected" key.
     */
    public boolean getSelected() {
        return selected;
    }

    /**
     * Set this together with setIsOptionSelect so the flag and the stored number describe the same
     * answer.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
