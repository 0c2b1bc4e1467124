/*
 * Gson model of one leaderboard row: the student's first and last name, plus the question count,
 * correct and wrong answers, score and percentage. Every value is kept as the server's text, so
 * nothing is parsed as a number here and any arithmetic must parse the text first.
 */
package com.jaltelio.Model.Response.Exam.ResultDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A row of the leaderboard.
 */
public class TopStudentRank implements Serializable {
    @SerializedName("first_name")
    @Expose
    private String firstName;
    /**
     * Null when last_name is absent; joining the two names would then print "null".
     */
    @SerializedName("last_name")
    @Expose
    private String lastName;
    /**
     * Shown with setText, so all values are text.
     */
    @SerializedName("total_question")
    @Expose
    private String totalQuestion;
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
     * Text as sent, so it keeps whatever rounding or format the server used.
     */
    @SerializedName("percentage")
    @Expose
    private String percentage;

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getTotalQuestion() {
        return totalQuestion;
    }

    public String getCorrectAnswer() {
        return correctAnswer;
    }

    public String getWrongAnswer() {
        return wrongAnswer;
    }

    public String getTotalScore() {
        return totalScore;
    }

    public String getPercentage() {
        return percentage;
    }
}
