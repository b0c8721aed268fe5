/*
 * Handles a tap on a browser menu item by its index, always dismissing the menu first. Index 0
 * opens the mine category list, 1 saves the page as a favourite, 2 opens downloads, 3 reloads, and
 * 4 opens the tool popup over the page. Any other index only closes the menu.
 */
package com.tornenor.wuxian.browser.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.tornenor.wuxian.browser.helper.UserManager;
import com.tornenor.wuxian.browser.view.activity.DownloadActivity;
import com.tornenor.wuxian.browser.view.fragment.detail.MineCategoryListFragment;
import com.tornenor.wuxian.browser.view.widget.MenuPopupWindow;

/**
 * Browser menu items in the order of menuTitles; the menu closes first.
 */
class MenuWindowItemListener implements MenuPopupWindow.OnWindowItemClickListener {
    private final BrowserFragment fragment;

    MenuWindowItemListener(BrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void OnWindowItemClick(int index, View v) {
        Context context = fragment.getActivity();
        // Dismissed before acting, so the menu is already gone when a new screen or popup appears.
        fragment.menuPopup.dismiss();
        switch (index) {
            case 0:
                fragment.startFragment(MineCategoryListFragment.newInstance(0));
                break;
            case 1:
                // Title and URL are read from the WebView at tap time, after which a short
                // confirmation toast is shown.
                UserManager.getInstance(context).addFavorite(fragment.webView.getTitle(), fragment.webView.getUrl());
                Toast.makeText(context, "已收藏", Toast.LENGTH_SHORT).show();
                break;
            case 2:
                fragment.startActivity(new Intent(context, DownloadActivity.class));
                break;
            case 3:
                fragment.webView.reload();
                break;
            case 4:
                fragment.menuToolPopup.showAtLocation(fragment.rl_main, Gravity.BOTTOM, 0, 0);
                // The mask is turned on again for the tool popup, since the menu it covered has
                // just closed.
                fragment.setMaskVisible(true);
                break;
            default:
                break;
        }
    }
}
