/*
 * Handles the permission request's answer.
 */
package com.tornenor.wuxian.browser.view.activity;

import com.tornenor.wuxian.browser.helper.UserManager;

import io.reactivex.functions.Consumer;

/** Permission answer: a refusal is remembered for checkPermissions, then ad config is asked for. */
class PermissionResultConsumer implements Consumer<Boolean> {
    private final SplashActivity activity;

    PermissionResultConsumer(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Boolean granted) {
        if (!granted) {
            // A refusal is stored under the key "all" with the current time.
            UserManager.getInstance(activity).setPermissionRejectTime("all", System.currentTimeMillis());
        }
        // Ad config is requested whether or not permissions were granted.
        activity.requestAdConfig();
    }
}
