/*
 * A Service base that creates its presenter in onCreate, attaches the service itself as the view,
 * then runs initView; onDestroy detaches the presenter before the framework teardown. DeviceUtils
 * is initialised first, so the presenter and initView can use it.
 */
package com.tornenor.base.service;

import android.app.Service;

import com.tornenor.base.presenter.BasePresenter;
import com.tornenor.base.util.DeviceUtils;

/**
 * Base of the services with a presenter, attached in onCreate and detached in onDestroy.
 */
public abstract class BaseMvpService<P extends BasePresenter> extends Service {
    protected P presenter;

    protected abstract P createPresenter();

    protected void initView() {
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate() {
        super.onCreate();
        DeviceUtils.init(getApplicationContext());
        presenter = createPresenter();
        presenter.attachView(this);
        initView();
    }

    @Override
    public void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }
}
