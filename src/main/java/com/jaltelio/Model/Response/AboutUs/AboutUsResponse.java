package com.jaltelio.Model.Response.AboutUs;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of the info pages (about us, contact us, earn and learn, privacy and refund policy).
 */
public class AboutUsResponse {
    /**
     * This is a Boolean, so a missing field leaves it null. Test it with Boolean.TRUE.equals
     * instead of unboxing.
     */
    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("text")
    @Expose
    private String text;
    /**
     * Null when the answer carries no "data" object.
     */
    @SerializedName("data")
    @Expose
    private AboutUsData data;

    public Boolean getSuccess() {
        return success;
    }

    public String getText() {
        return text;
    }

    public AboutUsData getData() {
        return data;
    }

    public static class AboutUsData {
        /**
         * HTML text of the page.
         */
        @SerializedName("description")
        @Expose
        private String description;

        public String getDescription() {
            return description;
        }
    }
}
