package com.galbetra.PuTianTravel.widget.JazzyViewPager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.HashMap;

/**
 * ViewPager with a page transition effect and a switch for swiping. Adapters register each page
 * object under its position, so the page view can be found again by position.
 */
public class JazzyViewPager extends ViewPager {

    public enum TransitionEffect {
        /** Plain sliding. */
        Standard,
        /** Pages turn about their vertical axis as they slide. */
        Tablet
    }

    private boolean pagingEnabled = true;
    private HashMap<Integer, Object> objects = new HashMap<Integer, Object>();

    public JazzyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTransitionEffect(TransitionEffect effect) {
        if (effect == TransitionEffect.Tablet) {
            setPageTransformer(false, new PageTransformer() {
                @Override
                public void transformPage(View page, float position) {
                    // position is -1 .. 1 while a page slides out or in; 0 is the resting page.
                    if (position <= -1 || position >= 1) {
                        page.setRotationY(0);
                        return;
                    }
                    page.setPivotX(position < 0 ? page.getWidth() : 0);
                    page.setPivotY(page.getHeight() / 2f);
                    page.setRotationY(30 * position);
                }
            });
        } else {
            setPageTransformer(false, null);
        }
    }

    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }

    public void setObjectForPosition(Object object, int position) {
        objects.put(position, object);
    }

    /**
     * The child view that holds the object registered for position, or null.
     */
    public View findViewFromObject(int position) {
        Object object = objects.get(position);
        PagerAdapter adapter = getAdapter();
        if (object == null || adapter == null) {
            return null;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (adapter.isViewFromObject(child, object)) {
                return child;
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return pagingEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return pagingEnabled && super.onTouchEvent(ev);
    }
}
