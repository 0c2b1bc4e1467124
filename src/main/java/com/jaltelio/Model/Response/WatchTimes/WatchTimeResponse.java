package com.jaltelio.Model.Response.WatchTimes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The user's total video watch time (watch_time), as text to show after "Your total video watch
 * time is", for example "1 Hr 20 Min". Empty or absent when the user has watched nothing; the
 * text then is "Data not found.".
 */
public class WatchTimeResponse {
    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("text")
    @Expose
    private String text;
    @SerializedName("watch_time")
    @Expose
    private String mWatchTimeData;

    public Boolean getSuccess() {
        return success;
    }

    public String getText() {
        return text;
    }

    public String getmWatchTimeData() {
        return mWatchTimeData;
    }
}
