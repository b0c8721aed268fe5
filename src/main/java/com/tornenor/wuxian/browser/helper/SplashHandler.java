/*
 * Delivers every message on the main looper to one listener, reached through a WeakReference.
 */
package com.tornenor.wuxian.browser.helper;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Main-thread handler holding its listener weakly, so a finished screen is not kept alive.
 */
public class SplashHandler extends Handler {

    /**
     * Receives the handler's messages.
     */
    public interface MessageListener {
        void onHandleMessage(Message msg);
    }

    /**
     * The caller must keep its own strong reference to the listener; otherwise the listener may be
     * collected and messages silently stop.
     */
    private final WeakReference<MessageListener> listener;

    public SplashHandler(MessageListener listener) {
        super(Looper.getMainLooper());
        this.listener = new WeakReference<>(listener);
    }

    @Override
    public void handleMessage(Message msg) {
        // Null once the listener is collected; the message is then dropped without error.
        MessageListener target = listener.get();
        if (target != null) {
            target.onHandleMessage(msg);
        }
    }
}
