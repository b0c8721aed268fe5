/*
 * Hosts the main screen. It loads MainFragment into fl_container, handles EventBus and RxBus
 * events for errors, downloads, rewards, home-page switches and QR results, and runs the
 * self-update flow. That flow starts in initData with presenter.checkUpdate and continues in
 * onUpdateInfoReceived, which compares version codes and calls showUpdateDialog; ApkUpdater
 * callbacks then report the download. The volatile updateChecked flag is shared between these
 * steps and the asynchronous UPDATE_TAG handler. The package receiver and the EventBus
 * registration are released in onDestroy.
 */
package com.tornenor.wuxian.browser;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.tornenor.base.ui.BaseMvpActivity;
import com.tornenor.base.util.Logger;
import com.tornenor.wuxian.browser.event.net.error.ErrorEvent;
import com.tornenor.wuxian.browser.event.model.HomePageEvent;
import com.tornenor.wuxian.browser.model.http.response.bean.AdTDBean;
import com.tornenor.wuxian.browser.model.http.response.bean.AdTDResponseBean;
import com.tornenor.wuxian.browser.model.http.response.bean.ExposeBean;
import com.tornenor.wuxian.browser.model.http.response.bean.UpdateInfoBean;
import com.tornenor.wuxian.browser.presenter.MainPresenter;
import com.tornenor.wuxian.browser.presenter.contract.MainContract;
import com.tornenor.wuxian.browser.service.InitService;
import com.tornenor.wuxian.browser.helper.AdConfigHelper;
import com.tornenor.wuxian.browser.util.ApkInstaller;
import com.tornenor.wuxian.browser.util.ApkUpdater;
import com.tornenor.base.util.AppUtil;
import com.tornenor.wuxian.browser.util.DialogUtil;
import com.tornenor.wuxian.browser.util.StorageUtil;
import com.tornenor.wuxian.browser.helper.UserManager;
import com.tornenor.wuxian.browser.view.activity.BrowserAcitivity;
import com.tornenor.wuxian.browser.view.fragment.HomeFragment;
import com.tornenor.wuxian.browser.view.fragment.MainFragment;
import com.tornenor.wuxian.browser.view.widget.RewardPopup;
import com.lequwuxian.qrcodelib.QrCodeConstants;
import com.tornenor.base.util.RxBus;
import com.tornenor.downloadManager.DownloadIndicator;
import com.tornenor.downloadManager.event.DownloadStateEvent;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;

