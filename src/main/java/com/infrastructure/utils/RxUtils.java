/*
 * Supplies a transformer for compose() that moves the work off the main thread and brings the
 * results back onto it.
 */
package com.infrastructure.utils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * RxJava helpers for the API calls.
 */
public class RxUtils {

    /**
     * Subscribes on the io scheduler and delivers to the main thread.
     */
    public static <T> Observable.Transformer<T, T> rxSchedulerHelper() {
        // Delivery on the main thread lets subscribers update views directly.
        return observable -> observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
