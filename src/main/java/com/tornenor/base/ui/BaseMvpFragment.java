package com.tornenor.base.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.tornenor.base.presenter.BasePresenter;

/**
 * BaseFragment with a presenter: created by createPresenter and attached to this view in
 * onCreate, before the view and its hooks; detached in onDestroy.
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
