/*
 * A read-only profile of another user that Gson fills in. The names, the contact details and the
 * image URL are all strings, and each is null when its key is absent.
 */
package com.jaltelio.Model.Response.OtherUser;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Another user's profile. The email must hold an "@", as the chat screen masks the part before
 * it.
 */
public class OtherUserDetails {
    @SerializedName("login_id")
    @Expose
    private String loginId;
    @SerializedName("first_name")
    @Expose
    private String firstName;
    @SerializedName("last_name")
    @Expose
    private String lastName;
    /**
     * Returned unmasked, so the screen that shows it does any masking.
     */
    @SerializedName("email_address")
    @Expose
    private String emailAddress;
    @SerializedName("mobile_number")
    @Expose
    private String mobileNumber;
    /**
     * The field is named image but maps to the key profile_image. Gson reads the key from the
     * annotation, so renaming the field keeps the mapping.
     */
    @SerializedName("profile_image")
    @Expose
    private String image;

    public String getLoginId() {
        return loginId;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getImage() {
        return image;
    }
}
