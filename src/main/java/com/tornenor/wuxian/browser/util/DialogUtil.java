/*
 * Static helpers for Android dialogs: show and dismiss check isShowing so repeated calls do
 * nothing, and applyStyle recolours an AlertDialog's buttons with colorPrimary.
 */
package com.tornenor.wuxian.browser.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.widget.Button;

import com.tornenor.wuxian.browser.R;

/**
 * Showing, closing and styling dialogs.
 */
public class DialogUtil {

    /**
     * Gives the buttons of a shown dialog the app's colour.
     */
    public static void applyStyle(AlertDialog dialog) {
        int color = ContextCompat.getColor(dialog.getContext(), R.color.colorPrimary);
        for (int which : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL}) {
            Button button = dialog.getButton(which);
            // getButton gives null for buttons the dialog does not have, so only existing ones are
            // coloured.
            if (button != null) {
                button.setTextColor(color);
            }
        }
    }

    /**
     * Shows the dialog unless it is already showing.
     */
    public static void show(Dialog dialog) {
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Closes the dialog when there is one and it is showing.
     */
    public static void dismiss(Dialog dialog) {
        // Accepts null so callers may pass a dialog that was never created.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
