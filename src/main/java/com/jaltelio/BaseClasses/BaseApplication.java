package com.jaltelio.BaseClasses;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.androidnetworking.AndroidNetworking;
import com.jaltelio.Model.ApiFactory;
import com.jaltelio.Utils.UserPreference;
import com.jaltelio.helper.AppEnvironment;

/**
 * The app's Application: reachable from anywhere through getInstance(), it answers the login
 * state, keeps the count of unread push notifications and the payment settings, and sets up the
 * networking library with the app's OkHttpClient.
 */
public class BaseApplication extends Application {
    private static final String PREF_APP = "jaltelio_app";
    private static final String KEY_NOTIFICATION_COUNT = "notification_count";

    /**
     * getInstance() returns null until onCreate has run.
     */
    private static BaseApplication moInstance;
    private AppEnvironment moAppEnvironment;

    public static BaseApplication getInstance() {
        return moInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        moInstance = this;
        moAppEnvironment = new AppEnvironment();
        // The networking library is initialized once, with the app's OkHttpClient.
        AndroidNetworking.initialize(this, ApiFactory.getClient());
    }

    /**
     * Whether a user is signed in.
     */
    public boolean checkedLogin() {
        return UserPreference.getInstance(this).isUserLogin();
    }

    /**
     * The signed-in user's login id; an empty string for a guest.
     */
    public String getUserId_2() {
        String loginId = UserPreference.getInstance(this).getUserDetail().getVsLoginId();
        // A null login id is returned as "".
        return loginId != null ? loginId : "";
    }

    /**
     * Unread push notifications, shown on the toolbar bell.
     */
    public int getNotification() {
        // 0 when no count has been stored yet.
        return getAppPreferences().getInt(KEY_NOTIFICATION_COUNT, 0);
    }

    public void setCountsNotification(int count) {
        // apply writes to disk in the background, and getNotification sees the new value at once.
        getAppPreferences().edit().putInt(KEY_NOTIFICATION_COUNT, count).apply();
    }

    public AppEnvironment getAppEnvironment() {
        // Recreated on demand if it is ever null.
        if (moAppEnvironment == null) {
            moAppEnvironment = new AppEnvironment();
        }
        return moAppEnvironment;
    }

    private SharedPreferences getAppPreferences() {
        return getSharedPreferences(PREF_APP, Context.MODE_PRIVATE);
    }
}
