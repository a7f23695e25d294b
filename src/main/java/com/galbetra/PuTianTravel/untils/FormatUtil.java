package com.galbetra.PuTianTravel.untils;

import android.content.res.Resources;

public class FormatUtil {

    /**
     * dp to px for the device's screen density, rounded; needs no context.
     */
    public static int dip2px(float dpValue) {
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
