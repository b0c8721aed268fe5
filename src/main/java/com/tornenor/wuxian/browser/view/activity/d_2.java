package com.tornenor.wuxian.browser.view.activity;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.tornenor.base.util.Logger;

/** Receives the device's advertising id from the OAID SDK. */
class d_2 implements MdidSdkHelper.IIdentifierListener {
    private final SplashActivity activity;

    d_2(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void OnSupport(boolean support, String oaid) {
        Logger.log("SplashActivity", "oaid:" + oaid);
    }
}
