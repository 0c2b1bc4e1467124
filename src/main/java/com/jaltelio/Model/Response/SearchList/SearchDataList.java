package com.jaltelio.Model.Response.SearchList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One search result. The type says what it is and what commonId names: "course" and "exam" (a
 * course id), "download" (a PDF category id), "subject" (a course id) or "news" (a current
 * affairs id).
 */
public class SearchDataList {
    @SerializedName("type")
    @Expose
    private String type;
    /**
     * Text id whose meaning depends on type, so read type first.
     */
    @SerializedName("common_id")
    @Expose
    private String commonId;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("image")
    @Expose
    private String image;
    /**
     * "1" when the course is blocked for the user; read for courses only, and then never null.
     */
    @SerializedName("is_blocked")
    @Expose
    private String isBlocked;
    /**
     * 1 when the user has bought the course, else 0; read for courses only, and then never null.
     */
    @SerializedName("is_buy_status")
    @Expose
    private Integer isBuyStatus;

    public String getType() {
        return type;
    }

    public String getCommonId() {
        return commonId;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    /**
     * Text "1", while isBuyStatus is the number 1; compare each in its own type.
     */
    public String getIsBlocked() {
        return isBlocked;
    }

    /**
     * Null outside course rows; unboxing it for an exam, download, subject or news row throws
     * NullPointerException.
     */
    public Integer getIsBuyStatus() {
        return isBuyStatus;
    }
}
