/*
 * Creates the presenter in onCreate, after BaseFragment keeps the saved state, and attaches this
 * fragment as its view, so initView and the lazy initData find it ready. onDestroy detaches it,
 * disposing its subscriptions.
 */
package com.tornenor.base.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.tornenor.base.presenter.BasePresenter;

/**
 * BaseFragment with a presenter, attached in onCreate and detached in onDestroy.
 */
public abstract class BaseMvpFragment<P extends BasePresenter> extends BaseFragment {
    protected P presenter;

    protected abstract P createPresenter();

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        presenter.attachView(this);
    }

    @Override
    public void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }
}
