/*
 * Launch screen that waits for privacy consent, decides whether a splash ad is due, and then hands
 * over to the main screen or a configured launch URL. initView starts the device-id SDK and
 * updates the splash interval and activation timestamps. After consent, initData registers for
 * events, loads ad config and ads on first launch, and starts InitService. Each time the window
 * gains focus, the privacy popup appears until consent exists; after that, requestAdConfig runs.
 * startMainActivity opens MainActivity, or BrowserAcitivity when a launch URL is configured, and
 * finishes the splash. SplashHandler messages drive the ad timeout and the skip countdown.
 */
package com.tornenor.wuxian.browser.view.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jude.rollviewpager.RollPagerView;
import com.tornenor.base.ui.BaseActivity;
import com.tornenor.base.util.DeviceUtils;
import com.tornenor.base.util.Logger;
import com.tornenor.wuxian.browser.MainActivity;
import com.tornenor.wuxian.browser.R;
import com.tornenor.wuxian.browser.event.model.HomePageEvent;
import com.tornenor.wuxian.browser.data.remote.api.ApiClient;
import com.tornenor.wuxian.browser.data.remote.api.RxUtils;
import com.tornenor.wuxian.browser.helper.AdConfigHelper;
import com.tornenor.wuxian.browser.helper.AdLoader;
import com.tornenor.wuxian.browser.helper.SplashHandler;
import com.tornenor.wuxian.browser.helper.UserManager;
import com.tornenor.wuxian.browser.model.http.response.bean.AdTDResponseBean;
import com.tornenor.wuxian.browser.service.InitService;
import com.tornenor.wuxian.browser.view.adapter.GuideAdapter;
import com.tornenor.wuxian.browser.widget.PrivacyPopupWindow;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.Timer;
import java.util.TimerTask;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class SplashActivity extends BaseActivity implements SplashHandler.MessageListener {
    @BindView(R.id.skip_view)
    TextView skip_view;
    @BindView(R.id.splash_holder)
    ImageView splash_holder;
    @BindView(R.id.splash_container)
    FrameLayout splash_container;
    @BindView(R.id.splash_image)
    SimpleDraweeView splashImage;
    @BindView(R.id.rl_ad_splash)
    RelativeLayout rl_ad_splash;
    @BindView(R.id.root)
    RelativeLayout root;
    @BindView(R.id.rl_splash)
    RelativeLayout rl_splash;
    @BindView(R.id.app_logo)
    ImageView app_logo;
    @BindView(R.id.rollPagerView)
    RollPagerView rollPagerView;
    /**
     * Public so other code can set it. onPause clears it, so onResume takes the checkSplashReady
     * path only when it was set again while the activity was paused.
     */
    public boolean resumed = false;
    private static final int PERMISSION_MSG = 1;
    private static final int SKIP_MSG = 2;
    private final String TAG = "SplashActivity.TAG";
    /**
     * Built with this activity as its MessageListener, so its messages arrive in onHandleMessage.
     */
    private final SplashHandler mHandler = new SplashHandler(SplashActivity.this);
    private final String TIME_TAG = "SplashActivity.TIME_TAG";
    private final String VIEW_TAG = "SplashActivity.VIEW_TAG";
    /**
     * While this is false, a PERMISSION_MSG in onHandleMessage ends the splash.
     */
    private boolean adShown;
    boolean privacyShown = false;
    /**
     * Incremented by every requestAdConfig call, and those happen on each focus gain after
     * consent.
     */
    int requestCount = 0;
    /**
     * 广告倒计时
     */
    int skipCountdown = 5;
    PrivacyPopupWindow privacyPopup;
    /**
     * Used both as the display time of the splash ad and as the delay of the task scheduled after
     * MainActivity starts.
     */
    private static final int SPLASH_DELAY_MS = 5000;
    private static final String SHOW_SPLASH_TAG = "SHOW_SPLASH";

    final void onSplashTimeout() {
        startMainActivity();
    }

    /**
     * If the version code cannot be read, the request is sent with version 0; AdConfigObserver
     * handles the result.
     */
    final void requestAdConfig() {
        requestCount++;
        int version;
        try {
            version = DeviceUtils.getVersionCode();
        } catch (Exception e) {
            e.printStackTrace();
            version = 0;
        }
        ApiClient.getApi().getAdConfig(version).compose(RxUtils.ioMain()).compose(RxUtils.handleResult()).subscribe(new AdConfigObserver(this));
    }

    final void requestAdList() {
        ApiClient.getApi().getAdList().compose(RxUtils.ioMain()).compose(RxUtils.handleResult()).subscribe(new AdListConsumer(this));
    }

    /**
     * Only a first splash entry of type 0 is shown: its first asset as an image, with a click
     * listener and a SplashTimeout after 5000 ms. An empty list goes straight to
     * startMainActivity, and a first entry of any other type does nothing here.
     */
    final void showSplashAd() {
        AdTDResponseBean bean = UserManager.getInstance(getApplicationContext()).getAdConfig();
        if (bean.getSplash().size() > 0) {
            if (bean.getSplash().get(0).getType() == 0) {
                splashImage.setVisibility(View.VISIBLE);
                splashImage.setImageURI(Uri.parse(bean.getSplash().get(0).getAssets().get(0)));
                splashImage.setOnClickListener(new SplashAdClickListener(this, bean));
                splashImage.postDelayed(new SplashTimeout(this), SPLASH_DELAY_MS);
            }
        } else {
            startMainActivity();
        }
    }

    /**
     * It is reached only from onResume with resumed already set, so it goes on to
     * startMainActivity.
     */
    private void checkSplashReady() {
        if (!resumed) {
            resumed = true;
        } else {
            startMainActivity();
        }
    }


    private void showPrivacyPopup() {
        // Any earlier popup is dismissed first, so repeated focus gains never stack two popups.
        if (privacyPopup != null) {
            privacyPopup.dismiss();
            privacyPopup = null;
        }
        privacyPopup = new PrivacyPopupWindow(context);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_popupwindow_privacy, null, false);
        View cancel = view.findViewById(R.id.tv_cancel);
        View ok = view.findViewById(R.id.tv_ok);
        cancel.setOnClickListener(new PrivacyCancelListener(this));
        ok.setOnClickListener(new PrivacyAgreeListener(this));
        View privacyPolicy = view.findViewById(R.id.tv_privacy_policy);
        View agreement = view.findViewById(R.id.tv_use_agreement);
        agreement.setOnClickListener(new AgreementLinkListener(this));
        privacyPolicy.setOnClickListener(new PrivacyLinkListener(this));
        privacyPopup.setContentView(view);
        privacyPopup.setFocusable(true);
        privacyPopup.setTouchable(true);
        privacyPopup.showAtLocation(root, Gravity.CENTER, 0, 0);
    }

    final void startMainActivity() {
        Logger.verbose(TAG, "startMainActivity");
        Bundle bun = getIntent().getExtras();
        // Without a launch URL, MainActivity starts and receives the splash's own extras, for
        // example a push payload.
        if (AdConfigHelper.getInstance(context).getLaunchInfo() == null || AdConfigHelper.getInstance(context).getLaunchInfo().getUrl() == null) {
            Intent intent = new Intent(this, MainActivity.class);
            Logger.log(TAG, "bun:" + bun);
            if (bun != null) {
                intent.putExtras(bun);
            }
            startActivity(intent);
            // A java.util.Timer runs SplashShownTask 5000 ms later on its own thread, after this
            // activity has already finished.
            TimerTask task = new SplashShownTask(this);

            Timer timer = new Timer();
            timer.schedule(task, SPLASH_DELAY_MS);
        } else {
            // The "custom" extra is posted as a HomePageEvent before the browser opens.
            if (bun != null && bun.containsKey("custom")) {
                String content = bun.get("custom").toString();
                Logger.log(TAG, "custom:" + content);
                EventBus.getDefault().post(new HomePageEvent(15, content));
            }

            Intent intent = new Intent(context, BrowserAcitivity.class);
            intent.putExtra("url", AdConfigHelper.getInstance(context).getLaunchInfo().getUrl());
            // REORDER_TO_FRONT reuses a running BrowserAcitivity, whose onNewIntent then opens the
            // URL in a new window.
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
        }

        // Both branches finish the splash, so Back never returns to it.
        finish();
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = VIEW_TAG)
    private void showGuide(String file) {
        switch (file) {
            case SHOW_SPLASH_TAG:
                rl_ad_splash.setVisibility(View.GONE);
                rl_splash.setVisibility(View.VISIBLE);
                GuideAdapter mAdapter = new GuideAdapter();
                rollPagerView.setAdapter(mAdapter);
                rollPagerView.setHintView(null);
                rollPagerView.pause();
                rollPagerView.setOnItemClickListener(new GuidePageClickListener(this, mAdapter));
                break;
            default:
                break;
        }
    }

    private void checkPermissions() {
        long lastRejectTs = UserManager.getInstance(this).getPermissionRejectTime("all");
        long current = System.currentTimeMillis();

        Logger.verbose("checkAndRequestPermission:" + current + " lastRejectTs:" + lastRejectTs);
        // 48 hours is 172,800,000 ms, which fits in an int. A rejection 10 hours ago (36,000,000
        // ms) skips the prompt and goes straight to requestAdConfig, and a stored 0 always
        // prompts.
        if (current - lastRejectTs > 48 * 60 * 60 * 1000) {
            RxPermissions rxPermissions = new RxPermissions(this);
            rxPermissions.request(
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_FINE_LOCATION
            ).subscribe(new PermissionResultConsumer(this));
        } else {
            requestAdConfig();
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onHandleMessage(Message msg) {
        // The timeout only ends the splash if no ad has been shown by then.
        if (msg.what == PERMISSION_MSG && !adShown) {
            Logger.log(TAG, "广告已超时，跳到主页面");
            startMainActivity();
        }
        if (msg.what == SKIP_MSG) {
            // Each tick lowers the counter, relabels the skip view and schedules the next tick
            // 1000 ms later. Ticking stops once the counter is below zero or the activity is
            // finishing.
            if (skipCountdown >= 0) {
                --skipCountdown;
                if (!isFinishing()) {
                    skip_view.setText(skipCountdown + "秒后跳过");
                    mHandler.sendEmptyMessageDelayed(SKIP_MSG, 1000);
                }
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.resumed = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (resumed) {
            checkSplashReady();
        }
        resumed = true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and Home key events are consumed, so they cannot leave the splash.
        if ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_HOME)) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        Logger.info("onWindowFocusChanged");
        super.onWindowFocusChanged(hasFocus);
        // This runs on every focus gain, including the return after the popup closes. Before
        // consent it shows the popup once per privacyShown state, and after consent it requests ad
        // config.
        if (hasFocus) {
            boolean existsOltTerm = UserManager.getInstance(context).isPrivacyAgreed();
            if (!existsOltTerm && !privacyShown) {
                Logger.info("showPopupPrivacy");
                showPrivacyPopup();
            }
            if (existsOltTerm) {
                requestAdConfig();
            }
        }
    }

    @Override
    protected void initView() {
        super.initView();
        try {
            // A failure while starting the device-id SDK is printed, and start-up carries on.
            MdidSdkHelper.InitSdk(this, true, new OaidListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The interval is in seconds, with 600 when there is no config. For example, a splash last
        // shown 700 s ago against 600 sets the show flag and restarts the clock, while one shown
        // 300 s ago leaves it unchanged.
        int freq = AdConfigHelper.getInstance(context).getConfig() == null ? 600 : AdConfigHelper.getInstance(context).getConfig().getFlash_interval();
        long current = System.currentTimeMillis();
        long buried = UserManager.getInstance(context).getLastSplashTime();
        long dis = (current - buried) / 1000;
        if (dis >= freq) {
            UserManager.getInstance(context).setShowSplash(true);
            UserManager.getInstance(this).setLastSplashTime(System.currentTimeMillis());
        }
        long actTs = UserManager.getInstance(context).getActivateTime();
        // The activation time is written only while it is still 0, so it keeps the first launch.
        if (actTs == 0) {
            UserManager.getInstance(context).setActivateTime(System.currentTimeMillis());
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Nothing starts before consent: no event registration, no ad loading and no InitService.
        if (UserManager.getInstance(context).isPrivacyAgreed()) {
            EventBus.getDefault().register(this);
            // A launch count of 0 means no ads are cached yet, so the config and the ads are
            // loaded here.
            if (UserManager.getInstance(context).getLaunchCount() == 0) {
                AdLoader.getInstance(this).loadConfig();
                AdLoader.getInstance(this).loadAds();
            }
            Intent intent = new Intent(SplashActivity.this, InitService.class);
            startService(intent);
        }
    }
}
