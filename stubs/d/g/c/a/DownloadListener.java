// Stands in for OkServer's download listener, which no registry serves.
package d.g.c.a;

import java.io.File;

import d.g.a.j.f;

/**
 * Told, on the main thread, of a download's progress and status changes and of its end.
 */
public interface DownloadListener {
    /** The record's status or sizes changed. */
    void onProgress(f progress);

    /** The file is complete. */
    void onFinish(File file, f progress);
}
