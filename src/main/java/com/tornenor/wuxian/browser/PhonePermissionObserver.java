/*
 * Rx consumer for the phone-state permission request result. It stores the current time against
 * READ_PHONE_STATE in UserManager.
 */
package com.tornenor.wuxian.browser;

import android.Manifest;

import com.tornenor.wuxian.browser.helper.UserManager;

import io.reactivex.functions.Consumer;

/** Phone-state permission answer: the time of the request is kept so it is asked again in two days. */
class PhonePermissionObserver implements Consumer<Boolean> {
    private final MainActivity activity;

    PhonePermissionObserver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Boolean granted) {
        // The time is stored whether granted is true or false; the answer itself is not kept.
        UserManager.getInstance(activity).setPermissionRequestTime(Manifest.permission.READ_PHONE_STATE, System.currentTimeMillis());
    }
}
