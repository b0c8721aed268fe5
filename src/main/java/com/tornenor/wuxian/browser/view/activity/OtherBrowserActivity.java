/*
 * Opens URIs from incoming intents in a BrowserFragment and shows download state on a
 * DownloadIndicator. The launch intent is handled from initView and later intents from
 * onNewIntent, both through handleIntent. Each URI string goes to the fragment unchanged with an
 * empty title. The activity is registered with EventBus between initData and onDestroy, so
 * DownloadStateEvent codes change the indicator icon on the main thread.
 */
package com.tornenor.wuxian.browser.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.tornenor.base.ui.BaseBackActivity;
import com.tornenor.base.util.Logger;
import com.tornenor.wuxian.browser.R;
import com.tornenor.wuxian.browser.view.fragment.BrowserFragment;
import com.tornenor.downloadManager.DownloadIndicator;
import com.tornenor.downloadManager.event.DownloadStateEvent;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class OtherBrowserActivity extends BaseBackActivity {
    private DownloadIndicator mDelegate;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    private void handleIntent(Intent intent) {
        // An intent with no data URI is ignored, and any exception while opening the page is
        // printed and dropped.
        Uri uri = intent.getData();
        try {
            if (uri != null) {
                String scheme = uri.getScheme();
                String host = uri.getHost();
                String path = uri.getPath();
                String text = "Scheme: " + scheme + "\n" + "host: " + host
                        + "\n" + "path: " + path;
                Logger.info("data", uri.toString());
                String test = scheme + "://" + host + path;

                // The first URI becomes the root fragment. Later ones open a new BrowserFragment
                // on top, so earlier pages remain on the back stack.
                if (findFragment(BrowserFragment.class) == null) {
                    loadRootFragment(R.id.fl_container, BrowserFragment.newInstance(uri.toString(), ""));
                } else {
                    startFragment(BrowserFragment.newInstance(uri.toString(), ""), false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDelegate = new DownloadIndicator(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The indicator is created in onCreate and attached only after the base class has finished
        // setting up the layout.
        mDelegate.attach();
    }

    @Override
    protected void initData() {
        super.initData();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView() {
        super.initView();
        handleIntent(getIntent());
    }

    @Subscriber(mode = ThreadMode.MAIN)
    private void parseDownloadEvent(DownloadStateEvent messageEvent) {
        // Codes 1, 2/3 and 4 map to the download icon, the complete icon and resource 0; any other
        // code leaves the icon as it is.
        switch (messageEvent.getCode()) {
            case 1:
                mDelegate.setIcon(R.mipmap.ic_download_download);
                break;
            case 2:
            case 3:
                mDelegate.setIcon(R.mipmap.ic_download_complete);
                break;
            case 4:
                mDelegate.setIcon(0);
                break;
        }
    }
}
