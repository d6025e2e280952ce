// Stand-in for the com.dy http library (not available from any registry), written from the app's calls.
package com.dy.http;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class RxSchedulersHelper {

    /** The seconds left, once a second: seconds-1, seconds-2 ... 0 (the first at once), then completes. */
    public static Observable<Integer> countdown(int seconds) {
        return Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(seconds)
                .map(tick -> seconds - 1 - tick.intValue());
    }

    public static <T> Observable<T> getObservableIo(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
