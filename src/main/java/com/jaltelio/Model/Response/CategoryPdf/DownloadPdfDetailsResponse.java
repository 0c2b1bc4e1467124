/*
 * Gson model of a PDF detail answer: a success flag, a message text and a single PdfDetails object
 * under key data. That object is null when the key is absent.
 */
package com.jaltelio.Model.Response.CategoryPdf;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DownloadPdfDetailsResponse {
    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("text")
    @Expose
    private String text;
    @SerializedName("data")
    @Expose
    private PdfDetails data;

    public Boolean getSuccess() {
        return success;
    }

    public String getText() {
        return text;
    }

    public PdfDetails getData() {
        return data;
    }
}
