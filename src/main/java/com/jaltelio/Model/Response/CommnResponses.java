package com.jaltelio.Model.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of course/device/check. Unlike CommnResponse it reports status and message, not success
 * and text.
 */
public class CommnResponses {
    /**
     * True when this device may open the course's lectures.
     */
    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("message")
    @Expose
    private String message;

    /**
     * Null when status is missing. Boolean.TRUE.equals then treats the device as not allowed.
     */
    public Boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
