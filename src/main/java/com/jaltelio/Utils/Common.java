package com.jaltelio.Utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.text.TextUtils;

import com.jaltelio.R;
import com.jaltelio.activitys.Login;

import java.util.UUID;
import java.util.regex.Pattern;

/**
 * Checks and dialogs that many screens share.
 */
public class Common {
    private static final String TAG = LogUtils.makeLogTag(Common.class);
    private static final String PREF_DEVICE_ID = "jaltelio_device_id";
    private static final String KEY_DEVICE_ID = "device_id";

    private Common() {
    }

    public static boolean isInternetAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Whether the whole value matches the regular expression.
     */
    public static boolean isValidPattern(String regex, String value) {
        return value != null && Pattern.compile(regex).matcher(value).matches();
    }

    /**
     * An id of this device that stays the same across logins: the platform's ANDROID_ID, or, where
     * there is none, a random id made once and kept.
     */
    public static String getUniqueIMEIId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        SharedPreferences pref = context.getSharedPreferences(PREF_DEVICE_ID, Context.MODE_PRIVATE);
        id = pref.getString(KEY_DEVICE_ID, null);
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            pref.edit().putString(KEY_DEVICE_ID, id).apply();
        }
        return id;
    }

    /**
     * Forced logout (the server refused the session): the stored session is dropped at once and a
     * dialog with the message leads to the login screen, clearing the screens behind it.
     */
    public static void showLogoutDialog(final Context context, String message) {
        if (context == null) {
            return;
        }
        final UserPreference userPreference = UserPreference.getInstance(context);
        if (userPreference.isUserLogin()) {
            userPreference.clear();
            userPreference.setLastUser(userPreference.getCurrentUserId());
            userPreference.setCurrentUser("-1");
        }
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle(R.string.app_name)
                .setMessage(TextUtils.isEmpty(message) ? context.getString(R.string.SESSION_EXPIRED_MESSAGE) : message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent(context, Login.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        context.startActivity(intent);
                        if (context instanceof Activity) {
                            ((Activity) context).finish();
                        }
                    }
                })
                .show();
    }
}
