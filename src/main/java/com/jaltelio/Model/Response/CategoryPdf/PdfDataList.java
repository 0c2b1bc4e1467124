/*
 * Gson model of one PDF list entry: the download id, the title to show and the file URL, all read
 * as strings. Each field is null when its key is missing from the JSON, and there are no setters.
 */
package com.jaltelio.Model.Response.CategoryPdf;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PdfDataList {
    @SerializedName("download_id")
    @Expose
    private String downloadId;
    @SerializedName("file_title")
    @Expose
    private String fileTitle;
    /**
     * URL of the PDF; empty when no file is available.
     */
    @SerializedName("file_name")
    @Expose
    private String fileName;

    public String getDownloadId() {
        return downloadId;
    }

    public String getFileTitle() {
        return fileTitle;
    }

    public String getFileName() {
        return fileName;
    }
}
