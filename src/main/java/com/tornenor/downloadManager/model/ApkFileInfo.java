/*
 * Fixes the type to "apk", so only the display name is supplied.
 */
package com.tornenor.downloadManager.model;

/**
 * Record data of a downloaded app package (APK): tapping it installs the package.
 */
public class ApkFileInfo extends DownloadFileInfo {
    public ApkFileInfo(String name) {
        super(name, "apk");
    }
}
