package com.tornenor.wuxian.browser.view.fragment;

import android.Manifest;
import android.widget.Toast;

import com.tornenor.wuxian.browser.R;
import com.tornenor.wuxian.browser.helper.UserManager;

import io.reactivex.functions.Consumer;

/**
 * Camera permission answer for the QR scan: granted opens the scanner (its result comes back to
 * the activity with request code 12); refused is remembered, so it is not asked again for two
 * days.
 */
class QrScanPermissionObserver implements Consumer<Boolean> {
    private final HomeNoNewsFragment fragment;

    QrScanPermissionObserver(HomeNoNewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Boolean granted) {
        if (granted) {
            fragment.startQrScan();
        } else {
            UserManager.getInstance(fragment.getActivity()).setPermissionRejectTime(Manifest.permission.CAMERA, System.currentTimeMillis());
            Toast.makeText(fragment.getActivity(), R.string.read_camera_error, Toast.LENGTH_SHORT).show();
        }
    }
}
