/*
 * Holds one view reference and a CompositeDisposable. Subclasses register their RxJava
 * subscriptions with addDisposable, and detachView disposes all of them and then drops the view,
 * so getView returns null afterwards.
 */
package com.tornenor.base.presenter;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base of the presenters: holds the view and cancels its pending requests on detachView.
 */
public class BasePresenter<V> {

    private V view;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        // clear rather than dispose, so the same container can take new disposables after a later
        // attachView.
        disposables.clear();
        view = null;
    }

    public V getView() {
        return view;
    }

    /**
     * Keeps a started request so detachView can cancel it.
     */
    protected void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }
}
