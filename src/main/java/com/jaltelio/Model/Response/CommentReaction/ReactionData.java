/*
 * Holds six Integer values that Gson reads from the JSON keys news_reaction1 to news_reaction6,
 * with one getter and one setter per field. It implements Serializable, so instances can also pass
 * through Java serialization.
 */
package com.jaltelio.Model.Response.CommentReaction;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ReactionData implements Serializable {
    /**
     * Each field is a boxed Integer. If a key is missing from the JSON the field stays null, and
     * unboxing it to int then throws NullPointerException, so callers should check before doing
     * arithmetic.
     */
    @SerializedName("news_reaction1")
    @Expose
    private Integer newsReaction1;
    @SerializedName("news_reaction2")
    @Expose
    private Integer newsReaction2;
    @SerializedName("news_reaction3")
    @Expose
    private Integer newsReaction3;
    @SerializedName("news_reaction4")
    @Expose
    private Integer newsReaction4;
    @SerializedName("news_reaction5")
    @Expose
    private Integer newsReaction5;
    @SerializedName("news_reaction6")
    @Expose
    private Integer newsReaction6;

    /**
     * The getter and setter pairs only read and write their own field. Gson fills the fields
     * directly by reflection, so the setters matter only when code builds or changes an instance
     * itself.
     */
    public Integer getNewsReaction1() {
        return newsReaction1;
    }

    public void setNewsReaction1(Integer newsReaction1) {
        this.newsReaction1 = newsReaction1;
    }

    public Integer getNewsReaction2() {
        return newsReaction2;
    }

    public void setNewsReaction2(Integer newsReaction2) {
        this.newsReaction2 = newsReaction2;
    }

    public Integer getNewsReaction3() {
        return newsReaction3;
    }

    public void setNewsReaction3(Integer newsReaction3) {
        this.newsReaction3 = newsReaction3;
    }

    public Integer getNewsReaction4() {
        return newsReaction4;
    }

    public void setNewsReaction4(Integer newsReaction4) {
        this.newsReaction4 = newsReaction4;
    }

    public Integer getNewsReaction5() {
        return newsReaction5;
    }

    public void setNewsReaction5(Integer newsReaction5) {
        this.newsReaction5 = newsReaction5;
    }

    public Integer getNewsReaction6() {
        return newsReaction6;
    }

    public void setNewsReaction6(Integer newsReaction6) {
        this.newsReaction6 = newsReaction6;
    }
}
