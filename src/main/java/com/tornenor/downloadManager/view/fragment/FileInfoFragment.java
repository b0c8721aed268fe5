/*
 * Shows the name, type, size, creation date, folder and URL of a single download. newInstance
 * stores the Progress as a serializable argument, and initView reads it back and fills the text
 * views, leaving them all unset when the argument is missing.
 */
package com.tornenor.downloadManager.view.fragment;

import android.os.Bundle;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.widget.TextView;

import butterknife.BindView;

import com.tornenor.base.ui.BaseBackFragment;
import com.tornenor.base.util.DateUtils;
import com.ti_ding.browser.R;
import com.lzy.okgo.model.Progress;
import com.tornenor.downloadManager.model.DownloadFileInfo;

/**
 * 文件信息
 *
 */

public class FileInfoFragment extends BaseBackFragment {
    /**
     * Overwritten by every newInstance call, so it refers to the most recently created fragment.
     */
    private static FileInfoFragment instance = null;
    private Progress download;

    @BindView(R.id.tv_file_name)
    TextView tv_file_name;
    @BindView(R.id.tv_file_type)
    TextView tv_file_type;
    @BindView(R.id.tv_file_size)
    TextView tv_file_size;
    @BindView(R.id.tv_file_created)
    TextView tv_file_created;
    @BindView(R.id.tv_file_folder)
    TextView tv_file_folder;
    @BindView(R.id.tv_file_url)
    TextView tv_file_url;

    public static FileInfoFragment newInstance(Progress download) {
        Bundle args = new Bundle();
        args.putSerializable("progress", download);
        instance = new FileInfoFragment();
        instance.setArguments(args);
        return instance;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_file_info;
    }


    @Override
    protected void initView(LayoutInflater inflater) {
        super.initView(inflater);
        Bundle args = getArguments();
        if (args != null) {
            download = (Progress) args.getSerializable("progress");
            if (download != null) {
                // The type is shown only when extra1 holds file info; the other fields are read
                // directly from the Progress.
                DownloadFileInfo mapData = (DownloadFileInfo) download.extra1;
                if (mapData != null) {
                    tv_file_type.setText(mapData.getType());
                }
                tv_file_name.setText(download.fileName);
                tv_file_size.setText(Formatter.formatFileSize(getContext(), download.totalSize));
                // The date value is turned into its decimal string before it is passed to the
                // formatter.
                tv_file_created.setText(DateUtils.formatDate("" + download.date));
                tv_file_folder.setText(download.folder);
                tv_file_url.setText(download.url);
            }
        }

    }
}
