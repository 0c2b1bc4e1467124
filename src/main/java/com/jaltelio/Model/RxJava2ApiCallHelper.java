package com.jaltelio.Model;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs an API Observable on the io scheduler and hands its result to the callback on the main
 * thread. The returned Disposable lets the caller cancel the call.
 */
public class RxJava2ApiCallHelper {

    private RxJava2ApiCallHelper() {
    }

    public static <T> Disposable call(Observable<T> observable, final RxJava2ApiCallback<T> callback) {
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<T>() {
                    @Override
                    public void accept(T response) {
                        callback.onSuccess(response);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        callback.onFailed(throwable);
                    }
                });
    }
}
