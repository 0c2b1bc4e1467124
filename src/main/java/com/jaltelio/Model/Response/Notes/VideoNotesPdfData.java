package com.jaltelio.Model.Response.Notes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One note PDF of a lecture. A downloaded copy is stored as a NoteData row (noteId, title,
 * uploader, local path), and the notes list hides the download icon for titles already stored.
 */
public class VideoNotesPdfData {
    @SerializedName("note_id")
    @Expose
    private Integer noteId;
    /**
     * Key "title" maps to videoNoteTitle. Stored copies are matched by this title, so two notes
     * sharing a title both show as downloaded once either is stored.
     */
    @SerializedName("title")
    @Expose
    private String videoNoteTitle;
    /**
     * The name of the user who uploaded the note.
     */
    @SerializedName("username")
    @Expose
    private String username;
    @SerializedName("pdf_url")
    @Expose
    private String pdfUrl;

    public Integer getNoteId() {
        return noteId;
    }

    public String getVideoNoteTitle() {
        return videoNoteTitle;
    }

    public String getUsername() {
        return username;
    }

    public String getPdfUrl() {
        return pdfUrl;
    }
}
