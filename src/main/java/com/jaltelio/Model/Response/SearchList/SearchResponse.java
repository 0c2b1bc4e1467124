package com.jaltelio.Model.Response.SearchList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The dashboard search results (search): courses, exams, downloads, subjects and news; the list
 * is null when "data" is absent.
 */
public class SearchResponse {
    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("text")
    @Expose
    private String text;
    /**
     * All five result types arrive in one list; split them by SearchDataList.getType(), as nothing
     * here groups them.
     */
    @SerializedName("data")
    @Expose
    private List<SearchDataList> searchList = null;

    public Boolean getSuccess() {
        return success;
    }

    public String getText() {
        return text;
    }

    public List<SearchDataList> getSearchList() {
        return searchList;
    }
}
