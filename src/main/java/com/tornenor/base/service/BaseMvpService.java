package com.tornenor.base.service;

import android.app.Service;

import com.tornenor.base.presenter.BasePresenter;
import com.tornenor.base.util.DeviceUtils;

/**
 * Base of the services with a presenter: onCreate creates it with createPresenter, attaches this
 * service as its view and runs initView; onDestroy detaches it.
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
