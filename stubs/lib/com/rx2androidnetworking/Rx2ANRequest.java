/*
 * Stand-in for Fast Android Networking's RxJava 2 part: one request. It is sent, when subscribed,
 * as a url-encoded form POST through the OkHttpClient handed to AndroidNetworking.initialize; the
 * reply is parsed with Gson into the asked class. The Observable emits that object and completes,
 * or errors on an IO failure, a non-2xx reply or an unreadable body. Disposing it cancels the call.
 */
package com.rx2androidnetworking;

import com.androidnetworking.AndroidNetworking;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Cancellable;
import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class Rx2ANRequest {

    private static final Gson GSON = new Gson();

    private final String mUrl;
    private final Map<String, String> moBodyParameters;

    private Rx2ANRequest(String url, Map<String, String> bodyParameters) {
        mUrl = url;
        moBodyParameters = bodyParameters;
    }

    public <T> Observable<T> getObjectObservable(final Class<T> objectClass) {
        return Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(ObservableEmitter<T> emitter) throws Exception {
                FormBody.Builder form = new FormBody.Builder();
                for (Map.Entry<String, String> entry : moBodyParameters.entrySet()) {
                    form.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
                }
                Request request = new Request.Builder().url(mUrl).post(form.build()).build();
                final Call call = AndroidNetworking.getClient().newCall(request);
                emitter.setCancellable(new Cancellable() {
                    @Override
                    public void cancel() {
                        call.cancel();
                    }
                });
                T result;
                try (Response response = call.execute()) {
                    ResponseBody body = response.body();
                    String text = body == null ? "" : body.string();
                    if (!response.isSuccessful()) {
                        // Failures reach onError as an IOException in this stub, unlike the
                        // library's Rx2ANRequest, which emits an ANError.
                        throw new IOException("HTTP " + response.code() + " from " + mUrl);
                    }
                    try {
                        result = GSON.fromJson(text, objectClass);
                    } catch (JsonParseException e) {
                        throw new IOException("Unreadable reply from " + mUrl, e);
                    }
                    if (result == null) {
                        throw new IOException("Empty reply from " + mUrl);
                    }
                } catch (IOException e) {
                    if (!emitter.isDisposed()) {
                        emitter.onError(e);
                    }
                    return;
                }
                emitter.onNext(result);
                emitter.onComplete();
            }
        });
    }

    public static class PostRequestBuilder {
        private final String mUrl;
        private final Map<String, String> moBodyParameters = new LinkedHashMap<>();

        PostRequestBuilder(String url) {
            mUrl = url;
        }

        public PostRequestBuilder addBodyParameter(String key, String value) {
            moBodyParameters.put(key, value);
            return this;
        }

        public PostRequestBuilder addBodyParameter(Map<String, String> bodyParameterMap) {
            if (bodyParameterMap != null) {
                moBodyParameters.putAll(bodyParameterMap);
            }
            return this;
        }

        public Rx2ANRequest build() {
            return new Rx2ANRequest(mUrl, new LinkedHashMap<>(moBodyParameters));
        }
    }
}
