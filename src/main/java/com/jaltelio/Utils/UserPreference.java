package com.jaltelio.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.jaltelio.Model.Response.UserDetails;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * The signed-in user and the app's flags, in SharedPreferences. The user is kept as Gson JSON.
 * Two files: "jaltelio_user" holds what belongs to the signed-in session and is wiped by clear();
 * "jaltelio_device" holds what outlives a logout (push token, current/last user, seen hints).
 */
public class UserPreference {
    private static final String TAG = LogUtils.makeLogTag(UserPreference.class);

    private static final String PREF_USER = "jaltelio_user";
    private static final String PREF_DEVICE = "jaltelio_device";

    private static final String KEY_USER_DETAIL = "user_detail";
    private static final String KEY_IS_LOGIN = "is_login";
    private static final String KEY_SHOW_POPUP = "show_popup";
    private static final String KEY_MESSAGE_COUNTS = "message_counts";

    private static final String KEY_DEVICE_TOKEN = "device_token";
    private static final String KEY_SHOW_HOME = "show_home";
    private static final String KEY_SHOW_LECTURE_DETAILS = "show_lecture_details";
    private static final String KEY_CURRENT_USER = "current_user";
    private static final String KEY_LAST_USER = "last_user";

    private static UserPreference moInstance;

    private final SharedPreferences moUserPref;
    private final SharedPreferences moDevicePref;
    private final Gson moGson = new Gson();

    private UserPreference(Context context) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        moUserPref = appContext.getSharedPreferences(PREF_USER, Context.MODE_PRIVATE);
        moDevicePref = appContext.getSharedPreferences(PREF_DEVICE, Context.MODE_PRIVATE);
    }

    public static synchronized UserPreference getInstance(Context context) {
        if (moInstance == null) {
            moInstance = new UserPreference(context);
        }
        return moInstance;
    }

    /**
     * Stores the signed-in user and marks the session signed in; the user's login id becomes the
     * current user. Null signs out (same as clear()).
     */
    public void setUserDetail(UserDetails userDetails) {
        if (userDetails == null) {
            clear();
            return;
        }
        moUserPref.edit()
                .putString(KEY_USER_DETAIL, moGson.toJson(userDetails))
                .putBoolean(KEY_IS_LOGIN, true)
                .apply();
        if (!TextUtils.isEmpty(userDetails.getVsLoginId())) {
            setCurrentUser(userDetails.getVsLoginId());
        }
    }

    /**
     * The stored user; a guest gets an empty UserDetails (see newGuestUserDetails), never null.
     */
    public UserDetails getUserDetail() {
        String json = moUserPref.getString(KEY_USER_DETAIL, null);
        if (!TextUtils.isEmpty(json)) {
            try {
                UserDetails userDetails = moGson.fromJson(json, UserDetails.class);
                if (userDetails != null) {
                    return userDetails;
                }
            } catch (Exception e) {
                LogUtils.LOGD(TAG, "getUserDetail: " + e.getMessage());
            }
        }
        return newGuestUserDetails();
    }

    /**
     * An empty user whose text fields are "" rather than null, so that screens which send the
     * token and login id without checking login (Dashboard, exam and current-affairs lists) can
     * build their requests for a guest.
     */
    private UserDetails newGuestUserDetails() {
        JsonObject json = new JsonObject();
        for (Field field : UserDetails.class.getDeclaredFields()) {
            if (field.getType() == String.class && !Modifier.isStatic(field.getModifiers())) {
                SerializedName name = field.getAnnotation(SerializedName.class);
                json.addProperty(name != null ? name.value() : field.getName(), "");
            }
        }
        UserDetails userDetails = moGson.fromJson(json, UserDetails.class);
        return userDetails != null ? userDetails : new UserDetails();
    }

    public boolean isUserLogin() {
        return moUserPref.getBoolean(KEY_IS_LOGIN, false)
                && !TextUtils.isEmpty(moUserPref.getString(KEY_USER_DETAIL, null));
    }

    /**
     * Whether the Dashboard shows the welcome popup on its next load; off until set.
     */
    public boolean isShowPopup() {
        return moUserPref.getBoolean(KEY_SHOW_POPUP, false);
    }

    public void setShowPopup(boolean show) {
        moUserPref.edit().putBoolean(KEY_SHOW_POPUP, show).apply();
    }

    /**
     * True once the home guided tour has been seen.
     */
    public boolean isShowHome() {
        return moDevicePref.getBoolean(KEY_SHOW_HOME, false);
    }

    public void setShowHome(boolean shown) {
        moDevicePref.edit().putBoolean(KEY_SHOW_HOME, shown).apply();
    }

    /**
     * True once the lecture screen's download hint has been seen.
     */
    public boolean isShowLectureDetails() {
        return moDevicePref.getBoolean(KEY_SHOW_LECTURE_DETAILS, false);
    }

    public void setShowLectureDetails(boolean shown) {
        moDevicePref.edit().putBoolean(KEY_SHOW_LECTURE_DETAILS, shown).apply();
    }

    /**
     * The push token; an empty string until one is handed out.
     */
    public String getDeviceToken() {
        return moDevicePref.getString(KEY_DEVICE_TOKEN, "");
    }

    public void setDeviceToken(String token) {
        moDevicePref.edit().putString(KEY_DEVICE_TOKEN, token).apply();
    }

    /**
     * Unread chat messages of the signed-in user.
     */
    public int getMessageCounts() {
        return moUserPref.getInt(KEY_MESSAGE_COUNTS, 0);
    }

    public void setMessageCounts(int counts) {
        moUserPref.edit().putInt(KEY_MESSAGE_COUNTS, counts).apply();
    }

    /**
     * The login id of the user of this device, "-1" when nobody is signed in.
     */
    public String getCurrentUserId() {
        return moDevicePref.getString(KEY_CURRENT_USER, "-1");
    }

    public void setCurrentUser(String userId) {
        moDevicePref.edit().putString(KEY_CURRENT_USER, userId).apply();
    }

    public void setLastUser(String userId) {
        moDevicePref.edit().putString(KEY_LAST_USER, userId).apply();
    }

    /**
     * Forgets the signed-in session (user, login flag, session flags and counts).
     */
    public void clear() {
        moUserPref.edit().clear().apply();
    }
}
