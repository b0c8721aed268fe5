/*
 * Shares one Server across every test class in the JVM and clears app-wide state between tests.
 * start creates the server on its first call and publishes its base URL in the api.base.url system
 * property, so it belongs in @BeforeClass. reset then runs in @Before: through reflection it nulls
 * the static instance field of three helpers, empties FileProvider's path cache and drops every
 * subscriber of the default EventBus. waitFor polls a condition from the test thread while
 * draining the main looper between checks.
 */
package com.tornenor.wuxian.browser;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.facebook.soloader.SoLoader;
import com.tornenor.wuxian.browser.helper.AdConfigHelper;
import com.tornenor.wuxian.browser.helper.AdLoader;
import com.tornenor.wuxian.browser.helper.UserManager;
import com.tornenor.wuxian.server.Server;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.simple.eventbus.EventBus;

/**
 * Starts the server stand-in once per test JVM and points the app at it; waitFor idles the looper.
 */
public final class TestServer {
    /**
     * Created once and never stopped, so later start calls and every test class in the JVM reuse
     * the same instance.
     */
    private static Server server;

    private TestServer() {
    }

    /**
     * Call from @BeforeClass; also puts SoLoader in test mode for Fresco.
     */
    public static synchronized Server start() throws IOException {
        SoLoader.setInTestMode();
        if (server == null) {
            server = Server.start(0);
        }
        // Set on every call, not only on creation, so the property holds the server's URL even if
        // a test changed it.
        System.setProperty("api.base.url", server.baseUrl());
        return server;
    }

    /**
     * Call from @Before: drops the app singletons, bus subscribers and file provider roots of earlier tests.
     */
    public static void reset() throws Exception {
        for (Class<?> type : new Class<?>[]{UserManager.class, AdConfigHelper.class, AdLoader.class}) {
            // Each listed class must declare a static field named exactly instance; otherwise
            // getDeclaredField throws NoSuchFieldException and the test fails during setup.
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // FileProvider keeps resolved roots in a static cache keyed by authority; clearing it
        // makes the next lookup rebuild them for the current test's application.
        Field paths = FileProvider.class.getDeclaredField("sCache");
        paths.setAccessible(true);
        ((Map<?, ?>) paths.get(null)).clear();
        // The list is read from EventBus.getDefault(), so only subscribers of the default bus are
        // dropped.
        Field subscriptions = EventBus.class.getDeclaredField("subscriptions");
        subscriptions.setAccessible(true);
        ((List<?>) subscriptions.get(EventBus.getDefault())).clear();
    }

    /**
     * The text the server answers at the URL, as a page's script would be read by the web view.
     */
    public static String fetch(String url) throws IOException {
        return new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
    }

    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // The deadline is fixed at 10000 ms after the first call; because the condition is checked
        // before the deadline, a condition that turns true on the last poll still passes.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Running queued main-thread tasks first lets posted callbacks and UI updates land
            // before each check; without this, work posted to the main looper would stay queued.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 10 s");
            }
            // The 20 ms sleep gives background threads, such as network calls, time to progress
            // between polls.
            Thread.sleep(20);
        }
    }
}
