/*
 * Receives the result of a camera permission request. true starts the QR scanner through the
 * fragment; false stores the current time as the camera rejection time in UserManager and shows an
 * error toast.
 */
package com.tornenor.wuxian.browser.view.fragment;

import android.Manifest;
import android.widget.Toast;

import com.tornenor.wuxian.browser.R;
import com.tornenor.wuxian.browser.helper.UserManager;

import io.reactivex.functions.Consumer;

/**
 * Camera permission for the QR scan: granted opens the scanner; refused waits two days.
 */
class QrScanPermissionObserver implements Consumer<Boolean> {
    private final HomeNoNewsFragment fragment;

    QrScanPermissionObserver(HomeNoNewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Boolean granted) {
        // granted is unboxed here, so a null value would throw.
        if (granted) {
            fragment.startQrScan();
        } else {
            UserManager.getInstance(fragment.getActivity()).setPermissionRejectTime(Manifest.permission.CAMERA, System.currentTimeMillis());
            Toast.makeText(fragment.getActivity(), R.string.read_camera_error, Toast.LENGTH_SHORT).show();
        }
    }
}
