package com.veltarel.commonlibrary.network;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RxLoader {

    /**
     * The request runs on the io scheduler; the subscriber hears of it on the main thread.
     */
    public static <T> Subscription asyncNetworkSubscribe(Observable<T> observable, Subscriber<T> subscriber) {
        // The returned Subscription can be unsubscribed to stop callbacks, for example when the
        // screen closes.
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
