/*
 * Popup sized to its content with a transparent background and outside touches turned off, so
 * tapping outside does not dismiss it; it sets no content view itself.
 */
package com.tornenor.wuxian.browser.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * First-launch consent popup for the user agreement and privacy policy.
 */
public class PrivacyPopupWindow extends PopupWindow {
    public PrivacyPopupWindow(Context context) {
        super(context);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setOutsideTouchable(false);
    }
}
