package com.tornenor.wuxian.browser.helper;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * The splash screen's main-thread handler: it hands every message to its listener, which it holds
 * weakly so a pending delayed message does not keep a finished screen alive.
 */
public class SplashHandler extends Handler {

    /**
     * Receives the handler's messages.
     */
    public interface MessageListener {
        void onHandleMessage(Message msg);
    }

    private final WeakReference<MessageListener> listener;

    public SplashHandler(MessageListener listener) {
        super(Looper.getMainLooper());
        this.listener = new WeakReference<>(listener);
    }

    @Override
    public void handleMessage(Message msg) {
        MessageListener target = listener.get();
        if (target != null) {
            target.onHandleMessage(msg);
        }
    }
}
