package com.jaltelio.Model.Response.Exam;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * An exam in the exam lists, its instructions, and with its questions for taking it.
 */
public class ExamDetails {
    /**
     * Every field is nullable and filled only from keys present in the answer. The same type
     * serves the list, instructions and details calls.
     */
    @SerializedName("exam_id")
    @Expose
    private String examId;
    /**
     * "0" daily, "1" paid, anything else weekly.
     */
    @SerializedName("exam_type")
    @Expose
    private String examType;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("image")
    @Expose
    private String image;
    /**
     * Minutes, as text.
     */
    @SerializedName("exam_time")
    @Expose
    private String examTime;
    /**
     * A count, as text.
     */
    @SerializedName("num_of_question")
    @Expose
    private String numOfQuestion;
    /**
     * HTML text.
     */
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * "yyyy-MM-dd HH:mm:ss"; a paid exam expires after it.
     */
    @SerializedName("end_date")
    @Expose
    private String endDate;
    /**
     * 1 while the user may start the exam; otherwise resultDetail holds the earlier result.
     * Compared with ==, so it must be present.
     */
    @SerializedName("is_exam")
    @Expose
    private Integer isExam;
    @SerializedName("result_detail")
    @Expose
    private ResultDetail resultDetail;
    @SerializedName("student_rank")
    @Expose
    private String studentRank;
    @SerializedName("answersheet")
    @Expose
    private String answersheet;
    @SerializedName("questionsheet")
    @Expose
    private String questionSheet;
    @SerializedName("link_title")
    @Expose
    private String linkTitle;
    /**
     * Only the exam details call (exams/details) sends the questions.
     */
    @SerializedName("questions")
    @Expose
    private List<Question> questions = null;

    public String getExamId() {
        return examId;
    }

    /**
     * Use "0".equals(type) and "1".equals(type); any other value, null included, falls through to
     * weekly.
     */
    public String getExamType() {
        return examType;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    /**
     * Minutes as text. For example, "30" parses to 30, which is 30 × 60 × 1000 = 1,800,000 ms for
     * a timer.
     */
    public String getExamTime() {
        return examTime;
    }

    /**
     * Integer.parseInt throws NumberFormatException when this is null or empty, so guard it before
     * parsing.
     */
    public String getNumOfQuestion() {
        return numOfQuestion;
    }

    public String getDescription() {
        return description;
    }

    /**
     * A SimpleDateFormat without an explicit zone parses this in the device's default time zone.
     */
    public String getEndDate() {
        return endDate;
    }

    public Integer getIsExam() {
        return isExam;
    }

    /**
     * Null whenever "result_detail" is missing, so check it before reading its counts.
     */
    public ResultDetail getResultDetail() {
        return resultDetail;
    }

    public String getStudentRank() {
        return studentRank;
    }

    public String getAnswersheet() {
        return answersheet;
    }

    public String getQuestionSheet() {
        return questionSheet;
    }

    public String getLinkTitle() {
        return linkTitle;
    }

    public List<Question> getQuestions() {
        return questions;
    }

    /**
     * The user's earlier result of this exam, with the keys of ResultData.
     */
    public static class ResultDetail {
        /**
         * Static, so Gson can create it without an enclosing ExamDetails; an inner non-static
         * class could not be deserialized this way.
         */
        @SerializedName("total_score")
        @Expose
        private String totalScore;
        /**
         * Counts, as text.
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

        public String getTotalScore() {
            return totalScore;
        }

        /**
         * Text counts. Parse them before arithmetic; for example, "20" attempted and "15" correct
         * give 15 × 100 / 20 = 75 percent.
         */
        public String getAttemptedQuestion() {
            return attemptedQuestion;
        }

        public String getCorrectAnswer() {
            return correctAnswer;
        }

        public String getWrongAnswer() {
            return wrongAnswer;
        }
    }
}
