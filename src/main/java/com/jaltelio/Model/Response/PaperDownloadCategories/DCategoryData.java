/*
 * Gson fills a category row with three strings and no setters. The id selects that category's
 * PDFs, and the name and image URL are for display.
 */
package com.jaltelio.Model.Response.PaperDownloadCategories;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A category of downloadable PDFs; a tap opens its PDF list.
 */
public class DCategoryData {
    /**
     * A String id, the same kind of value SearchDataList.commonId holds for a "download" result,
     * so both can lead to a category's PDF list.
     */
    @SerializedName("category_id")
    @Expose
    private String categoryId;
    @SerializedName("category_name")
    @Expose
    private String categoryName;
    @SerializedName("category_image")
    @Expose
    private String categoryImage;

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCategoryImage() {
        return categoryImage;
    }
}
