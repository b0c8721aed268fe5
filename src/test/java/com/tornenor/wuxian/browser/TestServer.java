package com.tornenor.wuxian.browser;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.facebook.soloader.SoLoader;
import com.tornenor.wuxian.server.Server;

import java.io.IOException;

import java.util.concurrent.Callable;

/**
 * Starts the server stand-in once per test JVM on a free port and points the app's API setting at
 * it; waitFor runs the main looper until a condition holds.
 */
public final class TestServer {
    private static Server server;

    private TestServer() {
    }

    /**
     * Call from @BeforeClass: it also puts SoLoader in test mode before App starts Fresco, as
     * Robolectric has no native library directory.
     */
    public static synchronized Server start() throws IOException {
        SoLoader.setInTestMode();
        if (server == null) {
            server = Server.start(0);
        }
        System.setProperty("api.base.url", server.baseUrl());
        return server;
    }

    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 10 s");
            }
            Thread.sleep(20);
        }
    }
}
