/*
 * Carries one immutable int code. The constructor stores any value without checking it against the
 * listed codes.
 */
package com.tornenor.downloadManager.event;

/**
 * Download state event: 1 downloading, 2 and 3 finished, 4 nothing to show.
 */
public class DownloadStateEvent {
    private final int code;

    public DownloadStateEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
