/*
 * Converts dp to pixels with the screen density.
 */
package com.galbetra.PuTianTravel.AAModule.Circle.utils;

import android.content.Context;

public class DensityUtil {

    /** dp to px, rounded. */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // 12 dp at density 1.5 gives 18.0 + 0.5 = 18.5, and the cast gives 18.
        return (int) (dpValue * scale + 0.5f);
    }
}
