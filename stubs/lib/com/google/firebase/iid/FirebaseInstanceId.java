/*
 * Stand-in for Firebase Instance ID (push): hands out this install's push token. No push service
 * is reachable, so the token is a random one, made on first use and kept for the process.
 */
package com.google.firebase.iid;

import java.security.SecureRandom;

public class FirebaseInstanceId {

    private static FirebaseInstanceId soInstance;

    private String mToken;

    private FirebaseInstanceId() {
    }

    public static synchronized FirebaseInstanceId getInstance() {
        if (soInstance == null) {
            soInstance = new FirebaseInstanceId();
        }
        return soInstance;
    }

    public synchronized String getToken() {
        if (mToken == null) {
            byte[] bytes = new byte[24];
            new SecureRandom().nextBytes(bytes);
            StringBuilder builder = new StringBuilder();
            for (byte b : bytes) {
                builder.append(String.format("%02x", b & 0xFF));
            }
            mToken = builder.toString();
        }
        return mToken;
    }
}
