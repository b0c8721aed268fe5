/*
 * Receives the result of a camera permission request as a Boolean. When granted, it dims the
 * window and shows PersonalInfoFragment's picker dialog. When refused, it records the time of the
 * refusal for the CAMERA permission in UserManager and shows an error toast.
 */
package com.tornenor.wuxian.browser.view.fragment.detail;

import android.Manifest;
import android.widget.Toast;

import com.tornenor.wuxian.browser.R;
import com.tornenor.wuxian.browser.helper.UserManager;

import io.reactivex.functions.Consumer;

/**
 * Camera permission for a new avatar: granted opens the choice; refused waits two days.
 */
class CameraPermissionListener implements Consumer<Boolean> {
    private final PersonalInfoFragment fragment;

    CameraPermissionListener(PersonalInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Boolean granted) {
        if (granted) {
            fragment.setWindowDimmed(true);
            fragment.pickerDialog.show();
        } else {
            // The stored time is in milliseconds since the epoch, taken from
            // System.currentTimeMillis.
            UserManager.getInstance(fragment.getActivity()).setPermissionRejectTime(Manifest.permission.CAMERA, System.currentTimeMillis());
            Toast.makeText(fragment.getActivity(), R.string.read_camera_error, Toast.LENGTH_SHORT).show();
        }
    }
}
