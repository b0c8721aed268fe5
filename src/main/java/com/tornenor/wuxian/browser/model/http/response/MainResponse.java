/*
 * Generic envelope that every answer is parsed into. data is meaningful only when ret is 0, as
 * parsePlayUrl also assumes for the video answer.
 */
package com.tornenor.wuxian.browser.model.http.response;

/**
 * Envelope of every server answer: ret 0 or an error code, msg, data.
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
