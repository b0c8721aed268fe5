/*
 * dp2px multiplies by the display density and rounds: 10 dp at density 1.5 gives 15 px, and 3 dp
 * gives 4.5, rounded to 5.
 */
package com.tornenor.base.util;

import android.content.Context;

/**
 * Unit conversion for layouts.
 */
public class DisplayUtils {

    /**
     * dp to pixels at the screen density, rounded.
     */
    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
