/*
 * Holds a download's display name and type. It is Serializable, a rename can change the name, and
 * the type is fixed when the object is made.
 */
package com.tornenor.downloadManager.model;

import java.io.Serializable;

/**
 * The name and type of a downloaded file, kept in the record's extra1.
 */
public class DownloadFileInfo implements Serializable {
    private String name;
    private String type;

    public DownloadFileInfo(String name, String type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }
}
