/*
 * Shows the download list with an edit mode for selecting and deleting items, opens finished APK
 * files on tap, and can show a list of hot apps below the list. Item taps, long presses and
 * checkbox changes arrive through the DownloadItemListener callbacks and become calls on
 * DownloadListAdapter, while the toolbar and the ll_tool bar are swapped to match whether edit
 * mode is on. Deletion, redownload, rename and the popup menu each pass their result to a separate
 * listener object that holds a reference back to this fragment. The EventBus registration made in
 * initView is removed in onDestroyView.
 */
package com.tornenor.downloadManager.view.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.decoration.DividerDecoration;
import com.tornenor.base.ui.BaseBackFragment;
import com.tornenor.base.util.DisplayUtils;
import com.tornenor.base.util.Logger;
import com.tornenor.downloadManager.adapter.DownloadListAdapter;
import com.tornenor.wuxian.browser.event.download.DownloadUIEvent;
import com.tornenor.wuxian.browser.helper.AnalyticsHelper;
import com.tornenor.wuxian.browser.helper.UserManager;
import com.tornenor.wuxian.browser.model.http.response.bean.TdAdDynamicResponseBean;
import com.tornenor.wuxian.browser.model.http.response.bean.TdAppBean;
import com.tornenor.wuxian.browser.view.activity.BrowserAcitivity;
import com.tornenor.wuxian.browser.view.activity.DownloadActivity;
import com.tornenor.wuxian.browser.view.adapter.TdAppBigListAdapter;
import com.tornenor.wuxian.browser.view.behavior.RecycleViewDivider;
import com.tornenor.wuxian.browser.view.fragment.BrowserFragment;
import com.ti_ding.browser.R;

import com.google.gson.Gson;
import com.lzy.okgo.model.Progress;
import com.tornenor.downloadManager.adapter.DownloadItemListener;
import com.tornenor.downloadManager.model.ApkFileInfo;
import com.tornenor.downloadManager.model.DownloadFileInfo;
import com.tornenor.downloadManager.util.DownloadFileUtils;
import com.lzy.okserver.download.DownloadTask;

import java.io.File;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * 下载
 *
 */

