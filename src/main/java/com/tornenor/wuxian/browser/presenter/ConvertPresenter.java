/*
 * Drives the bean exchange screen. loadExchangeInfo fetches the channels, amounts and rules. The
 * two exchange methods send the same request and differ only in the channel string and in the pair
 * of view callbacks they report to. All three run through ioMain and handleResult, so every error
 * arrives with RxUtils.errorCode's code.
 */
package com.tornenor.wuxian.browser.presenter;

import com.tornenor.base.presenter.BasePresenter;
import com.tornenor.wuxian.browser.data.remote.api.ApiClient;
import com.tornenor.wuxian.browser.data.remote.api.RxUtils;
import com.tornenor.wuxian.browser.presenter.contract.convert.ConvertView;

/**
 * The bean exchange for ConvertFragment.
 */
public class ConvertPresenter extends BasePresenter<ConvertView> {

    /** The channels as the server names them. */
    private static final String CHANNEL_WECHAT = "weixin";
    private static final String CHANNEL_ALIPAY = "alipay";

    /**
     * The channels, amounts and rules.
     */
    public void loadExchangeInfo() {
        addDisposable(ApiClient.getApi().getExchangeInfo()
                .compose(RxUtils.ioMain())
                .compose(RxUtils.handleResult())
                .subscribe(info -> getView().showExchangeInfo(info),
                        e -> getView().onLoadFailed(RxUtils.errorCode(e), e.getMessage())));
    }

    /**
     * Exchanges beans for amount paid to the bound WeChat account.
     */
    public void exchangeToWechat(String amount) {
        // Answers on the withdraw callbacks, while the Alipay exchange answers on the convert
        // ones. The view tells the channels apart by which pair fires.
        addDisposable(ApiClient.getApi().exchange(CHANNEL_WECHAT, amount)
                .compose(RxUtils.ioMain())
                .compose(RxUtils.handleResult())
                .subscribe(data -> getView().onWithdrawSuccess(data),
                        e -> getView().onWithdrawFailed(RxUtils.errorCode(e), e.getMessage())));
    }

    /**
     * Exchanges beans for amount paid to the bound Alipay account.
     */
    public void exchangeToAlipay(String amount) {
        // amount is sent as the string given. Nothing here parses it or checks its range.
        addDisposable(ApiClient.getApi().exchange(CHANNEL_ALIPAY, amount)
                .compose(RxUtils.ioMain())
                .compose(RxUtils.handleResult())
                .subscribe(data -> getView().onConvertSuccess(data),
                        e -> getView().onConvertFailed(RxUtils.errorCode(e), e.getMessage())));
    }
}
