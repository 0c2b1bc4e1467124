package com.jaltelio.Model.Response.StandardBoard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A board's standards (courses/boards/standards_list) or a standard's subjects
 * (courses/boards/standards/subject_list); the list is null when "data" is absent.
 */
public class StandardBoardResponesList {
    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("text")
    @Expose
    private String text;
    /**
     * Both calls share this class, so read the StandardData ids that belong to the call that was
     * made.
     */
    @SerializedName("data")
    @Expose
    private List<StandardData> standardData = null;

    public Boolean getSuccess() {
        return success;
    }

    public String getText() {
        return text;
    }

    public List<StandardData> getStandardData() {
        return standardData;
    }
}
