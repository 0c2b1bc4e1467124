package com.jaltelio.Model.Response.MyBlogs;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.jaltelio.Model.Response.MyCourse.ExtraLink;

import java.util.List;

/**
 * A blog post, both as a list row (id, title, image) and in full on the details screen.
 */
public class BlogDetails {
    /**
     * Not Serializable, unlike BuyCourseDetails, so it cannot go into an Intent or Bundle as a
     * Serializable extra; blogId can. Fields a list row lacks stay null.
     */
    @SerializedName("blog_id")
    @Expose
    private String blogId;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("image")
    @Expose
    private String image;
    /**
     * The author's name, shown as the heading of the details screen.
     */
    @SerializedName("created_name")
    @Expose
    private String createdName;
    /**
     * "yyyy-MM-dd HH:mm:ss".
     */
    @SerializedName("publish_date")
    @Expose
    private String publishDate;
    /**
     * HTML.
     */
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * Label of the E-Class button; empty or absent hides the button.
     */
    @SerializedName("link_title")
    @Expose
    private String linkTitle;
    /**
     * Null, not empty, when the key is absent: Gson leaves the initializer's null in place, so
     * check before iterating.
     */
    @SerializedName("extra_link")
    @Expose
    private List<ExtraLink> extraLink = null;

    public String getBlogId() {
        return blogId;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getCreatedName() {
        return createdName;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public String getDescription() {
        return description;
    }

    public String getLinkTitle() {
        return linkTitle;
    }

    public List<ExtraLink> getExtraLink() {
        return extraLink;
    }
}
