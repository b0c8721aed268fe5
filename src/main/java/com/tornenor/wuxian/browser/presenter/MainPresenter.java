/*
 * Checks for a new release at most once per interval. checkUpdate returns early while
 * UserManager's last check time is still within its interval. Otherwise it sends the installed
 * version code and passes the answer to the view. A failed check is only logged, so the user sees
 * nothing.
 */
package com.tornenor.wuxian.browser.presenter;

import android.content.Context;
import android.content.pm.PackageManager;

import com.tornenor.base.presenter.BasePresenter;
import com.tornenor.base.util.Logger;
import com.tornenor.wuxian.browser.data.remote.api.ApiClient;
import com.tornenor.wuxian.browser.data.remote.api.RxUtils;
import com.tornenor.wuxian.browser.helper.UserManager;
import com.tornenor.wuxian.browser.presenter.contract.MainContract;

/**
 * The update check for MainActivity.
 */
public class MainPresenter extends BasePresenter<MainContract.View> {

    /**
     * Asks for the newest release once UserManager's check interval has passed.
     */
    public void checkUpdate(Context context) {
        UserManager userManager = UserManager.getInstance(context);
        // For example, a last check 1,000 ms ago with an interval of 3,600,000 ms gives 1,000 <
        // 3,600,000, so the method returns and no request is made.
        if (System.currentTimeMillis() - userManager.getUpdateCheckTime() < userManager.getUpdateCheckInterval()) {
            return;
        }
        int versionCode;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Falls back to 0, so the request is still sent when the package lookup fails.
            versionCode = 0;
        }
        addDisposable(ApiClient.getApi().getUpdateInfo(versionCode)
                .compose(RxUtils.ioMain())
                .compose(RxUtils.handleResult())
                .subscribe(info -> getView().onUpdateInfoReceived(info),
                        e -> Logger.log("MainPresenter", "update check failed: " + e.getMessage())));
    }
}
