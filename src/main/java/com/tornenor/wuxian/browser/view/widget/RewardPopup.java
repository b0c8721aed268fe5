/*
 * Non-focusable popup sized to its popup_reward layout, shown centred over the parent's window and
 * closed by a timer posted on the parent view.
 */
package com.tornenor.wuxian.browser.view.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.tornenor.wuxian.browser.R;

/**
 * Short notice of a reward, shown for a while.
 */
public class RewardPopup extends PopupWindow {
    public RewardPopup(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.popup_reward, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Shows the popup in the middle of parent's window and dismisses it after durationMs.
     */
    public void show(View parent, long durationMs) {
        showAtLocation(parent, Gravity.CENTER, 0, 0);
        // Each show posts its own dismiss, so a second show made within the first duration ends
        // when the earlier timer fires.
        parent.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, durationMs);
    }
}
