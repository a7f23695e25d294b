package com.galbetra.PuTianTravel.widget.StickyLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Vertical layout whose first child is a header that a vertical drag folds away and pulls out
 * again; the second child is the content. The drag goes to the header while the header can still
 * move that way and, for a pull down, while the content gives up the touch (e.g. its list is at
 * the top).
 */
public class StickyLayout extends LinearLayout {

    public interface OnGiveUpTouchEventListener {
        boolean giveUpTouchEvent(MotionEvent event);
    }

    public interface OnTouchOrScrollListener {
        void onHandDownOrMove();

        void onHandUp();
    }

    private OnGiveUpTouchEventListener giveUpTouchEventListener;
    private OnTouchOrScrollListener touchOrScrollListener;
    /**
     * Full height of the header, taken at its first layout.
     */
    private int originalHeaderHeight = -1;
    private int touchSlop;
    private float lastY;
    private float downX;
    private float downY;

    public StickyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnGiveUpTouchEventListener(OnGiveUpTouchEventListener listener) {
        this.giveUpTouchEventListener = listener;
    }

    public void setOnTouchOrScrollListener(OnTouchOrScrollListener listener) {
        this.touchOrScrollListener = listener;
    }

    private View header() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        View header = header();
        if (originalHeaderHeight < 0 && header != null && header.getHeight() > 0) {
            originalHeaderHeight = header.getHeight();
        }
    }

    private int getHeaderHeight() {
        View header = header();
        return header == null ? 0 : header.getLayoutParams().height >= 0 ? header.getLayoutParams().height : header.getHeight();
    }

    /**
     * Sets the header's shown height, from 0 (folded) up to its full height.
     */
    public void setHeaderHeight(int height) {
        View header = header();
        if (header == null) {
            return;
        }
        if (originalHeaderHeight < 0) {
            originalHeaderHeight = header.getHeight();
        }
        height = Math.max(0, Math.min(originalHeaderHeight, height));
        ViewGroup.LayoutParams params = header.getLayoutParams();
        params.height = height;
        header.setLayoutParams(params);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (touchOrScrollListener != null) {
            int action = ev.getAction();
            if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
                touchOrScrollListener.onHandDownOrMove();
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                touchOrScrollListener.onHandUp();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                lastY = downY;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (header() == null || originalHeaderHeight <= 0
                        || Math.abs(dy) <= touchSlop || Math.abs(dy) <= Math.abs(ev.getX() - downX)) {
                    return false;
                }
                int height = getHeaderHeight();
                if (dy < 0) {
                    // Up: fold the header first.
                    return height > 0;
                }
                // Down: unfold once the content is at its top.
                return height < originalHeaderHeight && giveUpTouchEventListener != null
                        && giveUpTouchEventListener.giveUpTouchEvent(ev);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                setHeaderHeight(getHeaderHeight() + (int) (event.getY() - lastY));
                lastY = event.getY();
                return true;
        }
        return true;
    }
}
