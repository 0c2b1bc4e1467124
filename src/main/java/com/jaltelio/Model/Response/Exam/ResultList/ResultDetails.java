/*
 * Gson model of one taken exam in the performance list: its result id, exam type, title, question
 * count, score, percentage and image, all as text.
 */
package com.jaltelio.Model.Response.Exam.ResultList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A taken exam in the performance lists.
 */
public class ResultDetails {
    @SerializedName("result_id")
    @Expose
    private String resultId;
    /**
     * Compare it as text; a missing key leaves null, which equals no code.
     */
    @SerializedName("exam_type")
    @Expose
    private String examType;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("num_of_question")
    @Expose
    private String numOfQuestion;
    /**
     * Score and percentage stay text, so parse them before comparing rows by number; as text, "9"
     * sorts after "10".
     */
    @SerializedName("total_score")
    @Expose
    private String totalScore;
    @SerializedName("percentage")
    @Expose
    private String percentage;
    @SerializedName("image")
    @Expose
    private String image;

    public String getResultId() {
        return resultId;
    }

    public String getExamType() {
        return examType;
    }

    public String getTitle() {
        return title;
    }

    public String getNumOfQuestion() {
        return numOfQuestion;
    }

    public String getTotalScore() {
        return totalScore;
    }

    public String getPercentage() {
        return percentage;
    }

    public String getImage() {
        return image;
    }
}
