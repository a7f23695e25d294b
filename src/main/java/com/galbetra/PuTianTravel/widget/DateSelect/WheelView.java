/*
 * currentItem is the item at the centre, and offset is how far the wheel is turned past it. turnBy
 * is the single path through which drags, flings and the settling animation move the wheel; it
 * turns whole item heights of offset into changes of currentItem. A fling runs the Scroller
 * freely. When it ends, or when a finger lifts with no scroll running, justify animates the
 * leftover offset to zero so an item rests between the lines. Items are twice TEXT_SIZE high, and
 * five are visible.
 */
package com.galbetra.PuTianTravel.widget.DateSelect;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker wheel: a column of items with the current one in the middle between two lines.
 * Dragging or flinging turns it; it always comes to rest on an item, and each change of the
 * current item is reported to the changing listeners.
 */
public class WheelView extends View {

    private static final int VISIBLE_ITEMS = 5;
    private static final int JUSTIFY_DURATION = 300;

    /**
     * Text size in pixels; set it before the wheel is laid out.
     */
    public int TEXT_SIZE;

    private WheelAdapter adapter;
    private int currentItem;
    private boolean cyclic;
    private List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

    /**
     * How far the wheel is turned past currentItem, in pixels; positive towards later items.
     */
    private float offset;
    /**
     * Shared by fling and justify; justifying tells finishTurn which of the two just ended.
     */
    private Scroller scroller;
    /**
     * Previous Scroller y. It is reset to 0 before each fling or justify because both start at 0,
     * so computeScroll passes only differences to turnBy.
     */
    private int lastScrollY;
    private boolean justifying;
    private GestureDetector gestureDetector;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TEXT_SIZE = (int) (18 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Touching stops any fling or settling so the finger takes over.
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is positive when the finger moves up, which turns the wheel toward
                // later items.
                turnBy(distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                lastScrollY = 0;
                justifying = false;
                // Negated velocity makes a downward fling turn toward earlier items; the huge
                // bounds keep the fling from being clipped.
                scroller.fling(0, 0, 0, (int) -velocityY, 0, 0, -0x7fffffff, 0x7fffffff);
                invalidate();
                return true;
            }
        });
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        // Resets offset but not currentItem; the caller keeps that in range, as WheelMain does.
        offset = 0;
        requestLayout();
        invalidate();
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        int count = adapter.getItemsCount();
        if (cyclic) {
            // Wraps the index: -1 with 12 items gives ((-1 % 12) + 12) % 12 = 11.
            index = ((index % count) + count) % count;
        } else {
            index = Math.max(0, Math.min(count - 1, index));
        }
        // Listeners hear only real changes; setting the same index notifies none.
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, currentItem);
            }
        }
        invalidate();
    }

    private int itemHeight() {
        return TEXT_SIZE * 2;
    }

    /**
     * Turns the wheel by dy pixels, moving the current item each time it passes half an item.
     */
    private void turnBy(float dy) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        int itemHeight = itemHeight();
        offset += dy;
        // Rounding moves the item once the wheel passes half an item. With itemHeight 36, an
        // offset of 20 gives 1 step and leaves an offset of -16.
        int steps = Math.round(offset / itemHeight);
        if (steps != 0) {
            int count = adapter.getItemsCount();
            int target = currentItem + steps;
            if (!cyclic) {
                target = Math.max(0, Math.min(count - 1, target));
            }
            offset -= steps * itemHeight;
            setCurrentItem(target);
        }
        if (!cyclic) {
            int last = adapter.getItemsCount() - 1;
            // At either end of a non-cyclic wheel, further turning is dropped and any fling stops.
            if ((currentItem == 0 && offset < 0) || (currentItem == last && offset > 0)) {
                offset = 0;
                scroller.forceFinished(true);
            }
        }
        invalidate();
    }

    private void justify() {
        if (offset != 0) {
            lastScrollY = 0;
            justifying = true;
            // Animates the leftover offset back to 0 over 300 ms through computeScroll.
            scroller.startScroll(0, 0, 0, Math.round(-offset), JUSTIFY_DURATION);
            invalidate();
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            turnBy(y - lastScrollY);
            lastScrollY = y;
            // After a fling ends, justify starts. After a justify ends, any rounding remainder of
            // offset is cleared.
            if (scroller.isFinished()) {
                finishTurn();
            }
            invalidate();
        }
    }

    private void finishTurn() {
        if (justifying) {
            justifying = false;
            offset = 0;
            invalidate();
        } else {
            justify();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Keeps a parent, such as a scroll view, from taking over vertical drags.
        getParent().requestDisallowInterceptTouchEvent(true);
        gestureDetector.onTouchEvent(event);
        int action = event.getAction();
        // A lift with the Scroller finished means no fling started, so settle now. A running fling
        // settles through finishTurn when it ends.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
            justify();
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        paint.setTextSize(TEXT_SIZE);
        int maxLength = adapter == null ? 2 : Math.max(1, adapter.getMaximumLength());
        // Wide enough for maxLength + 2 digit widths.
        int width = (int) (paint.measureText("0") * (maxLength + 2)) + getPaddingLeft() + getPaddingRight();
        int height = itemHeight() * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        paint.setTextSize(TEXT_SIZE);
        int count = adapter.getItemsCount();
        int itemHeight = itemHeight();
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        float textShift = -(paint.ascent() + paint.descent()) / 2;
        // half is 3, one item beyond the visible five on each side, so items sliding in during a
        // turn are drawn.
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            // Subtracting offset moves items up as the wheel turns toward later items.
            float y = centerY + i * itemHeight - offset;
            paint.setColor(i == 0 ? Color.parseColor("#333333") : Color.parseColor("#aaaaaa"));
            canvas.drawText(adapter.getItem(index), centerX, y + textShift, paint);
        }
        paint.setColor(Color.parseColor("#18aaf2"));
        paint.setStrokeWidth(getResources().getDisplayMetrics().density);
        // The two lines bound the centre item's cell.
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, paint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, paint);
    }
}
