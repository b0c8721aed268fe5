package com.tornenor.wuxian.browser.model.http.response;

/**
 * Envelope of every server answer: ret is 0 on success, otherwise an error code explained by
 * msg; data holds the payload.
 */
public class MainResponse<T> {
    private int ret;
    private String msg;
    private T data;

    public int getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
