/*
 * Immutable event carrying an int type for the download screens. PackageChangeReceiver posts it
 * with type 1.
 */
package com.tornenor.wuxian.browser.event.download;

/**
 * UI event for the download pages (1 reloads the hot apps).
 */
public class DownloadUIEvent {
    private int type;

    public DownloadUIEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
