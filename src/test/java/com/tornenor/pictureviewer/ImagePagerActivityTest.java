/*
 * Robolectric test of ImagePagerActivity against a local TestServer. It opens the viewer at the
 * middle of three served images and checks the counter while paging. It then saves the visible
 * image through the more dialog, repeats the save after a recreate, and closes through the back
 * control. waitForImage bridges the asynchronous download by polling a page's drawable while
 * running the main looper.
 */
package com.tornenor.pictureviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import com.tornenor.pictureviewer.config.ImageConfig;
import com.tornenor.pictureviewer.view.activity.ImagePagerActivity;
import com.tornenor.wuxian.browser.TestServer;

import java.io.File;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The picture viewer pages through served images, saves the one in view, and closes. */
@RunWith(RobolectricTestRunner.class)
public class ImagePagerActivityTest {
    @BeforeClass
    public static void startServer() throws Exception {
        // Starts the shared server once for the class; resetApp resets it again before each test.
        TestServer.start();
    }

    @Before
    public void resetApp() throws Exception {
        TestServer.reset();
    }

    @Test
    public void pagesSavesAndCloses() throws Exception {
        ArrayList<String> urls = new ArrayList<>();
        // start is called again here to get the base URL that the image paths are appended to.
        String base = TestServer.start().baseUrl();
        for (String name : new String[]{"a", "b", "c"}) {
            urls.add(base + "img/" + name + ".png");
        }
        Application app = RuntimeEnvironment.getApplication();
        Activity host = Robolectric.setupActivity(Activity.class);
        // Position 1 opens on b.png, with the counter shown and downloads saved to a folder named
        // viewer.
        ImagePagerActivity.start(host, new ImageConfig.Builder().setListData(urls).setPosition(1)
                .setDownloadPath("viewer").setIsShowNumber(true).needDownload(true).build());
        // start records the intent on the host, so the test builds the viewer from that intent to
        // keep its extras.
        Intent started = shadowOf(host).getNextStartedActivity();
        ActivityController<ImagePagerActivity> controller =
                Robolectric.buildActivity(ImagePagerActivity.class, started).setup();
        ImagePagerActivity activity = controller.get();

        ViewPager pager = activity.findViewById(R.id.pager);
        TextView indicator = activity.findViewById(R.id.indicator);
        assertEquals(1, pager.getCurrentItem());
        // The counter reads position plus one over the count, so index 1 of 3 shows 2/3.
        assertEquals("2/3", indicator.getText().toString());
        pager.setCurrentItem(2);
        assertEquals("3/3", indicator.getText().toString());

        // Waits until c.png is shown before asking to save it.
        waitForImage(activity, "c.png");
        activity.findViewById(R.id.ll_more).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView share = dialog.findViewById(R.id.tv_second_item);
        assertEquals(activity.getString(R.string.pic_share_image), share.getText().toString());
        dialog.findViewById(R.id.tv_first_item).performClick();
        assertFalse(dialog.isShowing());
        // The saved file lands in the app's external Pictures directory, under the download path
        // and the image's own name.
        File saved = new File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "viewer/c.png");
        assertTrue(saved.length() > 0);

        // after a rotation the image in view is the restored page's, and it is saved as before
        assertTrue(saved.delete());
        ImagePagerActivity rotated = controller.recreate().get();
        waitForImage(rotated, "c.png");
        rotated.findViewById(R.id.ll_more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_first_item).performClick();
        assertTrue(saved.length() > 0);

        rotated.findViewById(R.id.ll_back).performClick();
        assertTrue(rotated.isFinishing());
    }

    /** The page showing the named image shows it once it has been downloaded. */
    private static void waitForImage(ImagePagerActivity activity, String name) throws Exception {
        ImageView image = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Each page fragment carries its image URL in the url argument, and matching by suffix
            // picks the page for the given name.
            if (f.getArguments().getString("url").endsWith(name)) {
                image = (ImageView) f.getView();
            }
        }
        // Polls up to 200 times, 20 ms apart (about 4 s), idling the main looper each time so that
        // posted image callbacks run; if no fragment matched, image is null and this throws.
        for (int i = 0; i < 200 && !(image.getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(image.getDrawable() instanceof BitmapDrawable);
    }
}
