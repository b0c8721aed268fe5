/*
 * Page indicator whose points are plain circles. The focus and normal drawables differ only in
 * colour, and both are drawn at one pixel size fixed at construction.
 */
package com.tornenor.wuxian.browser.view.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.jude.rollviewpager.hintview.ShapeHintView;

/**
 * Round page points: the current one in the focus colour.
 */
public class CustomColorPointHintView extends ShapeHintView {
    private final int focusColor;
    private final int normalColor;
    private final int sizePx;

    /**
     * @param sizeDp diameter of a point in dp
     */
    public CustomColorPointHintView(Context context, int focusColor, int normalColor, int sizeDp) {
        super(context);
        this.focusColor = focusColor;
        this.normalColor = normalColor;
        // Converts dp to px by the display density and truncates: 6 dp at density 2.0 gives 12 px,
        // and 5 dp at 1.5 gives 7.
        this.sizePx = (int) (sizeDp * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public Drawable makeFocusDrawable() {
        return point(focusColor);
    }

    @Override
    public Drawable makeNormalDrawable() {
        return point(normalColor);
    }

    /**
     * Returns a new drawable on every call, so points never share drawable state.
     */
    private Drawable point(int color) {
        GradientDrawable point = new GradientDrawable();
        point.setShape(GradientDrawable.OVAL);
        point.setColor(color);
        point.setSize(sizePx, sizePx);
        return point;
    }
}
