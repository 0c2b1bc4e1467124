package com.jaltelio.Model;

import android.content.Context;

import com.jaltelio.Utils.LogUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the app's API services. The API's address is the system property
 * {@value #API_URL_PROPERTY} (default {@value #DEFAULT_API_URL}); it is read again on every use, so
 * a change of it (e.g. a test's server on a new port) takes effect on the next call. The app's
 * OkHttpClient sends every request to that address's scheme, host and port, so the full URLs
 * that some screens use on the API's hosts reach the same server as the Retrofit services.
 */
public class ApiFactory {
    private static final String TAG = LogUtils.makeLogTag(ApiFactory.class);

    public static final String API_URL_PROPERTY = "jaltelio.api.url";
    public static final String DEFAULT_API_URL = "https://learning.example/v1/";

    private static ApiFactory moInstance;
    private static OkHttpClient moClient;

    private Retrofit moRetrofit;
    private String msRetrofitUrl;

    private ApiFactory() {
    }

    /**
     * The context is not used; one factory serves the whole process.
     */
    public static synchronized ApiFactory getInstance(Context context) {
        if (moInstance == null) {
            moInstance = new ApiFactory();
        }
        return moInstance;
    }

    /**
     * The API's base address as it is set now, always ending in "/".
     */
    public static String getBaseUrl() {
        String url = System.getProperty(API_URL_PROPERTY, DEFAULT_API_URL);
        // A property set to blank text falls back to the default, the same as an unset one.
        if (url == null || url.trim().isEmpty()) {
            url = DEFAULT_API_URL;
        }
        url = url.trim();
        return url.endsWith("/") ? url : url + "/";
    }

    /**
     * The app's one OkHttpClient (also handed to Rx2AndroidNetworking).
     */
    public static synchronized OkHttpClient getClient() {
        // Built once. The interceptor reads the address on each request, so the client need not be
        // rebuilt when the address changes.
        if (moClient == null) {
            moClient = new OkHttpClient.Builder()
                    .addInterceptor(new ApiHostInterceptor())
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .build();
        }
        return moClient;
    }

    public synchronized <T> T provideService(Class<T> serviceClass) {
        String url = getBaseUrl();
        // Retrofit is rebuilt only when the address has changed since the last build. Services
        // created earlier keep their old base path, though the interceptor still moves their
        // requests to the new host.
        if (moRetrofit == null || !url.equals(msRetrofitUrl)) {
            moRetrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(getClient())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            msRetrofitUrl = url;
        }
        return moRetrofit.create(serviceClass);
    }

    /**
     * Rewrites scheme, host and port of each request to those of the current API address.
     */
    static class ApiHostInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // If HttpUrl cannot parse the address, it returns null and the request goes out
            // unchanged.
            HttpUrl target = HttpUrl.parse(getBaseUrl());
            if (target != null) {
                HttpUrl url = request.url();
                if (!url.scheme().equals(target.scheme()) || !url.host().equals(target.host())
                        || url.port() != target.port()) {
                    HttpUrl newUrl = url.newBuilder()
                            .scheme(target.scheme())
                            .host(target.host())
                            .port(target.port())
                            .build();
                    request = request.newBuilder().url(newUrl).build();
                }
            }
            return chain.proceed(request);
        }
    }
}
