/*
 * Runs the app headlessly to its main screen and dumps it. It accepts the privacy popup, lets the
 * splash finish, builds MainActivity from the intent the splash started, prints every visible text
 * and saves a PNG render. NATIVE graphics mode makes Robolectric draw real pixels, so the bitmap
 * is not blank.
 */
package com.tornenor.wuxian.browser.view.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tornenor.wuxian.browser.MainActivity;
import com.tornenor.wuxian.browser.R;
import com.tornenor.wuxian.browser.TestServer;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command (not part of the test suite): runs the app to its main screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @BeforeClass
    public static void startServer() throws Exception {
        // Prints the base URL so its pages can be opened while the run is going on.
        System.out.println("server stand-in: " + TestServer.start().baseUrl());
    }

    @Test
    public void start() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().windowFocusChanged(true).get();
        shadowOf(splash.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_ok).performClick();
        // Either outcome ends the wait: the ad image showed, or the splash already finished.
        TestServer.waitFor(() -> splash.splashImage.getVisibility() == View.VISIBLE || splash.isFinishing());
        // Six seconds of looper time is more than the five the splash test needed for the
        // countdown to run out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Three more seconds let the main screen's posted work run before the view is drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        View root = main.getWindow().getDecorView();
        StringBuilder text = new StringBuilder();
        collectText(root, text);
        System.out.println("main screen text:\n" + text);
        // The bitmap takes the decor view's laid-out size; a zero width or height would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target directory must already exist; FileOutputStream does not create it.
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved target/main-screen.png");
    }

    private static void collectText(View view, StringBuilder text) {
        // Hidden views and their whole subtrees are skipped; isShown also counts hidden ancestors.
        if (!view.isShown()) {
            return;
        }
        // Depth-first, so text comes out in view-tree order, one line per non-empty TextView.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectText(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
