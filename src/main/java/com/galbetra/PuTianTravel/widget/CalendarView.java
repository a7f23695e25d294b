/*
 * Draws one month as a seven-column grid with Sunday in the first column, each day's number
 * centred in its cell. Dates are compared as "yyyyMMdd" strings from dateOf. A selected date gets
 * a blue circle with white text, an optional one dark text, and any other grey. A tap is a down
 * and an up in the same cell; onDayClick maps that cell to a day, toggles its selection if the
 * date is optional, redraws and tells the listener. setMonth remeasures because the row count can
 * change.
 */
package com.galbetra.PuTianTravel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * A month grid (weeks start on Sunday) in which only the optional dates can be picked. Tapping an
 * optional date selects it or clears it again. Dates are "yyyyMMdd" strings.
 */
public class CalendarView extends View {

    public interface OnClickListener {
        /**
         * @param month 1 - 12
         */
        void onClickDateListener(int year, int month, int day);
    }

    private static final int OPTIONAL_COLOR = Color.parseColor("#333333");
    private static final int DISABLED_COLOR = Color.parseColor("#cccccc");
    private static final int SELECTED_COLOR = Color.parseColor("#18aaf2");

    private int year;
    /**
     * 0 - 11.
     */
    private int month;
    private List<String> optionalDates = new ArrayList<String>();
    /**
     * Toggled by taps and returned by getSelectedDates as this same list. setMonth does not clear
     * it, so selections from other months stay in it.
     */
    private List<String> selectedDates = new ArrayList<String>();
    private OnClickListener onClickListener;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Cell index of the last ACTION_DOWN, or -1 when no press is in progress.
     */
    private int downIndex = -1;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(15 * getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * @param month 0 - 11
     */
    public void setMonth(int year, int month) {
        this.year = year;
        this.month = month;
        requestLayout();
        invalidate();
    }

    public void setOptionalDate(List<String> dates) {
        optionalDates = dates == null ? new ArrayList<String>() : dates;
        invalidate();
    }

    public List<String> getSelectedDates() {
        return selectedDates;
    }

    /**
     * "yyyy年M月" of the month shown.
     */
    public String getDate() {
        return year + "年" + (month + 1) + "月";
    }

    public void setOnClickDate(OnClickListener listener) {
        this.onClickListener = listener;
    }

    private int firstColumn() {
        Calendar calendar = Calendar.getInstance();
        // clear() drops the time fields so that only the set date counts. The result runs from 0
        // for Sunday to 6 for Saturday.
        calendar.clear();
        calendar.set(year, month, 1);
        return calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
    }

    private int daysOfMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private int rows() {
        // Weeks needed, rounded up. A month starting on Saturday (6) with 31 days gives (6+31+6)/7
        // = 6 rows; a 28-day month starting on Sunday gives (0+28+6)/7 = 4.
        return (firstColumn() + daysOfMonth() + 6) / 7;
    }

    private String dateOf(int day) {
        // Zero-padded: month index 0 and day 5 give "01" and "05".
        return String.format(Locale.CHINA, "%04d%02d%02d", year, month + 1, day);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Cells are square, with rows times width/7 as height, unless the parent's height spec
        // overrides it.
        setMeasuredDimension(width, resolveSize(width / 7 * rows(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellWidth = getWidth() / 7f;
        // Cell height comes from the actual height, so the grid fills whatever height the view
        // got.
        float cellHeight = getHeight() / (float) rows();
        int first = firstColumn();
        int days = daysOfMonth();
        for (int day = 1; day <= days; day++) {
            int index = first + day - 1;
            float cx = (index % 7 + 0.5f) * cellWidth;
            float cy = (index / 7 + 0.5f) * cellHeight;
            String date = dateOf(day);
            if (selectedDates.contains(date)) {
                paint.setColor(SELECTED_COLOR);
                canvas.drawCircle(cx, cy, Math.min(cellWidth, cellHeight) * 0.4f, paint);
                paint.setColor(Color.WHITE);
            } else {
                paint.setColor(optionalDates.contains(date) ? OPTIONAL_COLOR : DISABLED_COLOR);
            }
            // Shifting the baseline by half of ascent plus descent centres the digits vertically
            // on cy.
            canvas.drawText(String.valueOf(day), cx, cy - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    private int indexAt(float x, float y) {
        int column = (int) (x / (getWidth() / 7f));
        int row = (int) (y / (getHeight() / (float) rows()));
        // Column is clamped to 6 because a touch at x equal to the width would compute 7.
        return row * 7 + Math.min(column, 6);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downIndex = indexAt(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_UP:
                int index = indexAt(event.getX(), event.getY());
                if (index == downIndex) {
                    performClick();
                    // Cell index minus the first column plus 1 is the day. Cells before the 1st
                    // give 0 or less and cells after the last day exceed the month length;
                    // onDayClick ignores both.
                    onDayClick(index - firstColumn() + 1);
                }
                downIndex = -1;
                return true;
            case MotionEvent.ACTION_CANCEL:
                downIndex = -1;
                return true;
        }
        // Every event is consumed so the view keeps receiving the whole gesture.
        return true;
    }

    private void onDayClick(int day) {
        if (day < 1 || day > daysOfMonth()) {
            return;
        }
        String date = dateOf(day);
        if (!optionalDates.contains(date)) {
            return;
        }
        if (selectedDates.contains(date)) {
            selectedDates.remove(date);
        } else {
            selectedDates.add(date);
        }
        invalidate();
        if (onClickListener != null) {
            // The listener gets the month as 1–12 and is called on both selecting and clearing a
            // date.
            onClickListener.onClickDateListener(year, month + 1, day);
        }
    }
}
