/*
 * Runs the start-up login flow as a service and stops itself once a user is loaded. Each start
 * calls runInit. With a saved token, runInit installs that token on ApiClient and uploads device
 * information. Without one it asks the presenter to register, and onInit saves the returned token
 * pair before uploading. Results come back through the InitView callbacks: onUserLoaded stores and
 * posts the user and stops the service, while onInitFailed either clears the user and logs in
 * again or retries. The initInProgress flag is shared by all these paths, so repeated start
 * commands do not launch a second attempt while one is running.
 */
package com.tornenor.wuxian.browser.service;

import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.tornenor.base.service.BaseMvpService;
import com.tornenor.base.util.DeviceUtils;
import com.tornenor.base.util.Logger;
import com.tornenor.base.widget.loadandretry.LoadingRetryManager;
import com.tornenor.wuxian.browser.R;
import com.tornenor.wuxian.browser.common.AppConstants;
import com.tornenor.wuxian.browser.data.remote.api.ApiClient;
import com.tornenor.wuxian.browser.helper.AdLoader;
import com.tornenor.wuxian.browser.helper.UserManager;
import com.tornenor.wuxian.browser.model.bean.SimBean;
import com.tornenor.wuxian.browser.model.http.response.bean.UserBean;
import com.tornenor.wuxian.browser.model.http.response.data.RegistData;
import com.tornenor.wuxian.browser.presenter.InitPresenter;
import com.tornenor.wuxian.browser.presenter.contract.InitContract;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.tornenor.base.util.FrescoInitializer;
import com.tornenor.base.util.OkHttpClientProvider;

import me.yokeyword.fragmentation.Fragmentation;

import org.simple.eventbus.EventBus;

public class InitService extends BaseMvpService<InitPresenter> implements InitContract.InitView {

    /**
     * Set when a register, login or device upload starts. It is cleared by onUserLoaded,
     * onInitFailed or a failed device-info collection, and runInit and startRegistration check it
     * before sending anything.
     */
    private boolean initInProgress = false;

    @Override
    protected void initView() {
        super.initView();
        // Ads load on every creation. Library setup runs only while UserManager's stored flag is
        // false, and setting that flag afterwards makes later service instances skip
        // initLibraries.
        AdLoader.getInstance(this).loadAds();
        if (!UserManager.getInstance(this).isLibrariesInitialized()) {
            initLibraries();
            UserManager.getInstance(this).setLibrariesInitialized(true);
        }
        Logger.log("InitService","init");
    }

    @Override
    public void showError(String msg) {

    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.log("InitService","onDestroy");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.log("InitService", "onStartCommand");
        runInit();
        // The start mode is whatever the base class returns; the work itself is driven by runInit
        // and its callbacks.
        return super.onStartCommand(intent, flags, startId);

    }

    private void runInit() {
        Logger.log("InitService","initFunc()");
        if(!initInProgress) {
            if (UserManager.getInstance(this).getToken() != null) {
                ApiClient.setToken(UserManager.getInstance(this).getToken());
                initInProgress = true;
                reportDeviceInfo();
            } else {
                initInProgress = true;
                // register answers through onInit on success or onInitFailed on error, and the
                // flag stays set until one of the end callbacks clears it.
                presenter.register();
            }

        }
    }

    @Override
    public void onInit(RegistData response) {
        Logger.log("InitService", "onInit");
        // Both tokens are stored before ApiClient is switched, so a later runInit finds the saved
        // token and skips registration.
        UserManager.getInstance(this).saveToken(response.getToken(),response.getRefreshToken());
        ApiClient.setToken(response.getToken());
        // Requires at least one saved category, because get(0) throws on an empty list. The first
        // category is posted under both tags so their subscribers reload after registration.
        EventBus.getDefault().post(UserManager.getInstance(getBaseContext()).getCategories().get(0), "HomeFragment.CATE_CHANGE_TAG");
        EventBus.getDefault().post(UserManager.getInstance(getBaseContext()).getCategories().get(0), "InfoListPageFragment.REFRSH_DATA_TAG");
        reportDeviceInfo();
    }

