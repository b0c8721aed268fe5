/*
 * Runs the browser screen: a WebView inside a loading/retry wrapper, a search bar on top, a
 * five-tab bottom bar and two popup menus. Pages belong to the window that AdConfigHelper reports
 * as current, and each window keeps its own WebView. setupWebView reattaches that WebView into
 * fl_container, and onResume swaps it when the current window has changed. initView must build the
 * menus, bar and WebView before initListener and initData use them. Link clicks pass through
 * shouldOverrideUrl, and tool options are stored in UserManager and shown as menu icons.
 */
package com.tornenor.wuxian.browser.view.fragment;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.tornenor.base.ui.BaseFragment;
import com.tornenor.base.util.Logger;
import com.tornenor.base.widget.NestedScrollWebView;
import com.tornenor.base.widget.loadandretry.LoadingAndRetryLayout;
import com.tornenor.base.widget.loadandretry.LoadingRetryListener;
import com.tornenor.base.widget.loadandretry.LoadingRetryManager;
import com.tornenor.wuxian.browser.MainActivity;
import com.tornenor.wuxian.browser.R;
import com.tornenor.wuxian.browser.navigation.MainNavigator;
import com.tornenor.wuxian.browser.data.DataManager;
import com.tornenor.wuxian.browser.config.BrowserOption;
import com.tornenor.wuxian.browser.event.model.HomePageEvent;
import com.tornenor.wuxian.browser.event.model.ProfileEvent;
import com.tornenor.wuxian.browser.helper.AdConfigHelper;
import com.tornenor.wuxian.browser.helper.JsBridge;
import com.tornenor.wuxian.browser.helper.UserManager;
import com.tornenor.wuxian.browser.model.bean.JSNativeBean;
import com.tornenor.wuxian.browser.model.bean.JsCommandBean;
import com.tornenor.wuxian.browser.model.bean.MultiWindowBean;
import com.tornenor.wuxian.browser.model.http.response.bean.TdAdDynamicResponseBean;
import com.tornenor.wuxian.browser.model.http.response.bean.TdAdFloatBean;
import com.tornenor.wuxian.browser.view.fragment.detail.SearchFragment;
import com.tornenor.wuxian.browser.view.widget.BottomBar;
import com.tornenor.wuxian.browser.view.widget.BottomBarTab;
import com.tornenor.wuxian.browser.view.widget.MenuPopupWindow;
import com.tornenor.wuxian.browser.view.widget.MenuToolPopupWindow;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.FileOutputStream;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * @file BrowserFragment
 * @brief 浏览器Fragment
 */
