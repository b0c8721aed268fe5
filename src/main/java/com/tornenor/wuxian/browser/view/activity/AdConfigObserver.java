/*
 * Handles the ad config answer for SplashActivity: it stores the config in UserManager, then
 * either reveals the splash ad views with a skip button and starts the splash ad, or opens the
 * main screen. An error also goes straight to the main screen, so the splash never waits on a
 * failed request.
 */
package com.tornenor.wuxian.browser.view.activity;

import android.os.Message;
import android.view.View;

import com.tornenor.wuxian.browser.helper.UserManager;
import com.tornenor.wuxian.browser.model.http.response.bean.AdTDResponseBean;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Ad config answer: stored; a due splash shows, else the main screen opens.
 */
class AdConfigObserver implements Observer<AdTDResponseBean> {
    private static final int SKIP_MSG = 2;
    private final SplashActivity activity;

    AdConfigObserver(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(AdTDResponseBean bean) {
        UserManager userManager = UserManager.getInstance(activity);
        userManager.setAdConfig(bean);
        // The splash shows only when UserManager says one is due and the config holds at least one
        // splash entry; a null or empty list goes on.
        if (userManager.isShowSplash() && bean.getSplash() != null && !bean.getSplash().isEmpty()) {
            activity.rl_ad_splash.setVisibility(View.VISIBLE);
            activity.skip_view.setVisibility(View.VISIBLE);
            // Skip leaves the ad at once.
            activity.skip_view.setOnClickListener(v -> activity.startMainActivity());
            // The message is handed straight to the activity's handler method with what set to
            // SKIP_MSG.
            activity.onHandleMessage(Message.obtain(null, SKIP_MSG));
            activity.showSplashAd();
        } else {
            activity.startMainActivity();
        }
    }

    @Override
    public void onError(Throwable e) {
        activity.startMainActivity();
    }

    @Override
    public void onComplete() {
    }
}
