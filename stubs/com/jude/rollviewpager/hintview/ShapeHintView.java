// Stands in for RollPagerView (com.jude.rollviewpager), which no registry serves.
package com.jude.rollviewpager.hintview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jude.rollviewpager.HintView;

/**
 * One mark per page; the current page's mark is the focus drawable.
 */
public abstract class ShapeHintView extends LinearLayout implements HintView {
    private int current;

    public ShapeHintView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    public abstract Drawable makeFocusDrawable();

    public abstract Drawable makeNormalDrawable();

    @Override
    public void initView(int length) {
        removeAllViews();
        for (int i = 0; i < length; i++) {
            ImageView mark = new ImageView(getContext());
            mark.setPadding(4, 0, 4, 0);
            mark.setImageDrawable(i == current ? makeFocusDrawable() : makeNormalDrawable());
            addView(mark);
        }
    }

    @Override
    public void setCurrent(int current) {
        this.current = current;
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageDrawable(i == current ? makeFocusDrawable() : makeNormalDrawable());
        }
    }
}
