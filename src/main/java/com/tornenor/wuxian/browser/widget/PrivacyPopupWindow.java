package com.tornenor.wuxian.browser.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Popup that asks for consent to the user agreement and privacy policy on first launch. The
 * caller gives it its content (agree, cancel and the two links) and shows it; touches outside
 * the content do not close it.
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
