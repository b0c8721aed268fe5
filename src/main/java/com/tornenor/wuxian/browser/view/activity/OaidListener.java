/*
 * Receives the OAID SDK's answer for SplashActivity.
 */
package com.tornenor.wuxian.browser.view.activity;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.tornenor.base.util.Logger;

/** Receives the device's advertising id from the OAID SDK. */
class OaidListener implements MdidSdkHelper.IIdentifierListener {
    private final SplashActivity activity;

    OaidListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void OnSupport(boolean support, String oaid) {
        // The id is only logged; it is not stored, and the support flag is ignored.
        Logger.log("SplashActivity", "oaid:" + oaid);
    }
}