    private void reportDeviceInfo() {
        // A failure while collecting or serialising device info is printed and ends this init with
        // no upload, so a later start runs it again.
        try {
            // Collects telephony identifiers and several system properties into one SimBean, which
            // is serialised to JSON for the upload.
            SimBean simResponseBean = new SimBean(DeviceUtils.getDeviceId(), DeviceUtils.getSubscriberId(),
                    DeviceUtils.getSimSerialNumber(), DeviceUtils.getLine1Number(), DeviceUtils.getSimOperator(),
                    DeviceUtils.getSimOperatorName(), DeviceUtils.getSimCountryIso(), DeviceUtils.getNetworkOperator(),
                    DeviceUtils.getNetworkOperatorName(), DeviceUtils.getNetworkCountryIso(),
                    DeviceUtils.getSystemProperty("gsm.version.baseband"), DeviceUtils.getSystemProperty("ro.build.flavor"),
                    DeviceUtils.getSystemProperty("ro.product.board"),
                    DeviceUtils.getSystemProperty("ro.board.platform"), DeviceUtils.getSystemProperty("cat /proc/self/cgroup"));
            Gson gson = new Gson();
            String simInfoStr = gson.toJson(simResponseBean);
            presenter.uploadDeviceInfo(DeviceUtils.getDeviceUuid(), simInfoStr);
        } catch (Exception e) {
            e.printStackTrace();
            initInProgress = false;
        }
    }

    @Override
    public void onUserLoaded(UserBean response) {
        // Clearing the flag before stopSelf keeps the service ready if another start command
        // arrives before it is destroyed.
        initInProgress = false;
        UserManager.getInstance(this).saveUser(response);
        EventBus.getDefault().post(response,"MainActivity.INIT_TAG");
        InitService.this.stopSelf();
    }

    @Override
    public void onInitFailed(int errCode, String msg) {
        Logger.log("InitService","onInitFaild:"+errCode +" msg:"+msg);
        // The flag is cleared first because both recovery paths below check it before sending a
        // request. Any other error code only clears it, so the next start command tries again.
        initInProgress = false;
        // Code 2 drops the stored user and goes through startRegistration. Code 4 reruns runInit,
        // which picks the token or the register path again.
        switch (errCode) {
            case 2:
                UserManager.getInstance(this).clearUser();
                startRegistration();
                break;
            case 4:
                runInit();
                break;
        }
    }

    private void startRegistration() {
        Logger.log("InitService","regFunc()");
        // With a saved account, log in with it. Otherwise drop the token so runInit falls
        // through to register().
        if(UserManager.getInstance(this).getAccount() != null) {
            // A login already under way is not repeated; the token is cleared so the login
            // response defines the session.
            if (!initInProgress) {
                initInProgress = true;
                UserManager.getInstance(this).clearToken();
                presenter.login(UserManager.getInstance(this).getAccount());
            }
        } else {
            UserManager.getInstance(this).clearToken();
            runInit();
        }

    }

    /**
     * Sets process-wide state: the channel constant, fragment navigation, the layouts
     * LoadingRetryManager uses for error, loading and empty views, image loading, and the global
     * OkGo client.
     */
    private void initLibraries() {
        AppConstants.CHANNEL = UserManager.getInstance(this).getChannel();
        try {
            // Installation errors are printed and skipped so the rest of the setup still runs.
            Fragmentation.builder()
                    .stackViewMode(2)
                    .debug(false)
                    .handleException(new NavigationExceptionHandler(this))
                    .install();
        } catch (Exception e) {
            e.printStackTrace();
        }


        Logger.log("myest", "MyApp:onCreate 3");
        LoadingRetryManager.errorLayoutId = R.layout.view_error;
        LoadingRetryManager.loadingLayoutId = R.layout.view_loading;
        LoadingRetryManager.emptyLayoutId = R.layout.view_empty;
        Logger.log("myest", "MyApp:onCreate 4");
        FrescoInitializer.getInstance().with(this).init(true);
        // Every OkGo request then goes through the shared OkHttp client, with caching off and a
        // retry count of 3.
        OkGo.getInstance().setOkHttpClient(
                OkHttpClientProvider.getClient()
        ).setCacheMode(
                CacheMode.NO_CACHE)
                .setCacheTime(-1L)
                .setRetryCount(3);
    }

    @Override
    protected InitPresenter createPresenter() {
        return new InitPresenter();
    }


}
