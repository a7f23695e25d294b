/*
 * Draws a thick reached line, the percentage text and a thin unreached line from left to right
 * inside the padding, all with one shared Paint whose color and stroke change as it goes;
 * setProgress clamps the value and redraws.
 */
package com.galbetra.PuTianTravel.widget.numberprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Horizontal progress bar (0 - 100) with the percentage written where the reached part ends.
 */
public class NumberProgressBar extends View {

    private static final int MAX = 100;
    private static final int REACHED_COLOR = Color.parseColor("#18aaf2");
    private static final int UNREACHED_COLOR = Color.parseColor("#cccccc");

    private int progress;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float density;

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        paint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setProgress(int progress) {
        // Clamps, so -5 shows 0% and 150 shows 100%.
        this.progress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (paint.descent() - paint.ascent()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String text = progress + "%";
        float textWidth = paint.measureText(text);
        float gap = 3 * density;
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        // The text and a gap on each side take their share: width 300 px, density 2 and a 30 px
        // text leave 258 px, so 50% ends the reached line at 129.
        float barWidth = right - left - textWidth - gap * 2;
        float centerY = getHeight() / 2f;
        float reachedEnd = left + barWidth * progress / MAX;

        // Reset on each draw, since the unreached line below leaves the paint thinner.
        paint.setStrokeWidth(2 * density);
        if (progress > 0) {
            paint.setColor(REACHED_COLOR);
            canvas.drawLine(left, centerY, reachedEnd, centerY, paint);
        }
        paint.setColor(REACHED_COLOR);
        // Ascent is negative, so this centers the text's height on centerY.
        canvas.drawText(text, reachedEnd + gap, centerY - (paint.ascent() + paint.descent()) / 2, paint);
        float unreachedStart = reachedEnd + gap * 2 + textWidth;
        // At 100% this start equals right, so no unreached line is drawn.
        if (unreachedStart < right) {
            paint.setColor(UNREACHED_COLOR);
            paint.setStrokeWidth(density);
            canvas.drawLine(unreachedStart, centerY, right, centerY, paint);
        }
    }
}
