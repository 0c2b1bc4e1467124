/*
 * Gson model of the PDF list answer: a success flag and the PDF entries under key data. It has no
 * text field, so a message in the JSON is not kept.
 */
package com.jaltelio.Model.Response.CategoryPdf;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CategoryPdfListReponse {
    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("data")
    @Expose
    private List<PdfDataList> pdfDataList = null;

    public Boolean getSuccess() {
        return success;
    }

    public List<PdfDataList> getPdfDataList() {
        return pdfDataList;
    }
}
