// Stands in for RollPagerView (com.jude.rollviewpager), which no registry serves.
package com.jude.rollviewpager;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * A ViewPager that rolls on every few seconds, with a page indicator and a tap listener.
 */
public class RollPagerView extends RelativeLayout {
    private static final long PLAY_DELAY = 3000L;

    private final ViewPager pager;
    private final GestureDetector tapDetector;
    private View hintView;
    private OnItemClickListener itemClickListener;
    private boolean playing = true;

    private final Runnable rollOn = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = pager.getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % adapter.getCount());
            }
            postDelayed(this, PLAY_DELAY);
        }
    };

    public RollPagerView(Context context, AttributeSet attrs) {
        // The attributes reach only RelativeLayout: this stub reads none of RollPagerView's own
        // attributes, such as its play delay, and always rolls on every 3 seconds.
        super(context, attrs);
        pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        addView(pager, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (hintView != null) ((HintView) hintView).setCurrent(position);
            }
        });
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (itemClickListener != null) itemClickListener.onItemClick(pager.getCurrentItem());
                return false;
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        tapDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    public void setAdapter(PagerAdapter adapter) {
        pager.setAdapter(adapter);
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                initHint();
            }
        });
        initHint();
    }

    /** Sets the page indicator (a View implementing HintView); null shows none. */
    public void setHintView(HintView hint) {
        if (hintView != null) removeView(hintView);
        hintView = (View) hint;
        if (hintView != null) {
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params.addRule(ALIGN_PARENT_BOTTOM);
            addView(hintView, params);
            initHint();
        }
    }

    /** Sets the page indicator's padding. */
    public void setHintPadding(int left, int top, int right, int bottom) {
        if (hintView != null) hintView.setPadding(left, top, right, bottom);
    }

    /** Stops rolling on by itself. */
    public void pause() {
        playing = false;
        removeCallbacks(rollOn);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeCallbacks(rollOn);
        if (playing) postDelayed(rollOn, PLAY_DELAY);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(rollOn);
        super.onDetachedFromWindow();
    }

    private void initHint() {
        if (hintView != null && pager.getAdapter() != null) {
            ((HintView) hintView).initView(pager.getAdapter().getCount());
            ((HintView) hintView).setCurrent(pager.getCurrentItem());
        }
    }
}
