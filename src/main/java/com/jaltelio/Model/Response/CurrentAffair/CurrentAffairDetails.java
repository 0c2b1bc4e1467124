/*
 * Gson model of one current-affairs item with its HTML body, image, link title, six reaction
 * counts and the attached articles. CurrentAffairsDetailsResponse carries one of these under its
 * data key. The class has no setters, so every value comes from parsing. It is Serializable, and
 * the whole object, including the article list, can go through Java serialization only while
 * ArticlesArray stays Serializable.
 */
package com.jaltelio.Model.Response.CurrentAffair;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A current affairs item, both on the home screen and in its details.
 */
public class CurrentAffairDetails implements Serializable {
    @SerializedName("news_id")
    @Expose
    private String newsId;
    @SerializedName("title")
    @Expose
    private String title;
    /**
     * HTML text.
     */
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("category_image")
    @Expose
    private String categoryImage;
    @SerializedName("link_title")
    @Expose
    private String linkTitle;
    /**
     * Reaction counts, as in ReactionData; they are unboxed, so all six must be present.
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
     * Stays null when the articles_array key is absent, so check for null before iterating; an
     * empty JSON array gives an empty list.
     */
    @SerializedName("articles_array")
    @Expose
    private List<ArticlesArray> articlesArray = null;

    public String getNewsId() {
        return newsId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getCategoryImage() {
        return categoryImage;
    }

    public String getLinkTitle() {
        return linkTitle;
    }

    /**
     * Returns the boxed value; assigning it to an int throws NullPointerException when
     * news_reaction1 was missing.
     */
    public Integer getNewsReaction1() {
        return newsReaction1;
    }

    public Integer getNewsReaction2() {
        return newsReaction2;
    }

    public Integer getNewsReaction3() {
        return newsReaction3;
    }

    public Integer getNewsReaction4() {
        return newsReaction4;
    }

    public Integer getNewsReaction5() {
        return newsReaction5;
    }

    public Integer getNewsReaction6() {
        return newsReaction6;
    }

    public List<ArticlesArray> getArticlesArray() {
        return articlesArray;
    }
}
