// Stands in for OkServer's download listener, which no registry serves.
package com.lzy.okserver.download;

import java.io.File;

import com.lzy.okgo.model.Progress;

/**
 * Told, on the main thread, of a download's progress and status changes and of its end.
 */
public interface DownloadListener {
    /** The record's status or sizes changed. */
    void onProgress(Progress progress);

    /** The file is complete. */
    void onFinish(File file, Progress progress);
}