public class DownloadFragment extends BaseBackFragment implements DownloadItemListener, TdAppBigListAdapter.OnTdAppClickListener {
    /**
     * These fields are filled from the fragment layout by DownloadFragment_ViewBinding and are set
     * back to null when that binding is cleared, so they must not be used afterwards.
     */
    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_toolbar)
    TextView tv_toolbar;

    @BindView(R.id.ll_tool)
    LinearLayout ll_tool;
    @BindView(R.id.iv_more)
    ImageView iv_more;
    @BindView(R.id.iv_remove)
    ImageView iv_remove;
    @BindView(R.id.ll_hot_apps)
    LinearLayout ll_hot_apps;
    @BindView(R.id.rv_hot_apps)
    RecyclerView rv_hot_apps;

    /**
     * Created in initView; the callbacks below use it without a null check, so initView must run
     * before any of them.
     */
    DownloadListAdapter downloadAdapter;
    AnalyticsHelper analytics;

    /**
     * Both are set only when hot apps are enabled in initView; otherwise they stay null.
     */
    List<TdAppBean> hotApps;
    TdAppBigListAdapter hotAppsAdapter;

    public static DownloadFragment newInstance() {
        DownloadFragment fragment = new DownloadFragment();
        return fragment;
    }


    /**
     * The menu is anchored to iv_more, which is visible only when exactly one item is checked (see
     * onItemChecked); menu choices are handled by DownloadMenuItemClickListener.
     */
    private void showMoreMenu() {
        PopupMenu popup = new PopupMenu(getActivity(), iv_more);
        popup.inflate(R.menu.download_menu);
        popup.setOnMenuItemClickListener(new DownloadMenuItemClickListener(this));
        popup.show();
    }


    /**
     * Receives DownloadUIEvent on the main thread while registered; only events of type 1 reload
     * the adspace3 ad space, and all other types are ignored.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    private void parseDownloadUIEvent(DownloadUIEvent event) {
        if (event.getType() == 1) {
            analytics.loadAdSpace(getActivity(), true, "adspace3");
        }
    }

    /**
     * Each time the fragment becomes visible, the list is refreshed first and then the helper
     * loads data, delivering the result to a DownloadDataCallback bound to this fragment.
     */
    @Override
    protected void onVisible() {
        super.onVisible();

        downloadAdapter.update();
        analytics.loadData(getActivity(), new DownloadDataCallback(this));
    }

    /**
     * iv_remove opens the delete dialog with clear false, and tv_clear opens it with clear true
     * only when at least one item is checked, so with nothing selected that tap does nothing.
     * tv_cancel leaves edit mode using the same steps as onBackPressed.
     */
    @OnClick({R.id.iv_more, R.id.iv_remove, R.id.tv_cancel, R.id.tv_clear})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_more:
                showMoreMenu();
                break;
            case R.id.iv_remove:
                showDeleteDialog(false);
                break;
            case R.id.tv_cancel:
                ll_tool.setVisibility(View.GONE);
                toolbar.setVisibility(View.VISIBLE);
                downloadAdapter.setEditMode(false);
                break;
            case R.id.tv_clear:
                if (downloadAdapter.getCheckedItems().size() > 0) {
                    showDeleteDialog(true);
                }

                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_download;
    }

    @Override
    public void onDestroyView() {
        // Unregisters before the view is torn down, pairing with the register call in initView, so
        // events stop reaching a fragment whose bound views are being cleared.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the list on every resume, in addition to the refresh in onVisible.
        downloadAdapter.update();
    }

    /**
     * The checkbox starts checked and is handed to DeleteClickListener along with clear, so the
     * listener can read its state when OK is pressed. The dialog is not cancelable, so only its
     * two buttons close it.
     */
    private void showDeleteDialog(final boolean clear) {
        View checkboxLayout = LayoutInflater.from(context).inflate(R.layout.alert_with_check, null);
        final CheckBox deleteCb = (CheckBox) ButterKnife.findById(checkboxLayout, com.tornenor.basewidget.R.id.checkbox);
        deleteCb.setChecked(true);
        deleteCb.setText(R.string.delete_alert);
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                .setView(checkboxLayout)
                .setCancelable(false)
                .setMessage(R.string.delete_task_alert)
                .setPositiveButton(getString(R.string.ok), new DeleteClickListener(this, clear, deleteCb))
                .setNegativeButton(getString(com.tornenor.basewidget.R.string.cancel), null)
                .show();
        // getButton is called after show() because the dialog's buttons exist only once it has
        // been shown; called earlier it returns null.
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.text_red));
    }

    /**
     * A long press enters edit mode with the pressed item already checked and replaces the toolbar
     * with ll_tool.
     */
    @Override
    public void onItemLongClick(int position) {
        Logger.log("mytest", "onItemLongClick:" + position);
        downloadAdapter.setEditMode(true);
        downloadAdapter.setItemChecked(position, true);

        ll_tool.setVisibility(View.VISIBLE);
        toolbar.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(int position) {
        // The task is looked up by adapter position; its progress carries the file path and the
        // file info kept in extra1.
        DownloadTask task = downloadAdapter.getItem(position);
        Progress download = task.progress;
        // extra1 is cast with no type check, so any non-null value that is not a DownloadFileInfo throws here.
        // Tapping an item whose extra1 is null, or is not an ApkFileInfo, does nothing.
        DownloadFileInfo mapData = (DownloadFileInfo) download.extra1;
        if (mapData != null) {
            File mFile = new File(download.filePath);
            if (mapData instanceof ApkFileInfo) {
                // If the check on mFile passes, the file returned by addApkSuffix is opened. Otherwise the
                // file is opened if it still exists at filePath. If it does not, the user is
                // offered a redownload.
                if (DownloadFileUtils.lacksApkSuffix(getContext(), mFile)) {
                    DownloadFileUtils.openFile(getContext(), DownloadFileUtils.addApkSuffix(getContext(), mFile));
                } else if (mFile.exists()) {
                    DownloadFileUtils.openFile(getContext(), mFile);
                } else {
                    // 文件不存在时提示重新下载
                    redownload(task);
                }
            }
        }

    }

    @Override
    protected void initView(LayoutInflater inflater) {
        super.initView(inflater);
        EventBus.getDefault().register(this);
        analytics = new AnalyticsHelper();
        initToolbar(toolbar);
        tv_toolbar.setText(getResources().getString(R.string.download_manager));

        downloadAdapter = new DownloadListAdapter(context, this);
        recyclerView.setAdapterWithProgress(downloadAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setErrorView(R.layout.view_error);
        DividerDecoration itemDecoration = new DividerDecoration(android.R.color.transparent, DisplayUtils.dp2px(getContext(), 1.0F), (int) getResources().getDimension(com.tornenor.basewidget.R.dimen.margin_x_small), (int) getResources().getDimension(com.tornenor.basewidget.R.dimen.margin_x_small));
        itemDecoration.setDrawLastItem(false);
        recyclerView.addItemDecoration(itemDecoration);

        // iv_more and ll_tool start hidden and are shown only by onItemChecked and
        // onItemLongClick.
        iv_more.setVisibility(View.GONE);
        ll_tool.setVisibility(View.GONE);

        // Hot apps are shown only when enabled, and their list is read here from the adspace3
        // space.
        if (UserManager.getInstance(getActivity()).isTdAppsEnabled()) {
            hotApps = UserManager.getInstance(getActivity()).getTdApps("adspace3");
            hotAppsAdapter = new TdAppBigListAdapter(context, hotApps, this);
            rv_hot_apps.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            rv_hot_apps.addItemDecoration(new RecycleViewDivider(context, 0, DisplayUtils.dp2px(context, 10.0F), Color.parseColor("#FFF0F0F0")));
            rv_hot_apps.setAdapter(hotAppsAdapter);
            ll_hot_apps.setVisibility(View.VISIBLE);
        } else {
            ll_hot_apps.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onBackPressed() {
        // In edit mode, back leaves edit mode and returns true so the press is consumed; otherwise
        // the base class handles it.
        if (downloadAdapter.isEditMode()) {
            ll_tool.setVisibility(View.GONE);
            toolbar.setVisibility(View.VISIBLE);
            downloadAdapter.setEditMode(false);
            return true;
        } else {
            return super.onBackPressed();
        }
    }

    /**
     * Only a tag that begins with http gets the redownload dialog. Its message is redownload_tip1
     * when a file still exists at filePath and redownload_tip2 when it does not. Any other tag
     * only shows a long toast.
     */
    public void redownload(DownloadTask task) {
        if (task.progress.tag.startsWith("http") || task.progress.tag.startsWith("https")) {
            Logger.log("^^^ progress.tag " + task.progress.tag);
            Progress download = task.progress;
            int title = new File(download.filePath).exists() ? R.string.redownload_tip1 : R.string.redownload_tip2;
            new AlertDialog.Builder(context)
                    .setTitle(R.string.info)
                    .setMessage(title)
                    .setPositiveButton(R.string.redownload, new RedownloadClickListener(this, task))
                    .setNegativeButton(com.tornenor.basewidget.R.string.cancel, null)
                    .setCancelable(false).show();
        } else {
            // 给出错误提示
            Toast.makeText(context, "该链接已过期，请删除重新下载", Toast.LENGTH_LONG).show();
        }
    }

    // 重命名
    void showRenameDialog(final Progress download) {
        // The name field is pre-filled from the file info, and RenameClickListener receives both
        // the field and the download so it can read the entered name when OK is pressed.
        View content = View.inflate(context, R.layout.view_rename, null);
        final EditText et = (EditText) content.findViewById(R.id.et_name);
        // Callers must pass a download whose extra1 is a non-null DownloadFileInfo, because getName() is called
        // unguarded.
        DownloadFileInfo mapData = (DownloadFileInfo) download.extra1;
        et.setText(mapData.getName());

        new AlertDialog.Builder(context)
                .setTitle(R.string.rename_download_file)
                .setView(content)
                .setPositiveButton(R.string.ok, new RenameClickListener(this, et, download))
                .setNegativeButton(com.tornenor.basewidget.R.string.cancel, null)
                .setCancelable(false).show();
    }


    /**
     * After the checked state is updated, iv_more is shown only when exactly one item is checked.
     * For example, checking a second item hides it, and unchecking back to one item shows it
     * again.
     */
    @Override
    public void onItemChecked(int position, boolean isChecked) {
        Logger.log("mytest", "onItemCheckChange:" + position + " " + isChecked);
        downloadAdapter.setItemChecked(position, isChecked);
        if (downloadAdapter.getCheckedCount() == 1) {
            iv_more.setVisibility(View.VISIBLE);
        } else {
            iv_more.setVisibility(View.GONE);
        }
    }


    /**
     * Type 0 opens the app's URL, type 2 opens its ad page, and any other type opens nothing. For
     * every non-null app, the click is still recorded under download.
     */
    @Override
    public void onTdAppClick(TdAppBean tdApp) {
        if (tdApp != null) {
            if (tdApp.getType() == 0) {
                openUrl(tdApp.getTitle(), tdApp.getUrl());
            } else if (tdApp.getType() == 2) {
                openAdPage(tdApp.tdAdBean);
            }
            UserManager.getInstance(getActivity()).recordTdAppClick("download");
        }
    }

    /**
     * Opens BrowserAcitivity at the download URL of the ad's first APK, so tdAd.apks must hold at
     * least one entry; the whole ad is also passed as JSON under tdAdBean.
     */
    private void openAdPage(final TdAdDynamicResponseBean tdAd) {
        beginNavigation();

        Intent intent = new Intent(context, BrowserAcitivity.class);
        intent.putExtra("url", tdAd.apks.get(0).downloadUrl.url);
        intent.putExtra("title", tdAd.title);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("tdAdBean", new Gson().toJson(tdAd));
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);

    }

    /**
     * Inside DownloadActivity the URL opens in a new BrowserAcitivity. Inside BrowserAcitivity it
     * is loaded into the existing BrowserFragment after that fragment's adBean is cleared. In any
     * other activity, or when no BrowserFragment is found, nothing is loaded.
     */
    private void openUrl(String title, String url) {
        beginNavigation();
        // 点击热门应用后跳转到对应网页
        if (getActivity() instanceof DownloadActivity) {
            Intent intent = new Intent(context, BrowserAcitivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", title);
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);

        } else if (getActivity() instanceof BrowserAcitivity) {
            if (findFragment(BrowserFragment.class) != null) {
                findFragment(BrowserFragment.class).adBean = null;
                findFragment(BrowserFragment.class).loadPage(title, url);
            }
        }
    }
}
