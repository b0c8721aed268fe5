/*
 * Hides BrowserFragment's page mask whenever the tool popup window is dismissed, whatever caused
 * the dismissal.
 */
package com.tornenor.wuxian.browser.view.fragment;

import android.widget.PopupWindow;

/**
 * The tool box closed: the page is no longer masked.
 */
class ToolDismissListener implements PopupWindow.OnDismissListener {
    private final BrowserFragment fragment;

    ToolDismissListener(BrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        fragment.setMaskVisible(false);
    }
}
