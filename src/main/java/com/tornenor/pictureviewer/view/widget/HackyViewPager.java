/*
 * A ViewPager whose touch interception catches IllegalArgumentException from the superclass. It
 * reports that event as not intercepted instead of letting the exception crash the app, so the
 * gesture stays with the child views.
 */
package com.tornenor.pictureviewer.view.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The viewer's pager: drops the IllegalArgumentException of multi-touch gestures.
 */
public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
