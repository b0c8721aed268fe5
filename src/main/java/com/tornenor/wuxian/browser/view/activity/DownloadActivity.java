/*
 * Hosts the download manager's DownloadFragment in the shared container, adding it only when none
 * exists, so a recreated activity keeps its restored fragment.
 */
package com.tornenor.wuxian.browser.view.activity;

import com.tornenor.base.ui.BaseBackActivity;
import com.tornenor.downloadManager.view.fragment.DownloadFragment;
import com.tornenor.wuxian.browser.R;

public class DownloadActivity extends BaseBackActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        super.initView();
        if (findFragment(DownloadFragment.class) == null) {
            loadRootFragment(R.id.fl_container, new DownloadFragment());
        }
    }
}
