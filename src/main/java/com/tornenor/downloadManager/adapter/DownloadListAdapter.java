/*
 * Lists every download task with its name, status, progress and size, and follows their progress
 * live. update reloads the tasks, registers the adapter with each one, and remembers those
 * registrations in watched so the next update can undo them. Checked tasks live in a set that
 * binding reads. The item listener changes checks by calling setItemChecked, and edit mode decides
 * whether check boxes show.
 */
package com.tornenor.downloadManager.adapter;

import android.content.Context;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.tornenor.wuxian.browser.R;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okserver.download.DownloadTask;
import com.tornenor.downloadManager.model.DownloadFileInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The download list with progress; a long press starts edit mode with check boxes.
 */
public class DownloadListAdapter extends RecyclerArrayAdapter<DownloadTask> implements DownloadListener {
    private final DownloadItemListener itemListener;
    /**
     * Holds tasks rather than positions, so a check follows its task when the list reorders.
     */
    private final Set<DownloadTask> checked = new HashSet<>();
    /**
     * The tasks this adapter is registered with. update unregisters them before registering the
     * new list, so no task reports twice.
     */
    private final List<DownloadTask> watched = new ArrayList<>();
    private boolean editMode = false;

    public DownloadListAdapter(Context context, DownloadItemListener itemListener) {
        super(context);
        this.itemListener = itemListener;
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // In edit mode a tap reports the opposite of the current check, so a checked item
                // is reported as false. The check itself changes only when the listener calls
                // setItemChecked.
                if (editMode) {
                    itemListener.onItemChecked(position, !checked.contains(getItem(position)));
                } else {
                    itemListener.onItemClick(position);
                }
            }
        });
    }

    /**
     * Reads every download task anew and follows their progress.
     */
    public void update() {
        for (DownloadTask task : watched) {
            task.unRegister(this);
        }
        watched.clear();
        List<DownloadTask> tasks = DownloadTask.getAll(getContext());
        // Keeps only checks whose task equals one in the fresh list, so a removed download no
        // longer counts in getCheckedCount.
        checked.retainAll(tasks);
        // Clears and refills instead of diffing, so every row is rebound.
        clear();
        addAll(tasks);
        for (DownloadTask task : tasks) {
            task.register(this);
            watched.add(task);
        }
    }

    public boolean isEditMode() {
        return editMode;
    }

    /**
     * Turns edit mode on or off; leaving it unchecks every item.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        if (!editMode) {
            checked.clear();
        }
        // A full refresh is needed because every row's check box visibility depends on editMode.
        notifyDataSetChanged();
    }

    public void setItemChecked(int position, boolean isChecked) {
        if (isChecked) {
            checked.add(getItem(position));
        } else {
            checked.remove(getItem(position));
        }
        // Rebinds only the changed row, which updates its check box.
        notifyItemChanged(position);
    }

    /**
     * The checked tasks, in list order.
     */
    public List<DownloadTask> getCheckedItems() {
        List<DownloadTask> items = new ArrayList<>();
        // Walks the adapter's data instead of the unordered set, so the result comes back in list
        // order.
        for (DownloadTask task : getAllData()) {
            if (checked.contains(task)) {
                items.add(task);
            }
        }
        return items;
    }

    public int getCheckedCount() {
        return checked.size();
    }

    @Override
    public void onProgress(Progress progress) {
        for (int i = 0; i < getCount(); i++) {
            // Matches by reference: a row is refreshed only when its task holds the same Progress
            // object that reported.
            if (getItem(i).progress == progress) {
                notifyItemChanged(i);
            }
        }
    }

    @Override
    public void onFinish(File file, Progress progress) {
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new DownloadHolder(parent);
    }

    class DownloadHolder extends BaseViewHolder<DownloadTask> {
        private final CheckBox cb_check;
        private final TextView tv_name;
        private final TextView tv_status;
        private final TextView tv_size;
        private final ProgressBar pb_progress;

        DownloadHolder(ViewGroup parent) {
            super(parent, R.layout.item_download);
            cb_check = (CheckBox) itemView.findViewById(R.id.cb_check);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_status = (TextView) itemView.findViewById(R.id.tv_status);
            tv_size = (TextView) itemView.findViewById(R.id.tv_size);
            pb_progress = (ProgressBar) itemView.findViewById(R.id.pb_progress);
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The position is read when the event happens, so it stays correct after rows
                    // have moved.
                    int position = getAdapterPosition();
                    itemListener.onItemLongClick(position);
                    // the pressed item is checked: reported like a check so the more menu can show
                    itemListener.onItemChecked(position, true);
                    return true;
                }
            });
            cb_check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemListener.onItemChecked(getAdapterPosition(), cb_check.isChecked());
                }
            });
        }

        @Override
        public void setData(DownloadTask task) {
            Progress record = task.progress;
            // extra1 holds a DownloadFileInfo or null; null falls back to the record's own file
            // name.
            DownloadFileInfo mapData = (DownloadFileInfo) record.extra1;
            tv_name.setText(mapData != null ? mapData.getName() : record.fileName);
            tv_status.setText(statusText(record.status));
            // The long arithmetic runs before the int cast: 512 of 2048 bytes gives 51200 / 2048 =
            // 25. A total of 0 or less shows 0 instead of dividing by zero.
            int percent = record.totalSize > 0 ? (int) (record.currentSize * 100 / record.totalSize) : 0;
            pb_progress.setProgress(percent);
            pb_progress.setVisibility(record.status == Progress.FINISH ? View.GONE : View.VISIBLE);
            String current = Formatter.formatFileSize(getContext(), record.currentSize);
            // When the total is unknown, only the downloaded size shows, not current/total.
            tv_size.setText(record.totalSize > 0
                    ? current + "/" + Formatter.formatFileSize(getContext(), record.totalSize) : current);
            cb_check.setVisibility(editMode ? View.VISIBLE : View.GONE);
            // Set on every bind, because reused holders would otherwise keep another task's check.
            cb_check.setChecked(checked.contains(task));
        }

        /**
         * Maps the record's status to a string resource; any unlisted value shows the none text.
         */
        private int statusText(int status) {
            switch (status) {
                case Progress.WAITING:
                    return R.string.download_status_waiting;
                case Progress.LOADING:
                    return R.string.download_status_loading;
                case Progress.PAUSE:
                    return R.string.download_status_pause;
                case Progress.ERROR:
                    return R.string.download_status_error;
                case Progress.FINISH:
                    return R.string.download_status_finish;
                default:
                    return R.string.download_status_none;
            }
        }
    }
}
