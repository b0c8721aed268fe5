/*
 * A frame holding an icon and a small white label, both centred so that the label sits over the
 * icon. The icon's tint follows the selected state, switching between the two colours given at
 * construction.
 */
package com.tornenor.wuxian.browser.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One button of the BottomBar: a tinted icon with an optional count over it.
 */
public class BottomBarTab extends FrameLayout {
    private final ImageView iconView;
    private final TextView centerView;
    private final int normalColor;
    private final int selectedColor;

    /**
     * Only this constructor exists, and it takes no AttributeSet, so tabs are built in code and
     * cannot be inflated from XML.
     */
    public BottomBarTab(Context context, int iconRes, int normalColor, int selectedColor) {
        super(context);
        this.normalColor = normalColor;
        this.selectedColor = selectedColor;
        iconView = new ImageView(context);
        iconView.setImageResource(iconRes);
        // SRC_IN keeps the icon's shape and replaces its colours with the tint.
        iconView.setColorFilter(normalColor, PorterDuff.Mode.SRC_IN);
        addView(iconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        centerView = new TextView(context);
        centerView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        centerView.setTextColor(Color.WHITE);
        addView(centerView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // super runs first, so the view's selected state and the tint always change together.
        iconView.setColorFilter(selected ? selectedColor : normalColor, PorterDuff.Mode.SRC_IN);
    }

    /**
     * Text over the icon; "" shows none.
     */
    public void setCenterText(String text) {
        centerView.setText(text);
    }
}
