/*
 * Coordinates a collapsible header, the view with id header_layout, and the views laid out below
 * it in a CoordinatorLayout. The header moves only by translationY, between 0 and minus its
 * height. The other children depend on the header: they sit at its bottom at layout time and copy
 * its translation whenever it changes. Touch nested scrolls drag the header, and on fling or
 * release settle animates it fully open or closed, records closed and reports to the
 * PagerStateListener. openPager and closePager use header, which is set only in onLayoutChild, so
 * they must be called on the behavior attached to the header after its first layout.
 */
package com.tornenor.wuxian.browser.view.behavior;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

import com.tornenor.wuxian.browser.R;

import java.util.List;

/**
 * Behavior of the home header (header_layout): open, or closed when dragged up past a third.
 */
public class HomeHeaderPagerBehavior extends CoordinatorLayout.Behavior<View> {
    private static final int SETTLE_DURATION_MS = 300;

    private PagerStateListener listener;
    private View header;
    /**
     * Changed only when a settle animation ends. While closed, onStartNestedScroll refuses drags,
     * so the header reopens only through openPager.
     */
    private boolean closed = false;
    /**
     * True once a nested scroll has actually moved the header. Fling and stop settle only when it
     * is set, and clearing it first stops a fling followed by a stop from settling twice.
     */
    private boolean dragging = false;
    /**
     * The current settle animation. It is kept so a new settle can cancel it and so drags are
     * refused while it runs.
     */
    private ValueAnimator animator;

    public HomeHeaderPagerBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the listener and tells it at once whether the header is open or closed now.
     */
    public void setPagerStateListener(PagerStateListener listener) {
        this.listener = listener;
        if (closed) {
            listener.onPagerClosed();
        } else {
            listener.onPagerOpened();
        }
    }

    public void openPager() {
        settle(0);
    }

    public void closePager() {
        // Reads the header's current height, so the closed offset follows the last measured size.
        settle(-header.getHeight());
    }

    private static boolean isHeader(View view) {
        return view.getId() == R.id.header_layout;
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        // Every non-header child depends on the header, so it is laid out after the header and is
        // told about each of its moves.
        return !isHeader(child) && isHeader(dependency);
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        // The parent does the normal layout first; the offsets below adjust the result.
        parent.onLayoutChild(child, layoutDirection);
        if (isHeader(child)) {
            header = child;
            // A header laid out while closed starts fully hidden at its current height.
            if (closed) {
                child.setTranslationY(-child.getHeight());
            }
        } else {
            List<View> dependencies = parent.getDependencies(child);
            if (!dependencies.isEmpty()) {
                View dependency = dependencies.get(0);
                // Moves the child so its top meets the header's bottom; for example, header bottom
                // 400 and child top 0 give an offset of 400. Copying the translation keeps both
                // moving together.
                child.offsetTopAndBottom(dependency.getBottom() - child.getTop());
                child.setTranslationY(dependency.getTranslationY());
            }
        }
        return true;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        child.setTranslationY(dependency.getTranslationY());
        return true;
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View directTargetChild,
                                       @NonNull View target, int axes, int type) {
        // A drag starts only on the header's behavior, only while open, and only for a vertical
        // touch scroll. Non-touch scrolls are refused, as is any scroll while a settle animation
        // runs.
        boolean start = isHeader(child) && !closed && (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0
                && type == ViewCompat.TYPE_TOUCH && (animator == null || !animator.isRunning());
        if (start) {
            dragging = false;
        }
        return start;
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View target,
                                  int dx, int dy, @NonNull int[] consumed, int type) {
        float current = child.getTranslationY();
        // Clamps the new offset to the range from minus the height to 0; positive dy moves the
        // header up. For example, with height 300 and offset -100, dy 50 gives -150 and dy 400
        // gives -300.
        float next = Math.max(-child.getHeight(), Math.min(0, current - dy));
        if (next != current) {
            if (!dragging) {
                dragging = true;
                if (listener != null) {
                    listener.onScrollStart();
                }
            }
            child.setTranslationY(next);
            // Reports the part of dy used, so the scrolling child receives only the rest. With
            // height 300, offset -250 and dy 100, the header stops at -300 and 50 is consumed.
            consumed[1] = (int) (current - next);
        }
    }

    @Override
    public boolean onNestedPreFling(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View target,
                                    float velocityX, float velocityY) {
        // With no drag in progress, the fling is left to the scrolling child unchanged.
        if (!dragging) {
            return false;
        }
        dragging = false;
        // A positive velocityY closes the header and any other velocity opens it. Returning true
        // consumes the fling so the content does not also fling.
        settle(velocityY > 0 ? -child.getHeight() : 0);
        return true;
    }

    @Override
    public void onStopNestedScroll(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View target, int type) {
        if (dragging) {
            dragging = false;
            // On release without a fling, the header closes once more than a third of it is
            // hidden. With height 300, offset -120 closes (120 > 100) and offset -90 opens.
            settle(-child.getTranslationY() > child.getHeight() / 3f ? -child.getHeight() : 0);
        }
    }

    /**
     * Moves the header to the offset (0 open, minus its height closed) and reports the state.
     */
    private void settle(final float target) {
        if (animator != null) {
            // The replaced move reports nothing.
            animator.removeAllListeners();
            animator.cancel();
        }
        if (listener != null) {
            listener.onScrollStart();
        }
        // Animates from wherever the header is now, so a settle that replaces a running one
        // continues from the current offset.
        animator = ValueAnimator.ofFloat(header.getTranslationY(), target);
        animator.setDuration(SETTLE_DURATION_MS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                header.setTranslationY((Float) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Any nonzero target counts as closed; only settle(0) opens.
                closed = target != 0;
                if (listener != null) {
                    listener.onScrollStop();
                    if (closed) {
                        listener.onPagerClosed();
                    } else {
                        listener.onPagerOpened();
                    }
                }
            }
        });
        animator.start();
    }

    public interface PagerStateListener {
        void onPagerClosed();

        void onPagerOpened();

        void onScrollStart();

        void onScrollStop();
    }
}
