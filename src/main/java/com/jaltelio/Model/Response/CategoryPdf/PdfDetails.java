/*
 * Gson model of one PDF's detail page: the id its comment calls send, an HTML description, an
 * image, the PDF URL, a link title and a list of ExtraLink entries from the MyCourse model
 * package.
 */
package com.jaltelio.Model.Response.CategoryPdf;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.jaltelio.Model.Response.MyCourse.ExtraLink;

import java.util.List;

public class PdfDetails {
    /**
     * Id that the comment, like and reply calls of this PDF send.
     */
    @SerializedName("category_id")
    @Expose
    private String categoryId;
    /**
     * HTML text.
     */
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * Kept exactly as given in the JSON; nothing here checks its format.
     */
    @SerializedName("image")
    @Expose
    private String image;
    /**
     * URL of the PDF.
     */
    @SerializedName("file_name")
    @Expose
    private String fileName;
    @SerializedName("link_title")
    @Expose
    private String linkTitle;
    /**
     * Stays null, not empty, when extra_link is absent, so callers must check it before iterating.
     */
    @SerializedName("extra_link")
    @Expose
    private List<ExtraLink> extraLink = null;

    public String getCategoryId() {
        return categoryId;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    public String getFileName() {
        return fileName;
    }

    public String getLinkTitle() {
        return linkTitle;
    }

    public List<ExtraLink> getExtraLink() {
        return extraLink;
    }
}
