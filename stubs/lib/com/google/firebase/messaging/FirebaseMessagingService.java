/*
 * Stand-in for Firebase Cloud Messaging (push): the service that receives a message. Here it is a
 * plain android.app.Service; a run or a test builds a RemoteMessage and hands it to
 * onMessageReceived itself, since no push service can reach the app.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class FirebaseMessagingService extends Service {

    /**
     * Called with each incoming message; subclasses turn it into what the app shows.
     */
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
