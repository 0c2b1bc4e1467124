/*
 * Gson model of one article inside a current-affairs item: its name, description and image.
 */
package com.jaltelio.Model.Response.CurrentAffair;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Must stay Serializable: the Serializable CurrentAffairDetails holds a list of these, and Java
 * serialization would throw on an element that is not serializable.
 */
public class ArticlesArray implements Serializable {
    @SerializedName("article_name")
    @Expose
    private String articleName;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("article_image")
    @Expose
    private String articleImage;

    public String getArticleName() {
        return articleName;
    }

    public String getDescription() {
        return description;
    }

    public String getArticleImage() {
        return articleImage;
    }
}
