/*
 * Declares how the exchange screen hears from ConvertPresenter: the exchange info, plus one
 * success and failure pair per payout channel, withdraw for WeChat and convert for Alipay.
 */
package com.tornenor.wuxian.browser.presenter.contract.convert;

import com.tornenor.wuxian.browser.model.http.response.bean.ExchangeBean;
import com.tornenor.wuxian.browser.model.http.response.data.ExchangeData;

/**
 * ConvertFragment (the bean exchange) as ConvertPresenter answers it.
 */
public interface ConvertView {

    void showExchangeInfo(ExchangeBean exchangeBean);

    /**
     * The exchange info load failed. The code comes from RxUtils.errorCode.
     */
    void onLoadFailed(int errorCode, String msg);

    /**
     * An exchange paid to WeChat went through.
     */
    void onWithdrawSuccess(ExchangeData exchangeBean);

    void onWithdrawFailed(int code, String msg);

    /**
     * An exchange paid to Alipay went through.
     */
    void onConvertSuccess(ExchangeData exchangeBean);

    void onConvertFailed(int code, String msg);

    void showMessage(String content);
}
