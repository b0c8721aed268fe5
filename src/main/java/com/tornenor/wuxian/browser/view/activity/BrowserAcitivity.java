/*
 * Browser screen that hosts a BrowserFragment, or a WebFragment for type 2, in the shared
 * container. It shows download state on a DownloadIndicator. The first launch builds the root
 * fragment from the intent extras, and later intents that reach the running instance go through
 * onNewIntent. While alive the activity is registered with EventBus, so DownloadStateEvent codes
 * change the indicator icon on the main thread.
 */
package com.tornenor.wuxian.browser.view.activity;

import android.content.Intent;
import android.os.Bundle;

import com.tornenor.base.ui.BaseBackActivity;
import com.tornenor.wuxian.browser.R;
import com.tornenor.wuxian.browser.helper.AdConfigHelper;
import com.tornenor.wuxian.browser.model.http.response.bean.TdAdDynamicResponseBean;
import com.tornenor.wuxian.browser.view.fragment.BrowserFragment;
import com.tornenor.wuxian.browser.view.fragment.detail.WebFragment;

import com.google.gson.Gson;
import com.tornenor.downloadManager.DownloadIndicator;
import com.tornenor.downloadManager.event.DownloadStateEvent;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class BrowserAcitivity extends BaseBackActivity {
    private String url;
    private String title;
    private int type;
    /**
     * Created in onCreate and attached in onPostCreate, once the base class has built the layout;
     * parseDownloadEvent only changes its icon.
     */
    private DownloadIndicator mDelegate;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDelegate = new DownloadIndicator(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        mDelegate.attach();
    }

    @Override
    protected void initData() {
        super.initData();
        // Registration here is paired with the unregister in onDestroy; until then
        // parseDownloadEvent receives no events.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView() {
        super.initView();

        Bundle bundle = getIntent().getExtras();

        // A recreated activity already holds its restored fragment, so a new root is built only
        // when none exists.
        if (findFragment(BrowserFragment.class) == null) {
            TdAdDynamicResponseBean tdAdBean = null;
            if (bundle != null) {
                 url = bundle.getString("url");
                title = bundle.getString("title", getString(R.string.home));
                 // Without extras, url and title stay null and type stays 0, so the
                 // BrowserFragment branch runs with a null URL.
                 type = bundle.getInt("type");
                 String tempBean = bundle.getString("tdAdBean");
                 if (tempBean != null) {
                     // The ad arrives as a JSON string extra and is parsed back into a bean; when
                     // the extra is absent the fragment gets a null ad.
                     tdAdBean = new Gson().fromJson(tempBean, TdAdDynamicResponseBean.class);
                 }
            }
            if (type == 2) {
                loadRootFragment(R.id.fl_container, WebFragment.newInstance(url, title));
            } else {
                loadRootFragment(R.id.fl_container, BrowserFragment.newInstanceWithAd(url,title,tdAdBean));
            }
        }
    }

    /**
     * A page started on the running browser (REORDER_TO_FRONT) opens in a new window, which the
     * browser's onResume switch shows, above any screen over it; type 2 opens a WebFragment over
     * it. An intent without a URL only brings the browser to the front.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String url = intent.getStringExtra("url");
        if (url != null) {
            // getExtras cannot be null here, because the url extra was just found in it.
            String title = intent.getExtras().getString("title", getString(R.string.home));
            boolean web = intent.getIntExtra("type", 0) == 2;
            BrowserFragment browser = findFragment(BrowserFragment.class);
            // Only a non-web page with a browser already on the stack reuses it; otherwise a fresh
            // fragment is pushed on top.
            if (!web && browser != null) {
                AdConfigHelper.getInstance(this).openWindow(title, url);
                // Popping to the BrowserFragment entry with flags 0 keeps that entry and removes
                // every screen above it.
                getSupportFragmentManager().popBackStack(BrowserFragment.class.getName(), 0);
                // Calling onResume directly makes the browser pick up the window opened just
                // above.
                browser.onResume();
            } else {
                startFragment(web ? WebFragment.newInstance(url, title) : BrowserFragment.newInstance(url, title));
            }
        }
    }

    @Subscriber(mode = ThreadMode.MAIN)
    private void parseDownloadEvent(DownloadStateEvent messageEvent) {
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
