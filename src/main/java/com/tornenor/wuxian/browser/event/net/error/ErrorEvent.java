/*
 * Immutable pair of a server error code and its message, both fixed at construction. Nothing here
 * interprets the code.
 */
package com.tornenor.wuxian.browser.event.net.error;

/**
 * A server error posted on "ERROR.ERROR_TAG": the server's error code and its message.
 */
public class ErrorEvent {
    private int code;
    private String message;

    public ErrorEvent(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
