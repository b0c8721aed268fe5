/*
 * Shows a web page inside a loading/retry wrapper and links page scripts to native code through a
 * JsBridge exposed as "nativeHandler". getLayoutId takes the url from the arguments, initView
 * registers on the event bus and configures the WebView, initListener shows the loading state, and
 * initData loads the url after UserManager.buildUrl rewrites it. Calls from page scripts come back
 * as onCall, which loads a callback URL in the same view, or onNativeCommand, which handles code
 * 400 by opening a WebFragment or posting events. Login events of certain types make the page
 * reload.
 */
package com.tornenor.wuxian.browser.view.fragment.page;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;

import butterknife.BindView;

import com.tornenor.base.ui.BaseFragment;
import com.tornenor.base.util.JsonUtils;
import com.tornenor.base.util.Logger;
import com.tornenor.base.widget.NestedScrollWebView;
import com.tornenor.base.widget.loadandretry.LoadingAndRetryLayout;
import com.tornenor.base.widget.loadandretry.LoadingRetryListener;
import com.tornenor.base.widget.loadandretry.LoadingRetryManager;
import com.tornenor.wuxian.browser.R;
import com.tornenor.wuxian.browser.event.model.LoginEvent;
import com.tornenor.wuxian.browser.event.model.NavigationEvent;
import com.tornenor.wuxian.browser.event.model.WebPageEvent;
import com.tornenor.wuxian.browser.helper.JsBridge;
import com.tornenor.wuxian.browser.helper.UserManager;
import com.tornenor.wuxian.browser.model.bean.JSNativeBean;
import com.tornenor.wuxian.browser.model.bean.JsCommandBean;
import com.tornenor.wuxian.browser.model.bean.WebCtrlBean;
import com.tornenor.wuxian.browser.view.fragment.detail.WebFragment;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class WebPageFragment extends BaseFragment
        implements JsBridge.JsCallback, LoadingRetryListener {

    public static final String TAG = "WebPageFragment";


    /**
     * Event tag this class both posts to from onNativeCommand and subscribes to in
     * parseWebPageMessage.
     */
    public final static String WEBPAGE_TAG = "WebPageFragment.WEBPAGE_TAG";
    @BindView(R.id.web)
    public NestedScrollWebView web;
    /**
     * Set from the arguments in getLayoutId and rewritten by UserManager.buildUrl before loading.
     */
    protected String url;
    protected String lastUrl;
    protected boolean needsLoad = true;
    /**
     * Built with this fragment at construction; it wraps the content view, restores its own state
     * in onCreate and supplies getLoadingLayout.
     */
    LoadingRetryManager loadingHelper = new LoadingRetryManager(this);
    /**
     * The most recent script call, stored by onCall.
     */
    JSNativeBean lastJsBean = null;

    ///事件接收块开始
    @Subscriber(mode = ThreadMode.MAIN, tag = "MineFragment.LOGIN_TAG")
    private void parseLoginAsync(LoginEvent evt) {
        // Login events of type -1 or 10 reload the page.
        if (evt.getType() == -1 || evt.getType() == 10) {
            reloadData();
        }
    }

    @Subscriber(mode = ThreadMode.ASYNC, tag = WebPageFragment.WEBPAGE_TAG)
    private void parseWebPageMessage(WebPageEvent webPageEvent) {
        webPageEvent.getType();
    }

    ///事件接收块结束

    @Override
    protected int getLayoutId() {
        // Null arguments leave url unset, and it is passed to buildUrl that way.
        Bundle bundle = getArguments();
        if (bundle != null) {
            url = bundle.getString("url");
        }
        return R.layout.fragment_web_page;
    }

    @Override
    protected void initListener() {
        super.initListener();
        loadingHelper.setListener(new RetryListener(this));
        // The loading state is shown before initData starts the page load.
        loadingHelper.showLoading();
    }



    @Override
    protected void initData() {
        super.initData();
        needsLoad = true;
        String nativeHandledUrl = UserManager.getInstance(context).buildUrl(url);
        web.loadUrl(nativeHandledUrl);
    }


    /**
     * Returns true when the WebView used its own history, and false when there is no view or no
     * history, so the caller can handle back itself.
     */
    public boolean goBack() {
        if (web != null && web.canGoBack()) {
            web.goBack();
            return true;
        }
        return false;
    }

    public void reload() {
        reloadData();
    }

    @Override
    public boolean getUserVisibleHint() {
        // Every visibility query also runs checkLazyLoad.
        checkLazyLoad();
        return super.getUserVisibleHint();
    }

    @Override
    public void onNativeCommandFailed(String msg) {
        Logger.log("onNativeCmdFaild", msg);
    }

    @Override
    public void onCallFailed(String error) {
        Logger.log("mydebug", "onCallFaild:" + error);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadingHelper.restoreInstanceState(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The base view is wrapped so the loading/retry layout becomes its parent; this wrapped
        // view is what the fragment shows.
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        return wrapWithLoading(contentView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        org.simple.eventbus.EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public LoadingAndRetryLayout getLoadingLayout() {
        return loadingHelper.getLayout();
    }



    @Override
    protected void initView(LayoutInflater inflater) {
        Logger.log(WebPageFragment.class.getSimpleName(), "initview");
        // Registered here and unregistered in onDestroy.
        org.simple.eventbus.EventBus.getDefault().register(this);
        WebSettings settings = web.getSettings();
        //设置为宽视角
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // JavaScript must be on for the nativeHandler bridge to be called from the page.
        settings.setJavaScriptEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setDatabaseEnabled(true);
        // Geolocation data is kept in the app-private "database" directory.
        settings.setGeolocationDatabasePath(
            this.getContext().getDir("database", Context.MODE_PRIVATE).getPath());
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        //使用 LOAD_CACHE_ELSE_NETWORK ，这种方式就表示，优先本地，再掉网络
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        //不使用本地缓存，直接联网加载资源
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        web.setOnLongClickListener(new WebLongClickListener(this));
        // Page scripts call the bridge as nativeHandler; its results come back to onCall,
        // onNativeCommand and the two failure callbacks.
        web.addJavascriptInterface(new JsBridge(this), "nativeHandler");
        web.setWebChromeClient(new WebChromeListener(this));
        web.setWebViewClient(new WebViewListener(this));
        web.setDownloadListener(new FileDownloadListener(this));

    }

    @Override
    public View wrapWithLoading(View originView) {
        return loadingHelper.wrap(originView);
    }


    @Override
    public void onCall(JSNativeBean jsNativeBean) {
        Logger.log("mydebug", "onCall:" + jsNativeBean.getCallback());
        lastJsBean = jsNativeBean;
        // The callback URL is loaded in the same WebView, which is how a result gets back to the
        // page.
        web.loadUrl(jsNativeBean.getCallback().getUrl());
    }

    @Override
    public void onNativeCommand(JsCommandBean jsCmd) {
        Logger.log("mydebug", "onNativeCmd:" + jsCmd.getCode() + ":" + jsCmd.getData());
        // Only code 400 is handled: its data is decoded as a WebCtrlBean, and a null result is
        // ignored. Type 0 opens the url in a WebFragment. Type 1 posts WebPageEvent 6 with the
        // value. Type 2 with value "3" posts NavigationEvent(0, 2) on the default tag and
        // WebPageEvent 2 on WEBPAGE_TAG.
        if (jsCmd.getCode() == 400) {
            WebCtrlBean ctrlBean = JsonUtils.fromJson(jsCmd.getData(),
                WebCtrlBean.class);
            if (ctrlBean != null) {
                if (ctrlBean.getType() == 0) {
                    startFragment(
                        WebFragment.newInstance(
                            ctrlBean.getUrl()));
                } else if (ctrlBean.getType() == 1) {
                    WebPageEvent event = new WebPageEvent(6, ctrlBean.getValue());
                    org.simple.eventbus.EventBus.getDefault()
                        .post(event, WebPageFragment.WEBPAGE_TAG);
                } else if (ctrlBean.getType() == 2) {
                    if (ctrlBean.getValue().equals(String.valueOf(3))) {
                        org.simple.eventbus.EventBus.getDefault()
                            .post(new NavigationEvent(0, 2));
                        org.simple.eventbus.EventBus.getDefault()
                            .post(new WebPageEvent(2, ctrlBean.getValue()),
                                WebPageFragment.WEBPAGE_TAG);
                    }
                }
            }
        }
    }

    /**
     * The "url" key must match the one getLayoutId reads.
     */
    public static WebPageFragment newInstance(String url) {
        Bundle args = new Bundle();
        args.putString("url", url);
        WebPageFragment fragment = new WebPageFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
