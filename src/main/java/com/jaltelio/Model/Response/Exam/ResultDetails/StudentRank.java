/*
 * Gson model that holds one value, the user's rank from the rank key; it is Serializable and has
 * no setters.
 */
package com.jaltelio.Model.Response.Exam.ResultDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StudentRank implements Serializable {
    /**
     * The user's rank, as text.
     */
    @SerializedName("rank")
    @Expose
    private String rank;

    public String getRank() {
        return rank;
    }
}
