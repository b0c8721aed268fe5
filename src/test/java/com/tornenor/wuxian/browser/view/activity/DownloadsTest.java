/*
 * Creates three download records with DownloadListener.start: two files from the test server and
 * one with a blob: URL. It then drives DownloadActivity's list through opening, renaming, file
 * info, redownloading a deleted file, rejecting the failed link and deleting with and without
 * files. Rows are read by position in the RecyclerView. Every click goes through click, which
 * idles the main looper so dialogs and adapter changes are in place before the next read. menu, ok
 * and text wrap the popup menu, the confirmation dialog and row text lookups.
 */
package com.tornenor.wuxian.browser.view.activity;

import static org.junit.Assert.*;
import static com.tornenor.wuxian.browser.TestServer.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.*;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.tornenor.wuxian.browser.R;
import com.tornenor.wuxian.browser.TestServer;
import com.tornenor.wuxian.browser.helper.*;
import com.tornenor.wuxian.browser.view.fragment.DownloadListener;
import com.lzy.okserver.download.DownloadTask;

import java.io.File;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

/** The download manager lists what the app downloaded and edits, opens and redownloads it. */
@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {
    private DownloadActivity a;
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
        // loadConfig completes later; the test waits until isTdAppsEnabled is on before starting
        // any download.
        waitFor(() -> UserManager.getInstance(app).isTdAppsEnabled());
        DownloadListener.start(app, base + "download/app.apk", "app.apk");
        DownloadListener.start(app, base + "download/game.apk", "game.apk");
        // The blob: link produces the row with the failed status; clicking that row shows the
        // expired-link toast.
        DownloadListener.start(app, "blob:" + base + "old.apk", "old.apk");
        a = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        list = ((EasyRecyclerView) a.findViewById(R.id.recyclerView)).getRecyclerView();
        // The adapter must report 4 items for the three downloads, and rows 1 and 2 must show the
        // completed and failed status texts, before anything is read.
        waitFor(() -> list.getAdapter().getItemCount() == 4 && "已完成".equals(text(1, R.id.tv_status)) && "下载失败".equals(text(2, R.id.tv_status)));
        // Row 0's size reads like downloaded/total, hence the slash.
        assertTrue(text(0, R.id.tv_size).contains("/"));
        RecyclerView hot = a.findViewById(R.id.rv_hot_apps);
        waitFor(() -> hot.getChildCount() == 1);
        click(hot.getChildAt(0));
        assertEquals(base + "page/app-weather", shadowOf(a).getNextStartedActivity().getStringExtra("url"));
        click(list.getChildAt(0));
        // Clicking the finished APK row starts an intent typed with the APK MIME type.
        assertEquals("application/vnd.android.package-archive", shadowOf(a).getNextStartedActivity().getType());
        // A long click enters edit mode: the toolbar hides and the more icon appears; idle lets
        // that switch run.
        list.getChildAt(0).performLongClick();
        idle();
        assertFalse(a.findViewById(R.id.toolbar).isShown());
        assertTrue(a.findViewById(R.id.iv_more).isShown());
        AlertDialog rename = menu(R.id.action_rename);
        ((EditText) rename.findViewById(R.id.et_name)).setText("我的应用");
        click(rename.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("我的应用", text(0, R.id.tv_name));
        menu(R.id.action_file_info);
        assertEquals("app.apk", ((TextView) a.findViewById(R.id.tv_file_name)).getText().toString());
        // Two back presses are needed before the toolbar shows again, one for the file info and
        // one for edit mode.
        for (int i = 0; i < 2; i++) {
            a.onBackPressed();
            idle();
        }
        assertTrue(a.findViewById(R.id.toolbar).isShown());
        // Task 1 is game.apk; with its file deleted from disk, clicking the row brings up a
        // prompt, which ok(null) confirms, and the file is downloaded again.
        File game = new File(DownloadTask.getAll(app).get(1).progress.filePath);
        assertTrue(game.delete());
        click(list.getChildAt(1));
        ok(null);
        waitFor(() -> game.exists() && "已完成".equals(text(1, R.id.tv_status)));
        // Row 2 is the blob: download.
        click(list.getChildAt(2));
        assertEquals("该链接已过期，请删除重新下载", ShadowToast.getTextOfLatestToast());
        File apk = new File(DownloadTask.getAll(app).get(0).progress.filePath);
        list.getChildAt(0).performLongClick();
        click(a.findViewById(R.id.iv_remove));
        // ok(false) unchecks the delete-files box, so the record goes (3 items left) while app.apk
        // stays on disk.
        ok(false);
        assertTrue(apk.exists() && list.getAdapter().getItemCount() == 3);
        list.getChildAt(0).performLongClick();
        idle();
        click(list.getChildAt(1));
        // With a second row selected, the more icon must be hidden.
        assertFalse(a.findViewById(R.id.iv_more).isShown());
        click(a.findViewById(R.id.tv_clear));
        // With files checked, clearing removes every task and game.apk from disk, and the tool row
        // hides.
        ok(true);
        assertTrue(DownloadTask.getAll(app).isEmpty() && !game.exists());
        assertFalse(a.findViewById(R.id.ll_tool).isShown());
    }

    private void ok(Boolean withFiles) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // null leaves the checkbox untouched, for dialogs without one such as the redownload
        // prompt.
        if (withFiles != null) ((CheckBox) dialog.findViewById(R.id.checkbox)).setChecked(withFiles);
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
    }

    private AlertDialog menu(int item) {
        click(a.findViewById(R.id.iv_more));
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The item listener is called directly with the found menu item; no view in the popup is
        // clicked.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
        idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private String text(int row, int id) {
        // Reads rows by child index, which equals adapter position only while every row is laid
        // out on screen.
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
