/*
 * A singleton wrapping a serialized PublishSubject, so subscribers get only events emitted after
 * they subscribe, delivered on the Android main thread. addSubscription collects disposables in
 * one static CompositeDisposable shared across the app.
 */
package com.tornenor.base.util;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * App-wide event bus over RxJava, delivering on the main thread.
 */
public class RxBus {
    private static final RxBus INSTANCE = new RxBus();
    private static final CompositeDisposable SUBSCRIPTIONS = new CompositeDisposable();

    /**
     * toSerialized lets emitters on several threads call onNext, which a plain Subject requires to
     * be serial.
     */
    private final Subject<Object> subject = PublishSubject.create().toSerialized();

    public static RxBus getInstance() {
        return INSTANCE;
    }

    /**
     * Keeps a subscription with the others.
     */
    public static void addSubscription(Disposable disposable) {
        SUBSCRIPTIONS.add(disposable);
    }

    /**
     * Subscribes the consumer to the events, delivered on the main thread.
     */
    public Disposable subscribe(Consumer<Object> consumer) {
        return subject.observeOn(AndroidSchedulers.mainThread()).subscribe(consumer);
    }
}
