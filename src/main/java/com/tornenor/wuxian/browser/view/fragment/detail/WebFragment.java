/*
 * Hosts a web page in a NestedScrollWebView. The factory stores a url and an optional title in the
 * arguments. initView sets up the toolbar and a WebView with JavaScript, DOM storage and a
 * JsBridge exposed as nativeHandler, and initData loads the address after UserManager.buildUrl.
 * Page scripts reach the app through the JsCallback methods, which can open another web screen,
 * post events or load a callback address. Back steps through the page history before leaving the
 * screen.
 */
package com.tornenor.wuxian.browser.view.fragment.detail;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.tornenor.base.ui.BaseBackFragment;
import com.tornenor.base.util.JsonUtils;
import com.tornenor.base.util.Logger;
import com.tornenor.base.widget.NestedScrollWebView;
import com.tornenor.wuxian.browser.R;
import com.tornenor.wuxian.browser.event.model.NavigationEvent;
import com.tornenor.wuxian.browser.event.model.WebPageEvent;
import com.tornenor.wuxian.browser.helper.JsBridge;
import com.tornenor.wuxian.browser.helper.UserManager;
import com.tornenor.wuxian.browser.model.bean.JSNativeBean;
import com.tornenor.wuxian.browser.model.bean.JsCommandBean;
import com.tornenor.wuxian.browser.model.bean.WebCtrlBean;
import com.tornenor.wuxian.browser.view.fragment.page.WebPageFragment;

import org.simple.eventbus.EventBus;

/**
 * A web page from UserManager.buildUrl(url) with a toolbar and the JS bridge.
 */
public class WebFragment extends BaseBackFragment implements JsBridge.JsCallback {
    /**
     * Protected so subclasses such as MineCommentFragment can reach them. web stays null until
     * initView has run.
     */
    protected NestedScrollWebView web;
    protected TextView tv_toolbar;

    public static WebFragment newInstance(String url) {
        return newInstance(url, null);
    }

    public static WebFragment newInstance(String url, String title) {
        WebFragment fragment = new WebFragment();
        fragment.setArguments(args(url, title));
        return fragment;
    }

    /**
     * Shared by both factories. A null title is stored as null, which later lets the page's own
     * title fill the toolbar.
     */
    static Bundle args(String url, String title) {
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putString("title", title);
        return args;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_web;
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        Toolbar toolbar = rootView.findViewById(R.id.toolbar);
        initToolbar(toolbar);
        tv_toolbar = rootView.findViewById(R.id.tv_toolbar);
        // Captured once as a final value for the title callback. If it is null, every page title
        // received replaces the toolbar text; otherwise the given title stays.
        final String title = getArguments().getString("title");
        tv_toolbar.setText(title);
        web = rootView.findViewById(R.id.web);
        web.getSettings().setJavaScriptEnabled(true);
        web.getSettings().setDomStorageEnabled(true);
        // Scripts call the object by the name nativeHandler. The JsBridge is constructed with this
        // fragment as its JsCallback.
        web.addJavascriptInterface(new JsBridge(this), "nativeHandler");
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        web.setWebViewClient(new WebViewClient());
        web.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                if (title == null) {
                    tv_toolbar.setText(pageTitle);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // The stored value, for example MineCommentFragment's "page/comment", passes through
        // buildUrl before it is loaded.
        web.loadUrl(UserManager.getInstance(context).buildUrl(getArguments().getString("url")));
    }

    @Override
    public boolean onBackPressed() {
        // Returns true to consume back while the page has history. Returning false leaves back to
        // the usual handling.
        if (web != null && web.canGoBack()) {
            web.goBack();
            return true;
        }
        return false;
    }

    /**
     * Code 400: 0 opens the URL, 1 posts WebPageEvent 6, 2 with "3" shows the mine tab.
     */
    @Override
    public void onNativeCommand(JsCommandBean command) {
        // Commands other than 400 are ignored without any log. A null parse result of the data
        // also ends the handling.
        if (command.getCode() != 400) {
            return;
        }
        WebCtrlBean ctrlBean = JsonUtils.fromJson(command.getData(), WebCtrlBean.class);
        if (ctrlBean == null) {
            return;
        }
        if (ctrlBean.getType() == 0) {
            // Type 0 opens a new WebFragment with no title, so that screen takes the page's own
            // title.
            startFragment(WebFragment.newInstance(ctrlBean.getUrl()));
        } else if (ctrlBean.getType() == 1) {
            EventBus.getDefault().post(new WebPageEvent(6, ctrlBean.getValue()), WebPageFragment.WEBPAGE_TAG);
        } else if (ctrlBean.getType() == 2 && String.valueOf(3).equals(ctrlBean.getValue())) {
            EventBus.getDefault().post(new NavigationEvent(0, 2));
            EventBus.getDefault().post(new WebPageEvent(2, ctrlBean.getValue()), WebPageFragment.WEBPAGE_TAG);
            pop();
        }
    }

    @Override
    public void onNativeCommandFailed(String reason) {
        Logger.log("WebFragment", "native command failed: " + reason);
    }

    @Override
    public void onCall(JSNativeBean bean) {
        // Answers a script call by loading the callback's url in this same WebView.
        web.loadUrl(bean.getCallback().getUrl());
    }

    @Override
    public void onCallFailed(String reason) {
        Logger.log("WebFragment", "call failed: " + reason);
    }
}
