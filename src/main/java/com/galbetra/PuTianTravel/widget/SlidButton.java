/*
 * Draws a two-state switch and turns touch gestures into state changes. onDraw and onTouchEvent
 * call updateTrack first, because the knob helpers read the track it sets. A tap flips the state,
 * and a drag past a small threshold moves the knob. On release setState repaints and tells the
 * listener only if the state really changed; a cancel keeps the state.
 */
package com.galbetra.PuTianTravel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * On/off switch: a rounded track with a round knob, off at the left, on at the right. A tap
 * flips it; a drag ends on the side the knob was let go. Each change is reported to the
 * OnChangedListener.
 */
public class SlidButton extends View {

    public interface OnChangedListener {
        void OnChanged(boolean checkState);
    }

    private boolean checked;
    /**
     * True only from the first move past the drag threshold until the following up or cancel;
     * while it is true, onDraw draws the knob at knobX instead of its resting position.
     */
    private boolean dragging;
    private float downX;
    /**
     * Knob centre while dragging.
     */
    private float knobX;
    private OnChangedListener onChangedListener;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF track = new RectF();

    public SlidButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void SetOnChangedListener(OnChangedListener listener) {
        this.onChangedListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Asks for 52 x 30 dp; resolveSize keeps this unless the parent's spec is exact or
        // smaller.
        setMeasuredDimension(resolveSize((int) (52 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    /**
     * The switch sits at the right end of the view, as tall as the view and twice as wide.
     */
    private void updateTrack() {
        float height = getHeight();
        // A view wider than twice its height leaves empty space on the left, and a narrower one
        // gets a track as wide as the view. Example: a 100 x 30 view gives a track from 40 to 100,
        // so the knob centre runs from 55 to 85.
        float width = Math.min(getWidth(), height * 2);
        track.set(getWidth() - width, 0, getWidth(), height);
    }

    private float knobRadius() {
        return track.height() / 2 - 2;
    }

    private float minKnobX() {
        return track.left + track.height() / 2;
    }

    private float maxKnobX() {
        return track.right - track.height() / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        updateTrack();
        float x = dragging ? knobX : (checked ? maxKnobX() : minKnobX());
        boolean onSide = x > (minKnobX() + maxKnobX()) / 2;
        paint.setColor(onSide ? Color.parseColor("#18aaf2") : Color.parseColor("#dddddd"));
        float radius = track.height() / 2;
        canvas.drawRoundRect(track, radius, radius, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(x, track.centerY(), knobRadius(), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        updateTrack();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                // The threshold is a quarter of the track height, 7.5 px for a 30 px track; once
                // it is passed, every later move drags.
                if (dragging || Math.abs(event.getX() - downX) > track.height() / 4) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    knobX = Math.max(minKnobX(), Math.min(maxKnobX(), event.getX()));
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                // Without a drag, any tap flips the state. After a drag, the knob must end past
                // the track middle, which is 70 in the example above.
                boolean newState = dragging ? knobX > (minKnobX() + maxKnobX()) / 2 : !checked;
                dragging = false;
                performClick();
                setState(newState);
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                invalidate();
                return true;
        }
        return true;
    }

    private void setState(boolean state) {
        invalidate();
        if (state != checked) {
            checked = state;
            if (onChangedListener != null) {
                onChangedListener.OnChanged(checked);
            }
        }
    }
}
