/*
 * Stand-in for Fast Android Networking: its setup. initialize(context, client) hands over the
 * OkHttpClient that every Rx2AndroidNetworking request is sent through (the app passes its own, so
 * those requests reach the same API address as Retrofit's). Without it a plain client is used.
 */
package com.androidnetworking;

import android.content.Context;

import okhttp3.OkHttpClient;

public class AndroidNetworking {

    private static volatile OkHttpClient soClient;

    private AndroidNetworking() {
    }

    /**
     * This stub ignores the context; the library uses it to give the client a cache.
     */
    public static void initialize(Context context, OkHttpClient okHttpClient) {
        soClient = okHttpClient;
    }

    /**
     * The client handed to initialize, or a plain one made on first use.
     */
    public static OkHttpClient getClient() {
        OkHttpClient client = soClient;
        if (client == null) {
            synchronized (AndroidNetworking.class) {
                if (soClient == null) {
                    soClient = new OkHttpClient();
                }
                client = soClient;
            }
        }
        return client;
    }
}
