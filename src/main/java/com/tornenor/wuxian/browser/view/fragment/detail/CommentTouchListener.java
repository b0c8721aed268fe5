/*
 * On a finger-down on the comment list, starts ContentFragment's stay timer through
 * toggleStayTimer. This happens only for articles whose has_video is not 1 and only while no timer
 * is running, so this listener never toggles a running timer off.
 */
package com.tornenor.wuxian.browser.view.fragment.detail;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch on a text article starts a stay period when none runs.
 */
class CommentTouchListener implements View.OnTouchListener {
    private final ContentFragment fragment;

    CommentTouchListener(ContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN
                && fragment.article.getHas_video() != 1 && !fragment.stayTimerRunning) {
            fragment.toggleStayTimer();
        }
        // Returning false lets the list still scroll and handle clicks.
        return false;
    }
}
