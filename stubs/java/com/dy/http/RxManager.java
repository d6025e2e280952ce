// Stand-in for the com.dy http library (not available from any registry), written from the app's calls.
package com.dy.http;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/** A screen's subscriptions, plus a process-wide event bus shared by every RxManager. */
public class RxManager {
    /** Each event is {name, value}; delivered on the posting thread. */
    private static final Subject<Object[]> BUS = PublishSubject.<Object[]>create().toSerialized();

    private final CompositeDisposable disposables = new CompositeDisposable();

    public void on(String event, Consumer<Object> consumer) {
        disposables.add(BUS.filter(e -> event.equals(e[0]))
                .subscribe(e -> consumer.accept(e[1]), Throwable::printStackTrace));
    }

    public void post(String event, Object value) {
        BUS.onNext(new Object[]{event, value});
    }

    public void add(Disposable disposable) {
        disposables.add(disposable);
    }

    public void clear() {
        disposables.clear();
    }
}
