/*
 * A WebView that tracks in isSlide whether it is scrolling fast, using hysteresis on the vertical
 * step between scroll callbacks.
 */
package com.galbetra.PuTianTravel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.WebView;

public class MyWebView extends WebView{

    private static final String      TAG          =MyWebView.class.getSimpleName();
    /*是否正在滑动，滚动偏移大于4时为true*/
     boolean isSlide=false;

   public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        // Hitting the vertical scroll limit ends the slide state whatever the step size.
        if(clampedY){
            isSlide=false;
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        Log.i(TAG, "onScrollChanged: "+(t-oldt)+" "+isSlide);
        // A step over 4 px turns the flag on, and a step of 4 px or less turns it off. For
        // example, steps of 10 then 3 give true then false.
        int offsetY=Math.abs(t-oldt);
        if(isSlide){
            if(offsetY<=4) isSlide=false;
        }else{
            if(offsetY>4) isSlide=true;
        }
    }

}
