/*
 * Holds the server's answer to the update check as Gson fills it from JSON, with the snake_case
 * keys mapped onto the fields. The getters only read, so the values stay as the server sent them.
 */
package com.tornenor.wuxian.browser.model.http.response.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The latest release; forceUpdate 1 makes the update mandatory.
 */
public class UpdateInfoBean {
    @SerializedName("version_code")
    private int versionCode;
    private String title;
    private String content;
    @SerializedName("update_time")
    private String updateTime;
    @SerializedName("download_url")
    private String downloadUrl;
    private String checksum;
    /**
     * An int rather than a boolean: a response without a force_update key leaves it at 0, which
     * does not force the update.
     */
    @SerializedName("force_update")
    private int forceUpdate;

    public int getVersionCode() {
        return versionCode;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getChecksum() {
        return checksum;
    }

    public int getForceUpdate() {
        return forceUpdate;
    }
}
