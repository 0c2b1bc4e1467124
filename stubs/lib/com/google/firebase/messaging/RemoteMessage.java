/*
 * Stand-in for Firebase Cloud Messaging (push): one incoming message. It holds the data map that a
 * run or a test builds with RemoteMessage.Builder; toIntent() carries that map as string extras,
 * the way a data message arrives.
 */
package com.google.firebase.messaging;

import android.content.Intent;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class RemoteMessage {

    private final String moTo;
    private final Map<String, String> moData;

    private RemoteMessage(String to, Map<String, String> data) {
        moTo = to;
        moData = Collections.unmodifiableMap(new LinkedHashMap<>(data));
    }

    /**
     * The message's data payload (key/value pairs); empty when none was set.
     */
    public Map<String, String> getData() {
        return moData;
    }

    /**
     * An intent whose extras are the data payload plus "from".
     */
    public Intent toIntent() {
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE");
        if (moTo != null) {
            intent.putExtra("from", moTo);
        }
        for (Map.Entry<String, String> entry : moData.entrySet()) {
            intent.putExtra(entry.getKey(), entry.getValue());
        }
        return intent;
    }

    /**
     * Builds a message for a run or a test, e.g.
     * {@code new RemoteMessage.Builder("sender").addData("type", "course").build()}.
     */
    public static class Builder {
        private final String moTo;
        private final Map<String, String> moData = new LinkedHashMap<>();

        public Builder(String to) {
            moTo = to;
        }

        public Builder addData(String key, String value) {
            moData.put(key, value);
            return this;
        }

        public Builder setData(Map<String, String> data) {
            moData.clear();
            moData.putAll(data);
            return this;
        }

        public RemoteMessage build() {
            return new RemoteMessage(moTo, moData);
        }
    }
}
