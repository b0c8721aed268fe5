package com.tornenor.downloadManager.adapter;

/**
 * Item callbacks of the download list.
 */
public interface DownloadItemListener {
    /**
     * The item's check box changed in edit mode.
     */
    void onItemChecked(int position, boolean isChecked);

    /**
     * The item was long pressed.
     */
    void onItemLongClick(int position);

    /**
     * The item was tapped.
     */
    void onItemClick(int position);
}
