package com.jaltelio.Model.Response.Notes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The note PDFs of a lecture (lecture/notes); the list is null when "data" is absent.
 */
public class VideoNotesListRespons {
    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("text")
    @Expose
    private String text;
    /**
     * An empty JSON array gives an empty list and a missing key gives null, so both cases need
     * handling.
     */
    @SerializedName("data")
    @Expose
    private List<VideoNotesPdfData> data = null;

    public Boolean getSuccess() {
        return success;
    }

    public String getText() {
        return text;
    }

    public List<VideoNotesPdfData> getData() {
        return data;
    }
}
