/*
 * Converts dp to pixels and reads the default display's width and height in pixels. A fresh
 * DisplayMetrics is queried on each call, so the sizes follow any later change to the display.
 */
package com.galbetra.PuTianTravel.AAModule.Circle.photo.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * Screen size and dp conversion.
 */
public class DensityUtils {

    public static int dp2px(Context context, float dpVal) {
        // Adding 0.5 before the int cast rounds half up for positive values: 10 dp at density 2.75
        // is 27.5, plus 0.5 is 28.0, so the result is 28.
        return (int) (dpVal * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getWindowWidth(Context context) {
        return getMetrics(context).widthPixels;
    }

    public static int getWindowHeight(Context context) {
        return getMetrics(context).heightPixels;
    }

    /**
     * Fills a new DisplayMetrics from the default display of the context's window service.
     */
    private static DisplayMetrics getMetrics(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }
}
