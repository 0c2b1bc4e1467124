/*
 * Summarises an exam attempt as Gson reads it: attempted, correct and wrong counts, a total score,
 * the question total, and questionsheet and answersheet values. It is Serializable and is the type
 * behind the result key in both SubmitExamResponse and ExamResultDetailsResponse.
 */
package com.jaltelio.Model.Response.Exam.ResultDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResultData implements Serializable {
    /**
     * attempted_question, correct_answer, wrong_answer and total_score are Strings, so arithmetic
     * needs parsing first. For example, Integer.parseInt(getCorrectAnswer()) turns "7" into 7, but
     * throws NumberFormatException for null or for non-integer text such as "7.5".
     */
    @SerializedName("attempted_question")
    @Expose
    private String attemptedQuestion;
    @SerializedName("correct_answer")
    @Expose
    private String correctAnswer;
    @SerializedName("wrong_answer")
    @Expose
    private String wrongAnswer;
    @SerializedName("total_score")
    @Expose
    private String totalScore;
    /**
     * total_question is the only Integer field. It is null when absent, so unboxing it into an
     * int, for example to show 7 of 10, needs a null check first.
     */
    @SerializedName("total_question")
    @Expose
    private Integer totalQuestion;
    /**
     * questionsheet and answersheet are plain Strings, and nothing here checks their form.
     */
    @SerializedName("questionsheet")
    @Expose
    private String questionsheet;
    @SerializedName("answersheet")
    @Expose
    private String answersheet;

    public String getAttemptedQuestion() {
        return attemptedQuestion;
    }

    public void setAttemptedQuestion(String attemptedQuestion) {
        this.attemptedQuestion = attemptedQuestion;
    }

    public String getCorrectAnswer() {
        return correctAnswer;
    }

    public void setCorrectAnswer(String correctAnswer) {
        this.correctAnswer = correctAnswer;
    }

    public String getWrongAnswer() {
        return wrongAnswer;
    }

    public void setWrongAnswer(String wrongAnswer) {
        this.wrongAnswer = wrongAnswer;
    }

    public String getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(String totalScore) {
        this.totalScore = totalScore;
    }

    public Integer getTotalQuestion() {
        return totalQuestion;
    }

    public void setTotalQuestion(Integer totalQuestion) {
        this.totalQuestion = totalQuestion;
    }

    /**
     * The sheet accessors list both getters before both setters, but each one still touches only
     * its own field.
     */
    public String getQuestionsheet() {
        return questionsheet;
    }

    public String getAnswersheet() {
        return answersheet;
    }

    public void setQuestionsheet(String questionsheet) {
        this.questionsheet = questionsheet;
    }

    public void setAnswersheet(String answersheet) {
        this.answersheet = answersheet;
    }
}
