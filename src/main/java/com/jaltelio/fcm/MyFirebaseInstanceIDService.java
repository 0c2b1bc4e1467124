package com.jaltelio.fcm;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.jaltelio.Utils.UserPreference;

/**
 * Runs off the main thread as an IntentService, fetching the current instance ID token and storing
 * it in the user preferences.
 */
public class MyFirebaseInstanceIDService extends IntentService {

    private static final String TAG = "MyFirebaseIIDService";

    public MyFirebaseInstanceIDService(){
        super("MyFirebaseIIDService");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {

        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        // The token is saved before the hook runs, so it stays stored even though the hook sends
        // nothing.
        UserPreference.getInstance(this).setDeviceToken(refreshedToken);
        Log.d(TAG, "Refreshed token: " + refreshedToken);

        sendRegistrationToServer(refreshedToken);
    }

    /**
     * Hook for sending the token to the app server; currently does nothing.
     *
     * @param token The new token.
     */
    private void sendRegistrationToServer(String token) {
    }
}
