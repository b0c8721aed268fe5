// Stands in for OkGo's download record, which no registry serves.
package com.lzy.okgo.model;

import java.io.Serializable;

/**
 * The record of one download.
 */
public class Progress implements Serializable {
    public static final int NONE = 0;
    public static final int WAITING = 1;
    public static final int LOADING = 2;
    public static final int PAUSE = 3;
    public static final int ERROR = 4;
    public static final int FINISH = 5;

    /**
     * There are no fraction, speed or exception fields here, unlike OkGo's Progress.
     */
    public String tag;
    public String url;
    public String folder;
    public String filePath;
    public String fileName;
    /** Bytes in all, -1 while unknown. */
    public long totalSize = -1;
    public long currentSize;
    public volatile int status = NONE;
    /** When the download was added (ms). */
    public long date;
    public Serializable extra1;
}
