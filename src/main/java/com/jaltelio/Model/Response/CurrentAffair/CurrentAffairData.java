/*
 * Gson model of one row of the current-affairs list, with id, title, publish date and image;
 * CurrentAffairResponse carries a list of these.
 */
package com.jaltelio.Model.Response.CurrentAffair;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Not Serializable, unlike CurrentAffairDetails, so it cannot go through Java serialization as it
 * is.
 */
public class CurrentAffairData {
    @SerializedName("news_id")
    @Expose
    private String newsId;
    @SerializedName("title")
    @Expose
    private String title;
    /**
     * "yyyy-MM-dd HH:mm:ss".
     */
    @SerializedName("publish_date")
    @Expose
    private String publishDate;
    @SerializedName("category_image")
    @Expose
    private String categoryImage;

    public String getNewsId() {
        return newsId;
    }

    public String getTitle() {
        return title;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public String getCategoryImage() {
        return categoryImage;
    }
}
