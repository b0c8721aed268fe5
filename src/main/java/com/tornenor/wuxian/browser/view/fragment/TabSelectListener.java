/*
 * Dispatches taps on the browser's bottom bar using the tab positions defined in BrowserFragment.
 * Back goes through the activity's back handling, and forward moves the WebView and refreshes the
 * forward state. Menu opens the menu popup with a mask, window lists the saved windows to pick
 * from, and home brings MainActivity to the front.
 */
package com.tornenor.wuxian.browser.view.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;

import com.tornenor.wuxian.browser.MainActivity;
import com.tornenor.wuxian.browser.helper.AdConfigHelper;
import com.tornenor.wuxian.browser.model.bean.MultiWindowBean;
import com.tornenor.wuxian.browser.view.widget.BottomBar;

import java.util.List;

/**
 * The browser's bottom bar: back, forward, menu, windows and home.
 */
class TabSelectListener implements BottomBar.OnTabSelectedListener {
    private final BrowserFragment fragment;

    TabSelectListener(BrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabSelected(int position) {
        Context context = fragment.getActivity();
        switch (position) {
            case BrowserFragment.TAB_BACK:
                // Routed through the activity, so its own back handling decides what happens
                // rather than WebView.goBack.
                fragment.getActivity().onBackPressed();
                break;
            case BrowserFragment.TAB_FORWARD:
                if (fragment.webView.canGoForward()) {
                    fragment.webView.goForward();
                }
                // Refreshed even when forward was not possible, keeping the button in line with
                // the WebView.
                fragment.updateForwardState();
                break;
            case BrowserFragment.TAB_MENU:
                fragment.menuPopup.showAtLocation(fragment.rl_main, Gravity.BOTTOM, 0, 0);
                fragment.setMaskVisible(true);
                break;
            case BrowserFragment.TAB_WINDOW:
                // final so the dialog's click handler can index the same list it was built from.
                final List<MultiWindowBean> windows = AdConfigHelper.getInstance(context).getWindowList();
                // With no saved windows the tap does nothing and no empty dialog appears.
                if (windows.isEmpty()) {
                    break;
                }
                String[] titles = new String[windows.size()];
                // Titles follow list order, so a row index in the dialog is also an index into
                // windows.
                for (int i = 0; i < titles.length; i++) {
                    titles[i] = windows.get(i).getTitle();
                }
                new AlertDialog.Builder(context).setItems(titles, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Marks the chosen window as current, then calls the fragment's onResume
                        // directly, outside the lifecycle.
                        AdConfigHelper.getInstance(fragment.getActivity()).setCurrentWindow(windows.get(which));
                        fragment.onResume();
                    }
                }).show();
                break;
            case BrowserFragment.TAB_HOME:
                // REORDER_TO_FRONT brings an existing MainActivity forward instead of stacking a
                // new instance.
                fragment.startActivity(new Intent(context, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
                break;
            default:
                break;
        }
    }
}
