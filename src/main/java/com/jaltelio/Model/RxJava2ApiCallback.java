package com.jaltelio.Model;

/**
 * Result of one API call made through RxJava2ApiCallHelper, delivered on the main thread.
 */
public interface RxJava2ApiCallback<T> {
    void onSuccess(T response);

    void onFailed(Throwable throwable);
}
