/*
 * Draws solid divider bars for a RecyclerView in the given color and thickness. getItemOffsets
 * reserves size pixels after every item: below it when orientation is 0 and to its right
 * otherwise. onDraw then paints a bar into exactly that gap for each attached child.
 */
package com.tornenor.wuxian.browser.view.behavior;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Solid dividers: orientation 0 lines under each item, else lines right of each item.
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {
    private final int orientation;
    private final int size;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RecycleViewDivider(Context context, int orientation, int size, int color) {
        this.orientation = orientation;
        this.size = size;
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == 0) {
            // Every item gets the gap, including the last one, so the list ends with a divider.
            outRect.set(0, 0, 0, size);
        } else {
            outRect.set(0, 0, size, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Bars are drawn in onDraw, beneath the item views, and only for children currently
        // attached.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == 0) {
                // Adding the bottom margin starts the bar inside the reserved gap rather than over
                // the child's margin.
                int top = child.getBottom() + lp.bottomMargin;
                // The bar spans the list width inside its padding; for example, width 1080 with 16
                // px padding on each side draws from 16 to 1064.
                c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + size, paint);
            } else {
                int left = child.getRight() + lp.rightMargin;
                // Same rule turned sideways: the bar starts past the right margin and spans the
                // height inside the top and bottom padding.
                c.drawRect(left, parent.getPaddingTop(), left + size, parent.getHeight() - parent.getPaddingBottom(), paint);
            }
        }
    }
}
