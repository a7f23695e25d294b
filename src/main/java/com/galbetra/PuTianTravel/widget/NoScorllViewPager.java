/*
 * A ViewPager whose swipe paging is switched off by default. While isScrollable is false, it
 * neither intercepts nor handles touches, so touches go on to other views. Pages can still be
 * changed from code.
 */
package com.galbetra.PuTianTravel.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoScorllViewPager extends ViewPager {
    /**
     * False by default, so swipe paging stays disabled until setScrollable(true) is called.
     */
    private boolean isScrollable = false;

    //重写构造函数
    public NoScorllViewPager(Context context) {
        super(context);
    }
    public NoScorllViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false declines the event, so the pager does not react to the gesture.
        if (!isScrollable) {
            return false;
        }else {
            return super.onTouchEvent(event);
        }
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepting leaves touches to the page's child views while scrolling is disabled.
        if (!isScrollable) {
            return false;
        }else {
            return super.onInterceptTouchEvent(ev);
        }
    }

    public boolean isScrollable() {
        return isScrollable;
    }

    public void setScrollable(boolean scrollable) {
        isScrollable = scrollable;
    }
}