public class BrowserFragment
        extends BaseFragment
        implements LoadingRetryListener, JsBridge.JsCallback {

    private static final long TIMEOUT_MS = 5000;

    /**
     * 后退
     */
    public static final int TAB_BACK = 0;
    /**
     * 前进
     */
    public static final int TAB_FORWARD = 1;
    /**
     * 菜单
     */
    public static final int TAB_MENU = 2;
    /**
     * 多窗口
     */
    public static final int TAB_WINDOW = 3;
    /**
     * 首页
     */
    public static final int TAB_HOME = 4;

    public static final String TAG = "BrowserFragment";

    /**
     * Holds the most recently created fragment; every newInstanceWithAd call overwrites it.
     */
    private static BrowserFragment instance;

    @BindView(R.id.fl_container)
    FrameLayout fl_container;

    @BindView(R.id.bottomBar)
    BottomBar mBottomBar;
    @BindView(R.id.tv_search)
    TextView tv_search;
    @BindView(R.id.iv_refresh)
    ImageView iv_refresh;

    @BindView(R.id.bottom_holder)
    View bottom_holder;

    @BindView(R.id.rl_main)
    RelativeLayout rl_main;

    @BindView(R.id.ll_top)
    LinearLayout ll_top;

    @BindView(R.id.top_holder)
    View top_holder;

    @BindView(R.id.rl_content)
    RelativeLayout rl_content;

    MenuPopupWindow menuPopup;

    MenuToolPopupWindow menuToolPopup;

    @BindView(R.id.v_mask)
    View v_mask;

    NestedScrollWebView webView;

    WebSettings webSettings;

    boolean firstLaunch = true;

    boolean pendingReload = false;

    LoadingRetryManager loadingHelper = new LoadingRetryManager(this);

    /**
     * Starts true and is set to true again by initData and loadPage.
     */
    protected boolean dataLoaded = true;

    /**
     * Cached copy of the WebView's forward state, so the forward tab is only restyled when the
     * value changes.
     */
    private boolean canGoForward = false;

    /**
     * Set by initData when it shows a window that already has a page; initListener reads it to
     * show content instead of the loading view.
     */
    private boolean isHistoryMode = false;

    /**
     * The URL most recently handed to loadUrl by this fragment, kept in step with url.
     */
    String loadedUrl = "";

    private int fragmentState;

    /**
     * 窗口菜单图标
     */
    private int[] menuIcons = new int[]{
            R.mipmap.ic_menu_favor_or_history,
            R.mipmap.ic_menu_favor,
            R.mipmap.ic_menu_download,
            R.mipmap.ic_menu_refresh,
            R.mipmap.ic_menu_tool
    };

    /**
     * 窗口菜单标题
     */
    String[] menuTitles = new String[]{"收藏/历史", "收藏网址", "下载管理", "刷新", "工具箱"};

    /**
     * 工具菜单图标
     */
    private int[] toolIcons = new int[]{
            R.mipmap.ic_menu_tool_fast,
            R.mipmap.ic_menu_tool_no_img,
            R.mipmap.ic_menu_tool_full_screen,
            R.mipmap.ic_menu_tool_nothing,
            R.mipmap.ic_menu_tool_screen_shot
    };

    /**
     * 工具菜单标题
     */
    String[] toolTitles = new String[]{"极速模式", "无图模式", "全屏模式", "无痕模式", "网页截图"};

    float downX = 0;
    float downY = 0;
    /**
     * While true, hideBottomBar and showBottomBar return at once, so two bar animations never
     * start together.
     */
    boolean isAnimating = false;
    /**
     * Duration in milliseconds shared by the hide and show bar animators.
     */
    private int animDuration = 500;
    private TranslateAnimation pulseAnimation;
    private TranslateAnimation repeatAnimation;
    /**
     * The window this fragment last displayed; onResume compares it by reference with
     * AdConfigHelper's current window to detect a switch.
     */
    private MultiWindowBean currentWindow;

    /**
     * Ad data passed to newInstanceWithAd; it is null when the fragment was made with newInstance.
     */
    public TdAdDynamicResponseBean adBean;
    DataManager dataManager;

    /**
     * 侦测跳转到首页操作
     *
     * @param evt EVENT
     */
    @Subscriber(mode = ThreadMode.MAIN)
    private void parseHomePageEvent(HomePageEvent evt) {
        // Only type 15 is handled: the same data is posted again as a type 14 event, then
        // MainActivity is started.
        if (evt.getType() == 15) {
            EventBus.getDefault().post(new HomePageEvent(14, evt.getData()));
            startActivity(new Intent(context, MainActivity.class));
        }
    }


    /**
     * Profile更新事件接收器
     *
     * @param evt Profile事件
     */
    @Subscriber(tag = "MineFragment.PROFILE_TAG", mode = ThreadMode.MAIN)
    private void updateProfileAsync(ProfileEvent evt) {
        int type = evt.getType();
        // Only these three profile event types rebuild the menu popup; all other types are
        // ignored.
        if (type == 2
                || type == 4
                || type == 7) {
            menuPopup.refresh();
        }
    }

    @OnClick(R.id.tv_search)
    public void onClick() {
        // Opens the search screen with the page currently shown in the WebView as its starting
        // URL.
        startFragment(SearchFragment.newInstanceWithUrl(0, webView.getUrl()));
    }

    @OnClick({R.id.iv_refresh, R.id.sdv_404})
    public void onClickListener(View v) {
        int id = v.getId();
        switch (id) {
            // The refresh icon and the 404 image share one action: reload the current page.
            case R.id.iv_refresh:
            case R.id.sdv_404:
                webView.reload();
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the saved loading/retry state before anything else touches loadingHelper.
        loadingHelper.restoreInstanceState(savedInstanceState);
        // Registration lets the @Subscriber methods receive events; onDestroy undoes it.
        EventBus.getDefault().register(this);
        // The page the browser is started on opens in a new window, so initData loads it there.
        AdConfigHelper.getInstance(context).openWindow(getArguments().getString("title"), getArguments().getString("url"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The wrapper lets loadingHelper switch between the loading view, the retry view and the
        // real content.
        View wrap = wrapWithLoading(view);
        return wrap;
    }

    @Override
    public void onDestroy() {
        // Detaches the WebView and drops the reference without calling destroy, because a window
        // may still hold the same view and reuse it.
        if (webView != null) {
            if (webView.getParent() != null) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView = null;
        }
        // Releases the helper's state together with the fragment.
        AdConfigHelper.getInstance(context).release();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        //如果已经存在页面内容并且切换成另一个页面,立即终止当前
        if (currentWindow != AdConfigHelper.getInstance(context).getCurrentWindow()) {
            currentWindow = AdConfigHelper.getInstance(context).getCurrentWindow();
            // Takes the title and URL from the newly current window, so the search bar shows that
            // window's page.
            title = currentWindow.getTitle();
            url = currentWindow.getUrl();
            loadedUrl = url;
            updateTitle();
            // The swap happens only when the old WebView is attached; setupWebView then adds the
            // new window's view, or a fresh one, into fl_container.
            if (webView != null && webView.getParent() != null) {
                ((ViewGroup) webView.getParent()).removeView(webView);
                setupWebView();
                // a window opened on the running browser has no page yet
                if (currentWindow.getWebView() == null) {
                    webView.loadUrl(loadedUrl);
                    currentWindow.setWebView(webView);
                }
            }
        }

        // With two or more windows the tab shows their count, for example 3 windows gives "3";
        // with one window or no list it shows the plain tab label.
        if (AdConfigHelper.getInstance(context).getWindowList() != null && AdConfigHelper.getInstance(context).getWindowList().size() > 1) {
            mBottomBar.getItem(TAB_WINDOW).setCenterText(AdConfigHelper.getInstance(context).getWindowList().size() + "");
        } else {
            mBottomBar.getItem(TAB_WINDOW).setCenterText(getString(R.string.tab_window));
        }
    }

    void updateForwardState() {
        // Example: after going back one page canGoForward turns true, so the forward tab is
        // selected; with no change the tab is left alone.
        if (canGoForward != webView.canGoForward()) {
            canGoForward = webView.canGoForward();
            mBottomBar.getItem(TAB_FORWARD).setSelected(canGoForward);
        }
    }

    void hideBottomBar() {
        if (isAnimating) {
            return;
        }
        // The bottom bar slides down by its own height, from its current offset, until it is fully
        // off screen.
        final float bottomBarHeight = mBottomBar.getHeight();
        // The top bar height leaves out its top padding, so only the visible bar part is
        // collapsed.
        final float topBarHeight = ll_top.getHeight() - ll_top.getPaddingTop();
        final ViewGroup.LayoutParams topHolderLp = top_holder.getLayoutParams();
        final ViewGroup.LayoutParams bottomHolderLp = bottom_holder.getLayoutParams();
        final ObjectAnimator anim = ObjectAnimator.ofFloat(mBottomBar, "translationY", mBottomBar.getTranslationY(), bottomBarHeight);
        anim.setDuration(animDuration);
        // The update listener receives both heights and both holder layout params on each frame of
        // the animation.
        anim.addUpdateListener(new HideBarUpdateListener(this, bottomBarHeight, topBarHeight, topHolderLp, bottomHolderLp));
        anim.addListener(new HideBarAnimatorListener(this));
        anim.start();
    }


    /**
     * Each toggle option gets the "_pre" icon when enabled and the plain icon when disabled; the
     * screenshot item is an action and is not refreshed.
     */
    private void refreshToolMenu() {
        if (UserManager.getInstance(context).isOptionEnabled(BrowserOption.BROWSER_FAST)) {
            menuToolPopup.updateItem(R.mipmap.ic_menu_tool_fast_pre, "极速模式");
        } else {
            menuToolPopup.updateItem(R.mipmap.ic_menu_tool_fast, "极速模式");
        }
        if (UserManager.getInstance(context).isOptionEnabled(BrowserOption.BROWSER_FULL_SCREEN)) {
            // Full-screen mode is applied right away by hiding the bars; turning it off makes both
            // bars visible again.
            menuToolPopup.updateItem(R.mipmap.ic_menu_tool_full_screen_pre, "全屏模式");
            hideBottomBar();
        } else {
            menuToolPopup.updateItem(R.mipmap.ic_menu_tool_full_screen, "全屏模式");
            ll_top.setVisibility(View.VISIBLE);
            mBottomBar.setVisibility(View.VISIBLE);
        }
        if (UserManager.getInstance(context).isOptionEnabled(BrowserOption.BROWSER_NO_PICUTURE)) {
            menuToolPopup.updateItem(R.mipmap.ic_menu_tool_no_img_pre, "无图模式");
        } else {
            menuToolPopup.updateItem(R.mipmap.ic_menu_tool_no_img, "无图模式");
        }
        if (UserManager.getInstance(context).isOptionEnabled(BrowserOption.BROWSER_NOTHING)) {
            menuToolPopup.updateItem(R.mipmap.ic_menu_tool_nothing_pre, "无痕模式");
        } else {
            menuToolPopup.updateItem(R.mipmap.ic_menu_tool_nothing, "无痕模式");
        }
    }

    private void initPulseAnimation() {
        // Runs once for 1200 ms.
        pulseAnimation = new TranslateAnimation(1, 1, 1, 1);
        pulseAnimation.setDuration(1200);
    }

    private void initRepeatAnimation() {
        // Uses the same values as the pulse animation but plays back in reverse when it repeats.
        repeatAnimation = new TranslateAnimation(1, 1, 1, 1);
        repeatAnimation.setRepeatMode(Animation.REVERSE);
        repeatAnimation.setDuration(1200);
    }

    private void setupBottomBar() {

        // Tabs are added in the order of the TAB_ constants, because getItem looks them up by that
        // index. The forward tab starts in the unselected colour until updateForwardState selects
        // it.
        mBottomBar
                .addItem(new BottomBarTab(context,
                        R.mipmap.tab_left,
                        ContextCompat.getColor(context, R.color.black),
                        ContextCompat.getColor(context, R.color.black)))
                .addItem(new BottomBarTab(context,
                        R.mipmap.tab_right,
                        ContextCompat.getColor(context, R.color.tab_unselect),
                        ContextCompat.getColor(context, R.color.black)))
                .addItem(new BottomBarTab(context,
                        R.mipmap.tab_menu,
                        ContextCompat.getColor(context, R.color.black),
                        ContextCompat.getColor(context, R.color.black)))
                .addItem(new BottomBarTab(context,
                        R.mipmap.tab_window,
                        ContextCompat.getColor(context, R.color.black),
                        ContextCompat.getColor(context, R.color.black)))
                .addItem(new BottomBarTab(context,
                        R.mipmap.tab_home,
                        ContextCompat.getColor(context, R.color.black),
                        ContextCompat.getColor(context, R.color.black)));
        // Words on the plain placeholder icons; the windows tab shows its word or, from two windows, the count.
        mBottomBar.getItem(TAB_BACK).setCenterText(getString(R.string.tab_back));
        mBottomBar.getItem(TAB_FORWARD).setCenterText(getString(R.string.tab_forward));
        mBottomBar.getItem(TAB_MENU).setCenterText(getString(R.string.tab_menu));
        mBottomBar.getItem(TAB_HOME).setCenterText(getString(R.string.home));

        // Tab taps go to TabSelectListener, which gets this fragment to reach its actions.
        mBottomBar.setOnTabSelectedListener(new TabSelectListener(this));
    }


    @SuppressLint("ClickableViewAccessibility")
    private void setupWebView() {
        // Reuses the window's WebView when it has one. A View can have only one parent, so it is
        // detached first; otherwise addView would throw IllegalStateException.
        if (currentWindow == null || currentWindow.getWebView() == null) {
            webView = new NestedScrollWebView(context);
        } else {
            webView = currentWindow.getWebView();
            if (webView.getParent() != null) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
        }
        fl_container.addView(webView);
        // Settings are applied every time, both to a new view and to a reused window's view.
        webSettings = webView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setDatabaseEnabled(true);
        // Geolocation data is stored in the app-private directory "database".
        String gpsDir = getContext().getDir("database", Context.MODE_PRIVATE).getPath();
        webSettings.setGeolocationDatabasePath(gpsDir);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Cached content is used when present, even if it has expired; the network is used only
        // when nothing is cached.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        // No-image mode is applied only when the option is on; this method never sets image
        // blocking back to false.
        if (UserManager.getInstance(context).isOptionEnabled(BrowserOption.BROWSER_NO_PICUTURE)) {
            webSettings.setBlockNetworkImage(true);
        }
        webView.setOnLongClickListener(new WebViewLongClickListener(this));
        // Pages can call the bridge as nativeHandler, and results come back through this
        // fragment's JsCallback methods.
        webView.addJavascriptInterface(new JsBridge(this), "nativeHandler");
        webView.setWebViewClient(new BrowserWebViewClient(this));
        webView.setWebChromeClient(new BrowserChromeClient(this));
        webView.setDownloadListener(new DownloadListener(this));
        webView.setOnTouchListener(new WebViewTouchListener(this));
    }

    void updateTitle() {
        // getString needs an attached fragment, so nothing happens before attach or after detach.
        if (isAdded()) {
            // When the title is the home label, for example from arguments without a title, the
            // bar shows the URL instead.
            if (title.equals(getString(R.string.home))) {
                tv_search.setText(url);
            } else {
                tv_search.setText(title);
            }
        }
    }

    @Override
    public String describe() {
        // Debug text made of the base description, this fragment and its current WebView.
        return super.describe() + ":" + this + ":" + "web->" + webView;
    }

    void captureScreenshot() {
        // Captures the whole page, not just the visible part. An empty picture of width or height
        // 0 is skipped with no message.
        Picture dst = webView.capturePicture();
        int width = dst.getWidth();
        int height = dst.getHeight();
        if (width > 0 && height > 0) {
            Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bmp);
            dst.draw(canvas);
            try {
                String path = null;
                // Saves to external storage when it is mounted, otherwise to the app's files
                // directory. The file name is app_id, an underscore and the current time in
                // milliseconds, with a .png ending.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    path = Environment.getExternalStorageDirectory().getPath() + "/" + context.getResources().getString(R.string.app_name) + "/" + context.getResources().getString(R.string.app_id) + "_" + System.currentTimeMillis() + ".png";
                } else {
                    path = context.getFilesDir().getPath() + "/" + context.getResources().getString(R.string.app_name) + "/" + context.getResources().getString(R.string.app_id) + "_" + System.currentTimeMillis() + ".png";
                }
                // Creates the app_name folder if it is missing, so the FileOutputStream can open
                // the file.
                new java.io.File(path).getParentFile().mkdirs();
                FileOutputStream fos = new FileOutputStream(path);
                bmp.compress(Bitmap.CompressFormat.PNG, 70, fos);
                fos.close();
                bmp.recycle();
                Toast.makeText(context, "截屏成功", Toast.LENGTH_LONG).show();
            } catch (Exception e) {
                // On failure the stack trace is printed and no toast is shown; the success toast
                // appears only after the file is written.
                e.printStackTrace();
            }
        }
    }

    void checkAndRequestPermission() {
        // The last rejection time of the storage permission is stored per permission in
        // UserManager.
        long lastRejectTs = UserManager.getInstance(getActivity()).getPermissionRejectTime("android.permission.WRITE_EXTERNAL_STORAGE");
        long currentTimeMillis = System.currentTimeMillis();
        Logger.warn("checkAndRequestPermission:" + currentTimeMillis + " lastRejectTs:" + lastRejectTs);
        //距上次拒绝超过48小时才重新申请
        if (currentTimeMillis - lastRejectTs > 172800000L) {
            // StoragePermissionConsumer gets the result of the request.
            new RxPermissions(getActivity()).request("android.permission.WRITE_EXTERNAL_STORAGE").subscribe(new StoragePermissionConsumer(this));
        } else {
            Toast.makeText(context, context.getResources().getString(R.string.check_permission), Toast.LENGTH_SHORT).show();
        }
    }

    void showBottomBar() {
        if (isAnimating) {
            return;
        }
        // Both bars are made visible before their heights are read, because full-screen mode may
        // have set them to GONE.
        ll_top.setVisibility(View.VISIBLE);
        mBottomBar.setVisibility(View.VISIBLE);
        final float bottomBarHeight = mBottomBar.getHeight();
        final float topBarHeight = ll_top.getHeight();
        final ViewGroup.LayoutParams topHolderLp = top_holder.getLayoutParams();
        final ViewGroup.LayoutParams bottomHolderLp = bottom_holder.getLayoutParams();
        // Animates from the current offset back to 0; unlike hiding, the top bar height here
        // includes its padding.
        final ObjectAnimator anim = ObjectAnimator.ofFloat(mBottomBar, "translationY", mBottomBar.getTranslationY(), 0f);
        anim.setDuration(animDuration);
        anim.addUpdateListener(new ShowBarUpdateListener(this, topBarHeight, topHolderLp, bottomHolderLp, bottomBarHeight));
        anim.addListener(new ShowBarAnimatorListener(this));
        anim.start();
    }

    /**
     * Unlike onDestroy, this also destroys the WebView. webView stays null until setupWebView runs
     * again, so callers using it must not run in between.
     */
    void destroyWebView() {
        if (webView != null) {
            if (webView.getParent() != null) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.destroy();
            webView = null;
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        loadingHelper.setListener(new LoadingListener(this));

        // A window that already holds a page shows its content at once; otherwise the loading view
        // stays until the page reports progress.
        if (!isHistoryMode) {
            loadingHelper.showLoading();
        } else {
            loadingHelper.showContent();
        }
        Logger.log("mytest", "history:" + isHistoryMode);
        // Both popups get dismiss and item listeners that hold this fragment.
        menuPopup.setOnDismissListener(new MenuDismissListener(this));

        menuPopup.setOnWindowItemClickListener(new MenuWindowItemListener(this));

        menuToolPopup.setOnDismissListener(new ToolDismissListener(this));

        menuToolPopup.setOnWindowItemClickListener(new ToolWindowItemListener(this));
    }


    @Override
    protected void initData() {
        super.initData();
        dataLoaded = true;
        //查看如果当前页面没有初始化,获取新的Url
        if (AdConfigHelper.getInstance(context).getCurrentWindow() == null || AdConfigHelper.getInstance(context).getCurrentWindow().getWebView() != null) {
            Logger.log("mytest", "layzFetchData history");
            // Existing window with a page: only the fields are restored and nothing is reloaded,
            // because the reused WebView keeps its page.
            if (currentWindow != null) {
                url = currentWindow.getUrl();
                title = currentWindow.getTitle();
                loadedUrl = url;
                isHistoryMode = true;
            } else {
                // No current window: the page from the arguments loads straight into this
                // fragment's WebView.
                Bundle extras = getArguments();
                if (extras != null) {
                    url = extras.getString("url");
                    // Without a title argument, the title falls back to the home label, so
                    // updateTitle shows the URL.
                    title = extras.getString("title", getString(R.string.home));
                    loadedUrl = url;
                    webView.loadUrl(loadedUrl);
                }
            }
        } else {
            // The current window has no page yet. This happens for the window opened in onCreate,
            // so the argument URL loads into the new WebView.
            Logger.log("mytest", "layzFetchData new");
            Bundle extras = getArguments();
            if (extras != null) {
                url = extras.getString("url");
                title = extras.getString("title", getString(R.string.home));
                loadedUrl = url;
                Logger.info("web.loadUrl" + loadedUrl);
                webView.loadUrl(loadedUrl);
                // Binding the WebView to the window lets later setupWebView calls reuse it with
                // its history.
                AdConfigHelper.getInstance(context).getCurrentWindow().setWebView(webView);
            }
        }
        updateTitle();
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        menuPopup = new MenuPopupWindow(context, menuIcons, menuTitles);
        menuToolPopup = new MenuToolPopupWindow(context, toolIcons, toolTitles);
        dataManager = new DataManager(context);
        // currentWindow must be set before setupWebView, which decides from it whether to reuse a
        // WebView. The menus and bottom bar must exist before refreshToolMenu, which may call
        // hideBottomBar.
        currentWindow = AdConfigHelper.getInstance(context).getCurrentWindow();
        setupBottomBar();
        setupWebView();
        initPulseAnimation();
        initRepeatAnimation();
        refreshToolMenu();
    }

    /**
     * Returns true only when another app was started for a non-http(s) URL. http(s) URLs are
     * loaded by this method itself and it returns false. An empty URL, or any exception, also
     * returns false.
     */
    public boolean shouldOverrideUrl(WebView view, String url, Map<String, String> header) {
        try {
            if (!TextUtils.isEmpty(url)) {
                Uri uri = Uri.parse(url);
                String schema = uri.getScheme();
                // A URL without a scheme makes getScheme return null; the equals call then throws,
                // and the catch returns false.
                if (!schema.equals("http") && !schema.equals("https")) {
                    if (tryOpenExternalApp(url)) {
                        return true;
                    }
                } else {
                    handleUrlLoading(view, url, uri, header);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private void handleUrlLoading(WebView view, String url, Uri uri, Map<String, String> header) {
        // queryToBundle returns null when the URL has no query, which falls through to a normal
        // load.
        Bundle params = queryToBundle(uri);
        if (params != null) {
            if (params.containsKey("scheme")) {
                String scheme = params.getString("scheme");
                // Example: a query parameter scheme=alipays%3A... is URL-decoded and launched as
                // an intent URI instead of loading the page.
                if (scheme != null && scheme.startsWith("alipays")) {
                    String trueUrl = URLDecoder.decode(scheme);
                    try {
                        launchIntentUri(trueUrl);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // If the intent cannot be parsed or started, the whole http(s) URL is
                        // offered to other apps instead.
                        tryOpenExternalApp(url);
                    }
                } else {
                    view.loadUrl(url, header);
                }
            } else {
                view.loadUrl(url, header);
            }
        } else {
            view.loadUrl(url, header);
        }
    }

    /**
     * Builds a javascript: URL that adds a link to the page body. The link holds a fixed 50×50
     * image at the bottom right, and reg.url and reg.image are inserted into the script text as
     * they are.
     */
    private void injectAdFloat(TdAdFloatBean reg, WebView view) {
        StringBuilder sb = new StringBuilder();
        sb.append("javascript:(function() {");
        sb.append("var wrap = document.createElement(\"a\");");
        sb.append("wrap.setAttribute(\"href\", \"" + reg.url + "\");");
        sb.append("wrap.innerHTML = '<img src=\"" + reg.image + "\" style=\"z-index:999999999;width:50px;height:50px;position:fixed;bottom:10px;border-radius:6px;border:1px solid gray;right:10px\"/>';");
        sb.append("document.body.append(wrap);");
        sb.append("})();");
        String js = sb.toString();
        Logger.verbose("^^^ js => " + js);
        view.loadUrl(js);
    }

    /**
     * Example: "?a=1&b=2" gives a Bundle with a="1" and b="2", and a URL with no query gives null.
     * For a repeated key, getQueryParameter returns its first value.
     */
    public static Bundle queryToBundle(Uri uri) {
        Bundle data = null;
        for (String key : uri.getQueryParameterNames()) {
            String value = uri.getQueryParameter(key);
            if (data == null) {
                data = new Bundle();
            }
            data.putString(key, value);
        }
        return data;
    }


    private void launchIntentUri(String uri) throws URISyntaxException {
        // Parses an intent: URI into an Intent.
        Intent parsingIntent = Intent.parseUri(uri, Intent.URI_INTENT_SCHEME);
        // Adding BROWSABLE and clearing the component means only activities that accept browsable
        // intents can receive it, never a component named in the URI.
        parsingIntent.addCategory(Intent.CATEGORY_BROWSABLE);
        parsingIntent.setComponent(null);
        startActivity(parsingIntent);
    }

    /**
     * Returns false when the URL cannot be parsed or no installed activity can handle it, so the
     * caller keeps the page in the WebView.
     */
    private boolean tryOpenExternalApp(String url) {
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (canHandleIntent(intent)) {
                startActivity(intent);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean canHandleIntent(Intent intent) {
        PackageManager packageManager = context.getPackageManager();
        // MATCH_DEFAULT_ONLY counts only activities with the DEFAULT category, which are the ones
        // startActivity can reach for an implicit intent.
        int matchFlags = PackageManager.MATCH_DEFAULT_ONLY;
        List<ResolveInfo> matchedActivities = packageManager.queryIntentActivities(intent, matchFlags);
        return matchedActivities.size() > 0;
    }

    void toggleOption(BrowserOption option, int offIcon, int onIcon, String title) {
        // Same as toggleOptionWithCallback with no listener: it only stores the option and changes
        // the icon.
        toggleOptionWithCallback(option, offIcon, onIcon, title, null);
    }

    /**
     * 切换工具选项开关,并刷新菜单图标
     */
    void toggleOptionWithCallback(BrowserOption option, int offIcon, int onIcon, String title, ToggleListener listener) {
        // Flips the stored option, then the menu icon, then calls the listener. Example: fast mode
        // on becomes off, gets offIcon and calls onToggleOff.
        if (UserManager.getInstance(context).isOptionEnabled(option)) {
            UserManager.getInstance(context).setOptionEnabled(option, false);
            menuToolPopup.updateItem(offIcon, title);
            if (listener != null) {
                listener.onToggleOff();
            }
        } else {
            UserManager.getInstance(context).setOptionEnabled(option, true);
            menuToolPopup.updateItem(onIcon, title);
            if (listener != null) {
                listener.onToggleOn();
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        // A hidden fragment returns false and lets another handler take the back press.
        if (isVisible()) {
            if (webView.canGoBack()) {
                webView.goBack();
                // Going back makes forward possible, so the forward tab is refreshed right after
                // goBack.
                updateForwardState();
                return true;
            } else {
                //当WebView后退操作直到结束,返回到Main
                MainNavigator.getInstance(context).onBrowserExit();
                return super.onBackPressed();
            }
        } else {
            return false;
        }
    }

    @Override
    public void onNativeCommandFailed(String cmdName) {
        // Failed native commands and calls are only logged; the page gets no reply.
        Logger.log("mydebug", "onIosNativeFaild:" + cmdName);

    }

    @Override
    public void onCallFailed(String name) {
        Logger.log("mydebug", "onCallFaild:" + name);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_browser;
    }

    @Override
    public LoadingAndRetryLayout getLoadingLayout() {
        // The layout that loadingHelper created in wrapWithLoading.
        return loadingHelper.getLayout();
    }

    public static BrowserFragment newInstance(String url, String title) {
        // Creates the fragment with no ad data.
        return newInstanceWithAd(url, title, null);
    }

    void setMaskVisible(boolean yesOrNo) {
        // true shows the mask, false removes it from the layout with GONE.
        if (yesOrNo) {
            v_mask.setVisibility(View.VISIBLE);
        } else {
            v_mask.setVisibility(View.GONE);
        }
    }

    public static BrowserFragment newInstanceWithAd(String url, String title, TdAdDynamicResponseBean adBean) {
        Bundle args = new Bundle();
        // onCreate and initData read these "url" and "title" arguments.
        args.putString("url", url);
        args.putString("title", title);
        instance = new BrowserFragment();
        instance.adBean = adBean;
        instance.setArguments(args);
        return instance;
    }


    @Override
    public void onNativeCommand(JsCommandBean cmd) {
        // Native commands are only logged.
        Logger.log("mydebug", "onNativeCmd:" + cmd.getCode());
    }

    @Override
    public void onCall(JSNativeBean bean) {
        Logger.log("mydebug", "onCall:" + bean.getCallback());
        // Loads the callback's URL into the current WebView, which is the way replies reach the
        // page.
        webView.loadUrl(bean.getCallback().getUrl());
    }

    @Override
    public View wrapWithLoading(View sourceView) {
        return loadingHelper.wrap(sourceView);
    }

    /**
     * The page URL and title shown in the search bar; updateTitle needs title to be non-null.
     */
    String url;
    String title;

    /**
     * Loads into the current WebView without changing windows; the window list is not updated.
     */
    public void loadPage(String title, String url) {
        dataLoaded = true;
        this.url = url;
        this.title = title;
        this.loadedUrl = url;
        webView.loadUrl(this.loadedUrl);
        updateTitle();
    }

    /**
     * Lets toggleOptionWithCallback run extra work after an option has been switched on or off.
     */
    interface ToggleListener {
        void onToggleOn();

        void onToggleOff();
    }

}
