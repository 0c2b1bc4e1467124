package com.jaltelio.Model.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The signed-in user as the login, registration and profile calls send it back. UserPreference
 * keeps it as Gson JSON, and it travels whole in an Intent, so it is Serializable.
 */
public class UserDetails implements Serializable {
    @SerializedName("login_id")
    @Expose
    private String vsLoginId;
    @SerializedName("token")
    @Expose
    private String token;
    /**
     * full_name is one field, not split into first and last name as in OtherUserDetails.
     */
    @SerializedName("full_name")
    @Expose
    private String vsFullName;
    @SerializedName("email_address")
    @Expose
    private String emailAddress;
    @SerializedName("mobile_number")
    @Expose
    private String vsMobileNumber;
    @SerializedName("profile_image")
    @Expose
    private String vsProfilePic;
    /**
     * True once the user has bought a test series; a missing key reads as not bought.
     */
    @SerializedName("is_buy")
    @Expose
    private Boolean vsIsBuy;
    /**
     * Greeting shown after the name in the welcome dialog, with its message.
     */
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("message")
    @Expose
    private String message;

    public String getVsLoginId() {
        return vsLoginId;
    }

    public String getToken() {
        return token;
    }

    public String getVsFullName() {
        return vsFullName;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public String getVsMobileNumber() {
        return vsMobileNumber;
    }

    public String getVsProfilePic() {
        return vsProfilePic;
    }

    /**
     * Boolean.TRUE.equals turns null into false, so this never throws; setVsIsBuy(null) also reads
     * as false.
     */
    public boolean getVsIsBuy() {
        return Boolean.TRUE.equals(vsIsBuy);
    }

    public void setVsIsBuy(Boolean vsIsBuy) {
        this.vsIsBuy = vsIsBuy;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }
}
