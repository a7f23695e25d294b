/*
 * Lets a row be dragged sideways and turns each gesture into a slide, a tap or nothing.
 * Interception takes the gesture from child views once it becomes a clear horizontal drag.
 * onTouchEvent then moves the content with the finger and springs it back on release before
 * reporting.
 */
package com.galbetra.PuTianTravel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.FrameLayout;

/**
 * List row container that follows a horizontal drag and springs back. A drag longer than a
 * quarter of its width reports onSlide; a tap reports onClick, or headClick first when the tap
 * lies in the top 40dp of the enclosing list, where a pinned group header is drawn.
 */
public class SlideDelView extends FrameLayout {

    public interface OnSlideListenner {
        void onSlide();

        void onClick();

        /**
         * @return true when the tap was used on the pinned header
         */
        boolean headClick();
    }

    private OnSlideListenner onSlideListenner;
    private int touchSlop;
    private float downX;
    private float downY;
    /**
     * sliding marks a horizontal drag in progress; moved marks any finger travel past the touch
     * slop, which rules out a tap.
     */
    private boolean sliding;
    private boolean moved;

    public SlideDelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnSlideListenner(OnSlideListenner listener) {
        this.onSlideListenner = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stored here as well because, when this view intercepts mid-gesture, onTouchEvent
                // never sees the down and works from these values.
                downX = ev.getX();
                downY = ev.getY();
                sliding = false;
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                return isHorizontalDrag(ev);
        }
        return false;
    }

    private boolean isHorizontalDrag(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - downX);
        // With a slop of 8 px, 20 across and 10 down counts as horizontal, but 10 across and 20
        // down does not.
        return dx > touchSlop && dx > Math.abs(ev.getY() - downY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                sliding = false;
                moved = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getX() - downX) > touchSlop || Math.abs(event.getY() - downY) > touchSlop) {
                    moved = true;
                }
                if (!sliding && isHorizontalDrag(event)) {
                    sliding = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (sliding) {
                    // Scrolling by downX minus the finger position shifts the content with the
                    // finger: down at 100 and now at 160 gives scrollTo(-60), which moves the
                    // content 60 px to the right.
                    scrollTo((int) (downX - event.getX()), 0);
                }
                return true;
            case MotionEvent.ACTION_UP:
                scrollTo(0, 0);
                if (sliding) {
                    // Width / 4 is integer division. For a 400 px row the drag must exceed 100 px
                    // in either direction; otherwise the release only springs back.
                    if (Math.abs(event.getX() - downX) > getWidth() / 4 && onSlideListenner != null) {
                        onSlideListenner.onSlide();
                    }
                } else if (!moved) {
                    performClick();
                    onTap(event.getRawY());
                }
                sliding = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                scrollTo(0, 0);
                sliding = false;
                return true;
        }
        return true;
    }

    private void onTap(float rawY) {
        if (onSlideListenner == null) {
            return;
        }
        // If headClick returns false, the tap falls through to onClick.
        if (inPinnedHeaderArea(rawY) && onSlideListenner.headClick()) {
            return;
        }
        onSlideListenner.onClick();
    }

    private boolean inPinnedHeaderArea(float rawY) {
        ViewParent parent = getParent();
        while (parent != null && !(parent instanceof AbsListView)) {
            parent = parent.getParent();
        }
        if (parent == null) {
            return false;
        }
        int[] location = new int[2];
        ((View) parent).getLocationOnScreen(location);
        // Measured from the top of the nearest enclosing AbsListView. With density 2 and the list
        // at screen y 200, a tap at raw y 270 lies 70 px down, which is inside 80.
        return rawY - location[1] <= 40 * getResources().getDisplayMetrics().density;
    }
}
