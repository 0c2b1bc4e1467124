/*
 * Gson model of one FAQ entry: a question and an answer, plus a selected flag that starts false.
 */
package com.jaltelio.Model.Response.Faqs;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FaqsData {
    @SerializedName("question")
    @Expose
    private String question;
    @SerializedName("answer")
    @Expose
    private String answer;
    /**
     * Whether the row is opened; kept on the device only.
     */
    private boolean selected;

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }

    /**
     * Only a setter exists; this class has no getter for the flag.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