import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class MainActivity extends BaseMvpActivity<MainPresenter> implements MainContract.View, ApkUpdater.Callback {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    private RewardPopup popup;
    ApkUpdater updateTask;
    public static final String INIT_TAG = "MainActivity.INIT_TAG";
    public static final String SHARE_TAG = "MainActivity.SHARE_TAG";
    public static final String UPDATE_TAG = "MainActivity.UPDATE_TAG";
    public static final String REWARD_TAG = "MainActivity.REWARD_TAG";
    public static final String REWARD_FAILED_TAG = "MainActivity.REWARD_FAILD_TAG";
    public static final String BINDPHONE_TAG = "MainActivity.BINDPHONE_TAG";
    /**
     * This starts at 0, so the first back press at the root always shows the exit toast: the
     * current time minus 0 is far above 2000.
     */
    private long lastBackPressTime;

    @Override
    protected void initData() {
        super.initData();
        // The activity registers with EventBus before the update check starts, so @Subscriber
        // methods are live when results arrive; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        UserManager.getInstance(this).onAppStart();
        subscribeRxEvents();
        presenter.checkUpdate(this);
    }

    /**
     * This is volatile because parseUpdateAsync writes it on an EventBus ASYNC thread while
     * main-thread code reads it. While true, a forced update is offered as optional and
     * installUpdateIfNeeded installs. It is cleared after a failed download and at the end of
     * onUpdateInfoReceived.
     */
    private volatile boolean updateChecked = false;

    /**
     * Registered in onCreate for package added and replaced broadcasts with the package data
     * scheme, and unregistered in onDestroy.
     */
    private BroadcastReceiver packageReceiver = new PackageChangeReceiver(this);
    @Override
    protected void initListener() {
        super.initListener();
    }

    @Override
    protected void initView() {
        super.initView();
        Bundle b = getIntent().getExtras();
        // The check avoids stacking a second MainFragment when recreation restores the existing
        // one. The custom extra is passed as its toString, or as an empty string when absent.
        if (findFragment(MainFragment.class) == null) {
            loadRootFragment(R.id.fl_container, MainFragment.newInstance((b != null && b.containsKey("custom")) ?b.get("custom").toString() :""));
        }

        // showPopup reuses this popup for every reward event.
        popup = new RewardPopup(context);
        if (UserManager.getInstance(context).isAdEnabled()) {
            AdTDResponseBean tdResponseBean = UserManager.getInstance(getApplicationContext()).getAdTDResponse();
            if (tdResponseBean != null && tdResponseBean.getInterstitial() != null && tdResponseBean.getInterstitial().size() > 0) {
                AdTDBean bean = tdResponseBean.getInterstitial().get(0);
                int type = bean.getType();
            }
        }

    }

    /**
     * A non-cancelable dialog that only the OK button closes; DialogUtil.applyStyle runs on the
     * dialog after it is shown.
     */
    private void showMessageDialog(int title, String message) {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.ok, null)
                .show();
        DialogUtil.applyStyle(dialog);
    }

    /**
     * Only the message reaches the toast.
     */
    private void showToastMessage(int title, String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    private void showAlertDialog(int title, int message) {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.ok, null)
                .show();
        DialogUtil.applyStyle(dialog);
    }

    /**
     * Only the message resource reaches the toast.
     */
    private void showToast(int title, int message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter();
    }

    private void subscribeRxEvents() {
        // BusEventHandler receives RxBus events on this activity's behalf. The subscription is
        // added to RxBus's shared collection.
        RxBus.addSubscription(RxBus.getInstance().subscribe(new BusEventHandler(this)));
    }


    @Override
    public void onDownloadFinished(String filePath) {
    }

    @Override
    public void onDownloadFailed(String filePath) {
        // Clearing the flag means the next update description with forceUpdate 1 is shown as
        // forced again.
        updateChecked = false;
    }

    @Override
    public void onDownloadStarted(String filePath) {
    }

    @Override
    public void onInstallCall(boolean success) {
        Logger.log("onInstallCall", success + "");
        // After a successful install this pops through super directly, skipping the double-press
        // check in onBackPressedSupport.
        if (success) {
            super.onBackPressedSupport();
        }
    }

    @Override
    public void onBackPressedSupport() {
        // With more than one back-stack entry this pops normally. At the root it first passes the
        // press to any current video player, then applies the two-second rule. Example: a press at
        // 10000 ms with the last at 0 toasts and stores 10000; a press at 11500 gives 1500, which
        // is not above 2000, so the app is marked exiting.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            super.onBackPressedSupport();
        } else {
            if (NiceVideoPlayerManager.instance().getCurrentNiceVideoPlayer() != null) {
                NiceVideoPlayerManager.instance().onBackPressd();
            }
            // a second back press within two seconds exits
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                Toast.makeText(getApplicationContext(), R.string.exit_ensure
                        , Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                UserManager.getInstance(this).setAppExit(true);
                super.onBackPressedSupport();
            }
        }
    }

    private void installUpdateIfNeeded() {
        // Installs from AppUtil.getApkPath when UserManager reports a pending install or an
        // UPDATE_TAG event has set updateChecked. Called from parseUpdateAsync, it runs on an
        // EventBus ASYNC thread.
        if (UserManager.getInstance(this).shouldInstallUpdate() || updateChecked) {
            ApkInstaller.install(this.getPackageName(), AppUtil.getApkPath(this));
        }
    }

    @Subscriber(mode = ThreadMode.MAIN)
    private void parseDownloadEvent(DownloadStateEvent event) {
        // Codes map to icons: 1 sets the download icon, 2 and 3 the complete icon, and 4 passes 0.
        // Any other code leaves the icon unchanged.
        switch (event.getCode()) {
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

    @Subscriber(mode = ThreadMode.MAIN, tag = "ERROR.ERROR_TAG")
    private void parseErrorAsync(ErrorEvent event) {
        Logger.error("parseErrorAsync", event.getCode() + ":" + event.getMessage());
        // Codes 2 and 401 clear the login and start InitService. Codes 10001, 10003 and any
        // unlisted code are dropped. Code 1116 also posts 1 under BINDPHONE_TAG after its dialog.
        switch (event.getCode()) {
            case 2:
            case 401:
                UserManager.getInstance(this).clearLogin();
                startService(new Intent(this, InitService.class));
                break;
            case 10001:
            case 10003:
                break;
            case 100:
            case 101:
                showToast(R.string.error, R.string.error_unknow);
                break;
            case 102:
                showAlertDialog(R.string.info, R.string.info_need_login);
                break;
            case 1001:
                showAlertDialog(R.string.info, R.string.info_need_login);
                break;
            case 1007:
                showAlertDialog(R.string.error, R.string.error_verify);
                break;
            case 1006:
                showAlertDialog(R.string.error, R.string.error_verify_send_error);
                break;
            case 1002:
                showAlertDialog(R.string.error, R.string.error_unknow_user);
                break;
            case 1101:
            case 1102:
                showAlertDialog(R.string.error, R.string.error_login);
                break;
            case 1103:
                showAlertDialog(R.string.error, R.string.error_mobile_used);
                break;
            case 1104:
                showAlertDialog(R.string.error, R.string.error_1104);
                break;
            case 1105:
                showAlertDialog(R.string.error, R.string.error_1105);
                break;
            case 1111:
                showAlertDialog(R.string.info, R.string.error_1111);
                break;
            case 1112:
                showAlertDialog(R.string.error, R.string.error_1112);
                break;
            case 1113:
                showAlertDialog(R.string.info, R.string.error_1113);
                break;
            case 1114:
                showAlertDialog(R.string.error, R.string.error_1114);
                break;
            case 1115:
                showAlertDialog(R.string.error, R.string.error_1115);
                break;
            case 1116:
                showAlertDialog(R.string.error, R.string.error_1116);
                EventBus.getDefault().post(1, BINDPHONE_TAG);
                break;
            case 1117:
                showAlertDialog(R.string.error, R.string.error_1117);
                break;
            default:
                break;
        }
    }

    @Subscriber(mode = ThreadMode.MAIN)
    private void parseHomePageEvent(HomePageEvent event) {
        // Only type 8 is handled. Without an ad config or a fragment name, MainActivity is started
        // again. Otherwise BrowserAcitivity is started with FLAG_ACTIVITY_REORDER_TO_FRONT, which
        // brings a running instance to the front instead of stacking a new one.
        if (event.getType() == 8) {
            if (AdConfigHelper.getInstance(context).getConfig() == null
                    || AdConfigHelper.getInstance(context).getConfig().getFragmentName() == null) {
                Intent intent = new Intent(context, MainActivity.class);
                startActivity(intent);
                Logger.log("mytest", this + " show main fragment");
            } else {
                Intent intent = new Intent(context, BrowserAcitivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
                Logger.log("mytest", this + " show other fragment:" + AdConfigHelper.getInstance(context).getConfig().getFragmentName());
            }
        }
    }

    private void showUpdateDialog(final UpdateInfoBean updateInfo) {
        String basePath = StorageUtil.getDirPath("apk");
        // The APK is named after its checksum inside the apk storage directory; a checksum of abc
        // gives <dir>/apk/abc.apk.
        String apkPath = basePath + File.separator + updateInfo.getChecksum() + ".apk";
        // While a download is running, the existing progress is shown again and no dialog opens.
        // Otherwise an idle task is rebuilt through newBuilder with the new path, checksum and
        // URL.
        if (updateTask != null) {
            if (updateTask.isDownloading() == true) {
                updateTask.showProgress();
                return;
            } else {
                // The update is forced only when forceUpdate is 1 and updateChecked is false. With
                // updateChecked true, even a forced update is offered as optional.
                updateTask = updateTask.newBuilder().setForceUpdate(updateInfo.getForceUpdate() == 1 && !updateChecked ? true : false)
                        .setApkPath(apkPath).setChecksum(updateInfo.getChecksum()).setDownloadUrl(updateInfo.getDownloadUrl()).build();
            }
        } else {
            updateTask = new ApkUpdater.Builder(this).setForceUpdate(updateInfo.getForceUpdate() == 1 && !updateChecked ? true : false).
                    setApkPath(apkPath).setChecksum(updateInfo.getChecksum()).setDownloadUrl(updateInfo.getDownloadUrl()).setAutoInstall(true).
                    setCallback(this).setShowNotification(true).build();
        }
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setTitle(updateInfo.getTitle() + "(" + updateInfo.getUpdateTime() + ")");
        String message;
        // The wording and negative button follow the same rule as the force flag. Optional updates
        // get UpdateLaterListener, and forced ones get ExitAppListener.
        if (updateInfo.getForceUpdate() == 0 || updateChecked) {
            message = "软件有更新，要下载安装吗？\n\n" + updateInfo.getContent();
            dialog.setNegativeButton("下次再说", new UpdateLaterListener(this));
        } else {
            message = "需要更新才能继续使用！\n" + updateInfo.getContent();
            dialog.setNegativeButton("退出应用", new ExitAppListener(this));
        }
        dialog.setMessage(message);
        dialog.setPositiveButton("更新", new UpdateConfirmListener(this));
        dialog.create().show();
    }

    @Subscriber(mode = ThreadMode.ASYNC, tag = UPDATE_TAG)
    private void parseUpdateAsync(String url) {
        updateChecked = true;
        installUpdateIfNeeded();
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = MainActivity.REWARD_TAG)
    private void showPopup(ExposeBean postInfoBean) {
        TextView tvReward = (TextView) ButterKnife.findById(popup.getContentView(), R.id.tv_reward);
        TextView tvTips = (TextView) ButterKnife.findById(popup.getContentView(), R.id.tv_earn_tips);
        if (tvReward != null) {
            tvReward.setText(String.format(getString(R.string.format_earn), postInfoBean.getBean()));
        }
        if (tvTips != null) {
            tvTips.setText(postInfoBean.getDesc());
        }
        popup.show(findViewById(R.id.fl_container), 3000);
    }

    /// 显示接受红包失败的弹出层对客户做出通知.
    @Subscriber(mode = ThreadMode.MAIN, tag = MainActivity.REWARD_FAILED_TAG)
    private void showRwardFaildPopup(int id) {
        android.support.v7.app.AlertDialog.Builder dialog = new android.support.v7.app.AlertDialog.Builder(context);
        // The dialog cannot be cancelled from outside. The positive button runs
        // DontAskAgainListener, and the negative button only dismisses.
        dialog.setTitle(R.string.info)
                .setMessage(R.string.usb_status_open)
                .setPositiveButton(R.string.donot_ask_me, new DontAskAgainListener(this))
                .setNegativeButton(R.string.cancel, null).setCancelable(false).show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.log("mydebug qrcode onActivityResult", requestCode+" "+resultCode);
        // Both codes must match. The scanned text is forwarded under ON_RESULT_CODE_QR_SCAN_TAG
        // only when data exists and the text is non-empty.
        if (resultCode == QrCodeConstants.RESULT_CODE && HomeFragment.QR_REQUEST_CODE == requestCode) {

            String qrResult = data == null ? null : data.getStringExtra(QrCodeConstants.EXTRA_RESULT);
            if (data != null && !TextUtils.isEmpty(qrResult)) {
                EventBus.getDefault().post(qrResult, "ON_RESULT_CODE_QR_SCAN_TAG");
            }
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver needs the package data scheme, because package broadcasts carry a package:
        // URI and a filter without it would not match them.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        filter.addDataScheme("package");
        registerReceiver(packageReceiver, filter);
        // mDelegate has to exist before onPostCreate attaches it and before parseDownloadEvent
        // sets its icon.
        mDelegate = new DownloadIndicator(this);
        requestPhonePermission();
    }

    @Override
    protected void onDestroy() {
        // App.release runs before the superclass teardown, and the receiver and EventBus
        // registrations made at start-up are then undone. The updater is released only when an
        // update dialog has created it.
        App.release();
        super.onDestroy();
        unregisterReceiver(packageReceiver);
        EventBus.getDefault().unregister(this);
        if (updateTask != null) {
            updateTask.release();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        System.out.println("^^^!! onPause");
        // Suspends any current video player so playback does not continue while the activity is
        // paused.
        if (NiceVideoPlayerManager.instance().getCurrentNiceVideoPlayer() != null) {
            NiceVideoPlayerManager.instance().suspendNiceVideoPlayer();
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // onPostCreate follows onCreate, so the indicator created there is attached after the
        // activity's views are set up.
        mDelegate.attach();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onUpdateInfoReceived(UpdateInfoBean message) {
        try {
            // The server's versionCode is compared with the installed one. Example: installed 12,
            // server 13 shows the dialog and saves the check time only for a non-forced update.
            // Server 12 with updateChecked true saves the time and toasts that there is no new
            // version.
            int versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
            if (message.getVersionCode() > versionCode) {
                if (message.getForceUpdate() == 0) {
                    UserManager.getInstance(this).saveUpdateCheckTime();
                }
                showUpdateDialog(message);
            } else if (updateChecked == true) {
                UserManager.getInstance(this).saveUpdateCheckTime();
                Toast.makeText(context, R.string.no_new_version_tip, Toast.LENGTH_SHORT).show();
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The flag is cleared only after showUpdateDialog has read it, and also after a
        // NameNotFoundException, so each update event affects one check.
        updateChecked = false;
    }

    // asks for the phone state permission again at most every two days
    private void requestPhonePermission() {
        long timestamp = UserManager.getInstance(getApplication()).getPermissionRequestTime(Manifest.permission.READ_PHONE_STATE);
        // 1000 * 60 * 60 * 24 * 2 is 172,800,000 ms, which fits in an int.
        if ((System.currentTimeMillis() - timestamp) > (1000 * 60 * 60 * 24 * 2)) {
            // PhonePermissionObserver receives the grant result.
            new RxPermissions(this).request(Manifest.permission.READ_PHONE_STATE).subscribe(new PhonePermissionObserver(this));
        }
    }

    @Override
    public void onDownloadHidden() {
        // Toasts need a Looper thread. ApkUpdater callbacks can arrive on other threads, so the
        // toast is posted with runOnUiThread in that case.
        if (isMainThread()) {
            Toast.makeText(context, R.string.download_hide_tip, Toast.LENGTH_SHORT).show();
        } else {
            runOnUiThread(new DownloadHideTipTask(this));
        }
    }

    @Override
    public void onDownloadCanceled() {
        // Same thread handling as onDownloadHidden, with the cancel tip.
        if (isMainThread()) {
            Toast.makeText(context, R.string.download_cancel_tip, Toast.LENGTH_SHORT).show();
        } else {
            runOnUiThread(new DownloadCancelTipTask(this));
        }
    }

    @Override
    public void onDownloadMessage(String toast) {
        // The text comes from the updater and is shown as-is. Off the main thread,
        // DownloadToastTask carries it to the UI thread.
        if (isMainThread()) {
            Toast.makeText(context, toast, Toast.LENGTH_SHORT).show();
        } else {
            runOnUiThread(new DownloadToastTask(this, toast));
        }
    }

    /**
     * This is created in onCreate, attached in onPostCreate and updated by parseDownloadEvent.
     */
    private DownloadIndicator mDelegate;
}
