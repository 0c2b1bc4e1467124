package com.jaltelio.Model.Response.StandardBoard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A row of a board's standards list (standardId set) or of a standard's subject list (subjectId
 * and the first lectureId set). Serializable, as a standard is handed to its subject list in the
 * arguments.
 */
public class StandardData implements Serializable {
    /**
     * Serialized whole into the arguments, so any field added must be Serializable too.
     */
    @SerializedName("standard_id")
    @Expose
    private String standardId;
    @SerializedName("subject_id")
    @Expose
    private String subjectId;
    @SerializedName("lecture_id")
    @Expose
    private String lectureId;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("image")
    @Expose
    private String image;
    /**
     * The number of viewers as integer text, for example "1500"; empty or absent hides it.
     */
    @SerializedName("viewer")
    @Expose
    private String viewer;

    public String getStandardId() {
        return standardId;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public String getLectureId() {
        return lectureId;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    /**
     * Integer text, unlike SubjectDataList.viewerCounts, which is a number.
     * Integer.parseInt("1500") gives 1500, but empty or null text must be checked first.
     */
    public String getViewer() {
        return viewer;
    }
}
