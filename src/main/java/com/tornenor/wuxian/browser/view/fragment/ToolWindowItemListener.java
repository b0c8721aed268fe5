/*
 * Maps tool-box item clicks by index to BrowserFragment actions. Indexes 0 to 3 toggle a
 * BrowserOption, passing its normal icon, its pressed icon and the title at the same index in
 * toolTitles. Index 4 closes the popup and then starts the permission check. Options 1 and 2 go
 * through toggleOptionWithCallback, so a side effect runs on each change of state; options 0 and 3
 * only flip the stored option. The indexes must stay in step with the order of toolTitles and the
 * popup's items.
 */
package com.tornenor.wuxian.browser.view.fragment;

import android.view.View;

import com.tornenor.wuxian.browser.R;
import com.tornenor.wuxian.browser.config.BrowserOption;
import com.tornenor.wuxian.browser.view.widget.MenuToolPopupWindow;

/**
 * Tool box items in the order of toolTitles.
 */
class ToolWindowItemListener implements MenuToolPopupWindow.OnWindowItemClickListener {
    private final BrowserFragment fragment;

    ToolWindowItemListener(BrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void OnWindowItemClick(int index, View v) {
        switch (index) {
            case 0:
                fragment.toggleOption(BrowserOption.BROWSER_FAST,
                        R.mipmap.ic_menu_tool_fast, R.mipmap.ic_menu_tool_fast_pre, fragment.toolTitles[0]);
                break;
            case 1:
                // The no-picture option is mirrored onto the fragment's WebSettings: on blocks
                // network images, and off allows them again.
                fragment.toggleOptionWithCallback(BrowserOption.BROWSER_NO_PICUTURE,
                        R.mipmap.ic_menu_tool_no_img, R.mipmap.ic_menu_tool_no_img_pre, fragment.toolTitles[1],
                        new BrowserFragment.ToggleListener() {
                            @Override
                            public void onToggleOn() {
                                fragment.webSettings.setBlockNetworkImage(true);
                            }

                            @Override
                            public void onToggleOff() {
                                fragment.webSettings.setBlockNetworkImage(false);
                            }
                        });
                break;
            case 2:
                // Full screen is shown by hiding the bottom bar. While the option stays on,
                // WebViewTouchListener can bring the bar back with a downward swipe.
                fragment.toggleOptionWithCallback(BrowserOption.BROWSER_FULL_SCREEN,
                        R.mipmap.ic_menu_tool_full_screen, R.mipmap.ic_menu_tool_full_screen_pre, fragment.toolTitles[2],
                        new BrowserFragment.ToggleListener() {
                            @Override
                            public void onToggleOn() {
                                fragment.hideBottomBar();
                            }

                            @Override
                            public void onToggleOff() {
                                fragment.showBottomBar();
                            }
                        });
                break;
            case 3:
                fragment.toggleOption(BrowserOption.BROWSER_NOTHING,
                        R.mipmap.ic_menu_tool_nothing, R.mipmap.ic_menu_tool_nothing_pre, fragment.toolTitles[3]);
                break;
            case 4:
                // The popup is closed first, so only the permission flow is left on screen.
                fragment.menuToolPopup.dismiss();
                fragment.checkAndRequestPermission();
                break;
            // Any other index is ignored.
            default:
                break;
        }
    }
}
