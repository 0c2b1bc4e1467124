package com.jaltelio.Model.Response.PaperDownloadCategories;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The categories of downloadable PDFs (download/category); the list is null when "data" is absent.
 */
public class DownloadCategory {
    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("text")
    @Expose
    private String text;
    /**
     * Gson fills this from "data" by the annotation; the field and getter names can change freely,
     * but the key cannot.
     */
    @SerializedName("data")
    @Expose
    private List<DCategoryData> dCategoryData = null;

    public Boolean getSuccess() {
        return success;
    }

    public String getText() {
        return text;
    }

    public List<DCategoryData> getDCategoryData() {
        return dCategoryData;
    }
}
