// Stands in for NiceVideoPlayer (com.xiao.nicevideoplayer), which no registry serves.
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.Map;

/**
 * A video player view keeping URL, play state and full screen.
 */
public class NiceVideoPlayer extends FrameLayout {
    public static final int STATE_IDLE = 0;
    public static final int STATE_PLAYING = 1;
    public static final int STATE_PAUSED = 2;

    private TxVideoPlayerController controller;
    private String url;
    private int state = STATE_IDLE;
    private boolean fullScreen;

    public NiceVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setController(TxVideoPlayerController controller) {
        if (this.controller != null) removeView(this.controller);
        this.controller = controller;
        controller.setPlayer(this);
        addView(controller, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /** Sets the video URL (and request headers, unused without a decoder). */
    public void setUp(String url, Map<String, String> headers) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    /** Starts playing; this becomes the current player. */
    public void start() {
        // Only the state and the manager change here; nothing loads the URL, unlike the library's
        // player, which prepares a media player and plays the video.
        if (state == STATE_IDLE) {
            NiceVideoPlayerManager.instance().setCurrent(this);
            setState(STATE_PLAYING);
        }
    }

    public void pause() {
        if (state == STATE_PLAYING) setState(STATE_PAUSED);
    }

    /** Goes on playing after a pause. */
    public void restart() {
        if (state == STATE_PAUSED) setState(STATE_PLAYING);
    }

    /** Stops and leaves full screen. */
    public void release() {
        exitFullScreen();
        setState(STATE_IDLE);
    }

    public boolean isPlaying() {
        return state == STATE_PLAYING;
    }

    public boolean isPaused() {
        return state == STATE_PAUSED;
    }

    /** Shows the controller over the whole window. */
    public void enterFullScreen() {
        if (fullScreen) return;
        // Only the controller moves and nothing turns to landscape, unlike the library, which also
        // moves the video surface.
        ViewGroup content = getRootView().findViewById(android.R.id.content);
        removeView(controller);
        content.addView(controller, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        fullScreen = true;
    }

    /** Puts the controller back in this view; false when not in full screen. */
    public boolean exitFullScreen() {
        if (!fullScreen) return false;
        ((ViewGroup) controller.getParent()).removeView(controller);
        addView(controller, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        fullScreen = false;
        return true;
    }

    private void setState(int newState) {
        int old = state;
        state = newState;
        if (controller != null) controller.onPlayStateChanged(old, newState);
    }
}
