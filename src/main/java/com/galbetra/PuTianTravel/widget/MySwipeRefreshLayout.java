/*
 * A SwipeRefreshLayout that stops intercepting a gesture once its movement is more horizontal than
 * vertical, so horizontal swipes reach the child. The childMove flag carries that decision across
 * the moves of one gesture. Down, up and cancel reset it.
 */
package com.galbetra.PuTianTravel.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MySwipeRefreshLayout extends SwipeRefreshLayout {


    private long downTime = -1;
    private float lastX = -1;
    private float lastY = -1;
    boolean childMove=false;

    public MySwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean mResult=false;

        if(ev.getAction()==MotionEvent.ACTION_DOWN){
            childMove=false;
            downTime =System.currentTimeMillis();
            lastX=ev.getX();
            lastY=ev.getY();
        }
        // The offsets are measured from the down point, not from the previous move. Example: down
        // at (100,200), move to (130,210) gives 30 > 10, so the gesture counts as horizontal.
        if(ev.getAction()==MotionEvent.ACTION_MOVE){
            // After a horizontal move is detected, later moves return false before super runs, so
            // the refresh layout never takes over that gesture.
            if(childMove){
                return mResult;
            }
            float offsetX=Math.abs(ev.getX()-lastX);
            float offsetY=Math.abs(ev.getY()-lastY);
            if(offsetX>offsetY){//移动方向为水平方向
                childMove=true;
                return mResult;
            }
        }
        if(ev.getAction()==MotionEvent.ACTION_UP||ev.getAction()==MotionEvent.ACTION_CANCEL){
            childMove=false;
        }
        mResult= super.onInterceptTouchEvent(ev);
        return mResult;
    }
}
