/*
 * Java object exposed to page scripts; its @JavascriptInterface methods turn raw strings into
 * typed callbacks. JSON is parsed with Gson on the calling thread before anything is posted, and
 * only the delivery moves to the main looper through one shared Handler. The JsCallback is
 * required. The JsNativeListener is optional, and its calls are dropped when it is absent.
 * postEvent bypasses both listeners and goes to EventBus.
 */
package com.tornenor.wuxian.browser.helper;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.tornenor.wuxian.browser.event.model.WebPageEvent;
import com.tornenor.wuxian.browser.model.bean.JSNativeBean;
import com.tornenor.wuxian.browser.model.bean.JsCommandBean;

import org.simple.eventbus.EventBus;

/**
 * What the app's pages call as window.nativeHandler:
 * <ul>
 * <li>nativeCmd(json): a command, JsCommandBean {"code", "data"}, to JsCallback.onNativeCommand;</li>
 * <li>call(json): a call to answer, JSNativeBean {"callback": {"url"}}, to JsCallback.onCall;</li>
 * <li>openImage(url), openVideo(), postMessage(text): to the JsNativeListener, when there is one;</li>
 * <li>postEvent(type, data): a WebPageEvent to the app's screens on WebPageFragment.WEBPAGE_TAG.</li>
 * </ul>
 * JSON that cannot be read goes to onNativeCommandFailed / onCallFailed. The page calls on the
 * bridge's own thread; every callback is delivered on the main thread.
 */
public class JsBridge {

    /**
     * The commands and calls of a page.
     */
    public interface JsCallback {
        void onNativeCommand(JsCommandBean command);

        void onNativeCommandFailed(String reason);

        void onCall(JSNativeBean bean);

        void onCallFailed(String reason);
    }

    /**
     * What an article page asks of the app.
     */
    public interface JsNativeListener {
        void openImage(String url);

        void openVideo();

        void onNativeMessage(String message);
    }

    /**
     * Called without a null check, so it must be non-null.
     */
    private final JsCallback callback;
    /**
     * Null when built with the one-argument constructor; openImage, openVideo and postMessage then
     * do nothing.
     */
    private final JsNativeListener nativeListener;
    /**
     * Bound to the main looper, so posted runnables run on the UI thread whichever thread the page
     * calls from.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();

    public JsBridge(JsCallback callback) {
        this(callback, null);
    }

    public JsBridge(JsCallback callback, JsNativeListener nativeListener) {
        this.callback = callback;
        this.nativeListener = nativeListener;
    }

    @JavascriptInterface
    public void nativeCmd(final String json) {
        // Parsed before posting, so only the result crosses threads. A null command means the JSON
        // was missing or unreadable.
        final JsCommandBean command = parse(json, JsCommandBean.class);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (command != null) {
                    callback.onNativeCommand(command);
                } else {
                    // The raw JSON, possibly null, serves as the failure reason.
                    callback.onNativeCommandFailed(json);
                }
            }
        });
    }

    @JavascriptInterface
    public void call(final String json) {
        // Same pattern as nativeCmd: parse here, deliver on the main thread, and pass the raw
        // string on failure.
        final JSNativeBean bean = parse(json, JSNativeBean.class);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (bean != null) {
                    callback.onCall(bean);
                } else {
                    callback.onCallFailed(json);
                }
            }
        });
    }

    @JavascriptInterface
    public void openImage(final String url) {
        // Checked on the calling thread. The field is final, so it cannot change before the
        // runnable runs.
        if (nativeListener != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    nativeListener.openImage(url);
                }
            });
        }
    }

    @JavascriptInterface
    public void openVideo() {
        if (nativeListener != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    nativeListener.openVideo();
                }
            });
        }
    }

    @JavascriptInterface
    public void postMessage(final String message) {
        if (nativeListener != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    nativeListener.onNativeMessage(message);
                }
            });
        }
    }

    @JavascriptInterface
    public void postEvent(final int type, final String data) {
        // Posted unconditionally, even without a listener; type and data reach the event
        // unchanged.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Tagged post, so only subscribers registered for this tag receive it.
                EventBus.getDefault().post(new WebPageEvent(type, data), "WebPageFragment.WEBPAGE_TAG");
            }
        });
    }

    /**
     * The bean in the JSON, or null when the JSON is empty or cannot be read.
     */
    private <T> T parse(String json, Class<T> type) {
        // JsonSyntaxException, which Gson throws for malformed JSON, extends JsonParseException
        // and is caught here.
        try {
            return json == null ? null : gson.fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
