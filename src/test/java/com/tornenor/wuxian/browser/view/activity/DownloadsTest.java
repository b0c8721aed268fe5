package com.tornenor.wuxian.browser.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.tornenor.wuxian.browser.R;
import com.tornenor.wuxian.browser.TestServer;
import com.tornenor.wuxian.browser.helper.AdLoader;
import com.tornenor.wuxian.browser.helper.UserManager;
import com.tornenor.wuxian.browser.view.fragment.DownloadListener;

import java.io.File;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import d.g.c.a.j;

/** J14: the download manager lists what the app downloaded and edits, opens and redownloads it. */
@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {
    private DownloadActivity activity;
    private RecyclerView list;

    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.start();
    }

    @Before
    public void resetApp() throws Exception {
        TestServer.reset();
    }

    @Test
    public void listEditOpenRedownloadDelete() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        String base = System.getProperty("api.base.url");
        AdLoader.getInstance(app).loadConfig();
        TestServer.waitFor(() -> UserManager.getInstance(app).isTdAppsEnabled());
        DownloadListener.start(app, base + "download/app.apk", "app.apk");
        DownloadListener.start(app, base + "download/game.apk", "game.apk");
        activity = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        list = ((EasyRecyclerView) activity.findViewById(R.id.recyclerView)).getRecyclerView();
        TestServer.waitFor(() -> list.getChildCount() == 3 && "已完成".equals(text(1, R.id.tv_status)));
        assertEquals("app.apk", text(0, R.id.tv_name));
        assertTrue(text(0, R.id.tv_size).contains("/"));
        // hot apps from the server open in the browser
        RecyclerView hot = activity.findViewById(R.id.rv_hot_apps);
        TestServer.waitFor(() -> hot.getChildCount() == 1);
        hot.getChildAt(0).performClick();
        assertEquals(base + "page/app-weather", shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
        // a finished APK goes to the installer
        click(list.getChildAt(0));
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", open.getType());
        // long press: edit mode with the item checked and the more menu
        list.getChildAt(0).performLongClick();
        idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_tool).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.toolbar).getVisibility());
        assertTrue(((CheckBox) list.getChildAt(0).findViewById(R.id.cb_check)).isChecked());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_more).getVisibility());
        AlertDialog rename = menu(R.id.action_rename);
        ((EditText) rename.findViewById(R.id.et_name)).setText("我的应用");
        click(rename.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("我的应用", text(0, R.id.tv_name));
        menu(R.id.action_file_info);
        assertEquals("app.apk", ((TextView) activity.findViewById(R.id.tv_file_name)).getText().toString());
        assertEquals(base + "download/app.apk", ((TextView) activity.findViewById(R.id.tv_file_url)).getText().toString());
        activity.onBackPressed();
        idle();
        activity.onBackPressed();
        idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.toolbar).getVisibility());
        // a missing file is offered again and downloaded anew
        File game = new File(j.getAll(app).get(1).b.filePath);
        assertTrue(game.delete());
        click(list.getChildAt(1));
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        TestServer.waitFor(() -> game.exists() && "已完成".equals(text(1, R.id.tv_status)));
        // delete keeping the file, then delete with the file
        File apk = new File(j.getAll(app).get(0).b.filePath);
        list.getChildAt(0).performLongClick();
        click(activity.findViewById(R.id.iv_remove));
        AlertDialog delete = (AlertDialog) ShadowDialog.getLatestDialog();
        ((CheckBox) delete.findViewById(com.tornenor.basewidget.R.id.checkbox)).setChecked(false);
        click(delete.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(2, list.getChildCount());
        assertTrue(apk.exists());
        list.getChildAt(0).performLongClick();
        click(activity.findViewById(R.id.tv_clear));
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(0, j.getAll(app).size());
        assertFalse(game.exists());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_tool).getVisibility());
    }

    private AlertDialog menu(int item) {
        click(activity.findViewById(R.id.iv_more));
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
        idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private String text(int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    private static void click(View view) {
        view.performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
