/*
 * Unchecked exception that carries a server ret code along with its message. RxUtils creates it
 * for non-zero answers, and errorCode reads the code back.
 */
package com.tornenor.wuxian.browser.data.remote.api;

/**
 * A server answer whose ret is not 0: its error code and message.
 */
public class ApiException extends RuntimeException {

    private final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
