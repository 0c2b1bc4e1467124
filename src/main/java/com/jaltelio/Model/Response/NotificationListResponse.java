/*
 * Wraps the notification rows under "data" with a "success" flag and no "text" field. Each stays
 * null when its key is missing from the JSON.
 */
package com.jaltelio.Model.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NotificationListResponse {
    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("data")
    @Expose
    private List<NotificationData> data = null;

    public Boolean getSuccess() {
        return success;
    }

    public List<NotificationData> getData() {
        return data;
    }
}
