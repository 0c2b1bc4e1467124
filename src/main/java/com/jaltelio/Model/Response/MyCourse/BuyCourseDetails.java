package com.jaltelio.Model.Response.MyCourse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A course as its details and purchase screens show it. Serializable, as the purchase screens get
 * it in their arguments. The amounts are decimal text (for example "499" or "499.00"); "0" means
 * that plan (one, two or more users) is not offered.
 */
public class BuyCourseDetails implements Serializable {
    @SerializedName("course_id")
    @Expose
    private String courseId;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("sub_title")
    @Expose
    private String subTitle;
    @SerializedName("course_image")
    @Expose
    private String courseImage;
    /**
     * HTML, as are keyPoints and overview.
     */
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("key_points")
    @Expose
    private String keyPoints;
    @SerializedName("overview")
    @Expose
    private String overview;
    /**
     * Parse before comparing: "499" and "499.00" are the same amount but unequal strings, and
     * Integer.parseInt("499.00") throws NumberFormatException.
     */
    @SerializedName("single_course_amount")
    @Expose
    private String singleCourseAmount;
    @SerializedName("double_course_amount")
    @Expose
    private String doubleCourseAmount;
    @SerializedName("multiple_course_amount")
    @Expose
    private String multipleCourseAmount;
    /**
     * "1" while admission is open.
     */
    @SerializedName("course_status")
    @Expose
    private String courseStatus;
    /**
     * "yyyy-MM-dd HH:mm:ss"; the course can be bought only after it.
     */
    @SerializedName("publish_date")
    @Expose
    private String publishDate;
    /**
     * 1 when the signed-in user has bought the course, else 0.
     */
    @SerializedName("is_buy")
    @Expose
    private Integer isBuy;
    /**
     * Must stay a Serializable list of Serializable items: ExtraLink is, and Gson builds an
     * ArrayList for a List field, so the arguments can hold the course.
     */
    @SerializedName("extra_link")
    @Expose
    private List<ExtraLink> extraLink = null;

    public String getCourseId() {
        return courseId;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getCourseImage() {
        return courseImage;
    }

    public String getDescription() {
        return description;
    }

    public String getKeyPoints() {
        return keyPoints;
    }

    public String getOverview() {
        return overview;
    }

    public String getSingleCourseAmount() {
        return singleCourseAmount;
    }

    public String getDoubleCourseAmount() {
        return doubleCourseAmount;
    }

    public String getMultipleCourseAmount() {
        return multipleCourseAmount;
    }

    /**
     * Text, compared with "1", while isBuy is the number 1; each check must use its own type.
     */
    public String getCourseStatus() {
        return courseStatus;
    }

    public String getPublishDate() {
        return publishDate;
    }

    /**
     * Null when is_buy is absent; unboxing it for a comparison such as getIsBuy() == 1 then throws
     * NullPointerException.
     */
    public Integer getIsBuy() {
        return isBuy;
    }

    public List<ExtraLink> getExtraLink() {
        return extraLink;
    }
}
