/*
 * Creates and attaches the presenter before BaseActivity.onCreate, so the init hooks that the base
 * onCreate calls can already use it. onDestroy detaches it first, disposing its pending work
 * before the activity's own teardown.
 */
package com.tornenor.base.ui;

import android.os.Bundle;

import com.tornenor.base.presenter.BasePresenter;

/**
 * BaseActivity with a presenter, attached before the init hooks and detached on destroy.
 */
public abstract class BaseMvpActivity<P extends BasePresenter> extends BaseActivity {
    protected P presenter;

    protected abstract P createPresenter();

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        presenter = createPresenter();
        presenter.attachView(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }
}
