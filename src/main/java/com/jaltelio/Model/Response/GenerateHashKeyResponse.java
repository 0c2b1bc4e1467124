package com.jaltelio.Model.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of generate/hashkey. No screen calls that endpoint, so nothing reads these fields.
 */
public class GenerateHashKeyResponse {
    /**
     * There are no getters, so success and text cannot be read outside this class.
     */
    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("text")
    @Expose
    private String text;
}
