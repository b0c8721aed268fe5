/*
 * Runs whenever the browser's menu popup closes, however it is closed, and hides the mask placed
 * over the page.
 */
package com.tornenor.wuxian.browser.view.fragment;

import android.widget.PopupWindow;

/**
 * The browser menu closed: the page is no longer masked.
 */
class MenuDismissListener implements PopupWindow.OnDismissListener {
    private final BrowserFragment fragment;

    MenuDismissListener(BrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        fragment.setMaskVisible(false);
    }
}
