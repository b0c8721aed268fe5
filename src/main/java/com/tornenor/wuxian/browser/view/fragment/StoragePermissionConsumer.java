/*
 * Receives the result of a storage permission request for a screenshot. true captures it through
 * the fragment; false stores the current time as the storage rejection time in UserManager and
 * shows a toast asking to check permissions.
 */
package com.tornenor.wuxian.browser.view.fragment;

import android.Manifest;
import android.widget.Toast;

import com.tornenor.wuxian.browser.R;
import com.tornenor.wuxian.browser.helper.UserManager;

import io.reactivex.functions.Consumer;

/**
 * Storage permission for a screenshot: granted takes it; refused waits two days.
 */
class StoragePermissionConsumer implements Consumer<Boolean> {
    private final BrowserFragment fragment;

    StoragePermissionConsumer(BrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Boolean granted) {
        // granted is unboxed here, so a null value would throw.
        if (granted) {
            fragment.captureScreenshot();
        } else {
            UserManager.getInstance(fragment.getActivity()).setPermissionRejectTime(Manifest.permission.WRITE_EXTERNAL_STORAGE, System.currentTimeMillis());
            Toast.makeText(fragment.getActivity(), R.string.check_permission, Toast.LENGTH_SHORT).show();
        }
    }
}
