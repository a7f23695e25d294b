/*
 * Click listener base that forwards a click to onNoDoubleClick only when more than
 * MIN_CLICK_DELAY_TIME milliseconds have passed since the last forwarded click.
 */
package com.galbetra.PuTianTravel.PT.activity.utils;

import android.view.View;

import java.util.Calendar;

public abstract class NoDoubleClickListener implements View.OnClickListener{
    public static final int MIN_CLICK_DELAY_TIME = 2000;
    /**
     * Starts at 0, so the first click always passes; dropped clicks leave it as it is, so the
     * window counts from the last accepted click.
     */
    private long lastClickTime = 0;

    @Override
    public void onClick(View v)
    {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        if(currentTime - lastClickTime > MIN_CLICK_DELAY_TIME)
        {
            lastClickTime = currentTime;
            onNoDoubleClick(v);
        }
    }
    protected abstract void onNoDoubleClick(View v);
}
