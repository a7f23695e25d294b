/*
 * Draws 27 labels, "#" and then A to Z, in equal-height cells down the view, and maps the height
 * of a touch to one cell. The touched cell is kept in choose, and onDraw paints that label in the
 * highlight color. Lifting or cancelling the touch sets choose back to -1 and repaints every label
 * gray. A listener set through the setter is told the label each time the touched cell changes.
 */
package com.galbetra.PuTianTravel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A-Z index bar: the letters stacked top to bottom. Touching or sliding over a letter reports it
 * once per letter change.
 */
public class MyLetterListView extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    private static final String[] LETTERS = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    /**
     * Index of the highlighted label, or -1 while nothing is touched; a move that stays within one
     * cell matches it and is not reported again.
     */
    private int choose = -1;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MyLetterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        // The size is 12 scaled pixels, so the labels follow the user's font-size setting.
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.onTouchingLetterChangedListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellHeight = getHeight() / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? Color.parseColor("#18aaf2") : Color.parseColor("#666666"));
            // Centers label i in its cell: ascent is negative, so taking away half of ascent plus
            // descent moves the baseline below the cell's middle by half the text height.
            float y = cellHeight * (i + 0.5f) - (paint.ascent() + paint.descent()) / 2;
            canvas.drawText(LETTERS[i], getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            choose = -1;
            invalidate();
            return true;
        }
        // Example: in a view 540 px tall, a touch at y 100 gives 100 / 540 * 27 = 5, label "E". A
        // touch below the view gives 27 or more, and the range check that follows drops it.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        if (index != choose && index >= 0 && index < LETTERS.length) {
            choose = index;
            invalidate();
            if (onTouchingLetterChangedListener != null) {
                onTouchingLetterChangedListener.onTouchingLetterChanged(LETTERS[index]);
            }
        }
        return true;
    }
}
