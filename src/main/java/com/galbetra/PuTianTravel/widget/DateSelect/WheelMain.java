/*
 * Builds a row of WheelView columns inside the given view, which must be a ViewGroup, and reads
 * them back as text. initDateTimePicker adds a year wheel, then month and day wheels unless the
 * type is 2, then hour and minute wheels for type 0. Each wheel starts at the current time. A
 * change of year or month rebuilds the day wheel for the new month length. screenheight must be
 * set before initDateTimePicker to affect the text size.
 */
package com.galbetra.PuTianTravel.widget.DateSelect;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.Calendar;
import java.util.Locale;

/**
 * Date (and time) picker made of wheels, added as one row to the given view. The type picks the
 * wheels: 0 year to minute, 1 year to day, 2 year only. The wheels start at the current time.
 */
public class WheelMain {

    private static final int TYPE_YEAR_MIN = 0;
    private static final int TYPE_YEAR = 2;
    /**
     * The year wheel covers 1900 to 2100, so item index equals year minus START_YEAR.
     */
    private static final int START_YEAR = 1900;
    private static final int END_YEAR = 2100;

    /**
     * Screen height in pixels; the wheel text is sized from it.
     */
    public int screenheight;

    private Activity activity;
    private View view;
    private int type;
    private WheelView wvYear;
    private WheelView wvMonth;
    private WheelView wvDay;
    private WheelView wvHour;
    private WheelView wvMinute;

    public WheelMain(Activity activity, View view, int type) {
        this.activity = activity;
        this.view = view;
        this.type = type;
    }

    public void initDateTimePicker() {
        Calendar now = Calendar.getInstance();
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        ((ViewGroup) view).addView(row, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Wheel positions are indexes, hence the current year minus START_YEAR.
        wvYear = addWheel(row, new NumberAdapter(START_YEAR, END_YEAR, "%04d"), now.get(Calendar.YEAR) - START_YEAR);
        if (type == TYPE_YEAR) {
            return;
        }
        // Calendar.MONTH is 0-based, matching item 0 showing "01".
        wvMonth = addWheel(row, new NumberAdapter(1, 12, "%02d"), now.get(Calendar.MONTH));
        wvDay = addWheel(row, dayAdapter(), now.get(Calendar.DAY_OF_MONTH) - 1);
        // Keeps the day within the new month. With day 31 selected (item 30), switching to a
        // 30-day month gives min(30, 29) = 29, which is day 30.
        OnWheelChangedListener monthChanged = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                int day = wvDay.getCurrentItem();
                wvDay.setAdapter(dayAdapter());
                wvDay.setCurrentItem(Math.min(day, wvDay.getAdapter().getItemsCount() - 1));
            }
        };
        // Listening to the year as well lets February follow leap years.
        wvYear.addChangingListener(monthChanged);
        wvMonth.addChangingListener(monthChanged);
        if (type == TYPE_YEAR_MIN) {
            wvHour = addWheel(row, new NumberAdapter(0, 23, "%02d"), now.get(Calendar.HOUR_OF_DAY));
            wvMinute = addWheel(row, new NumberAdapter(0, 59, "%02d"), now.get(Calendar.MINUTE));
        }
    }

    private WheelView addWheel(LinearLayout row, WheelAdapter adapter, int current) {
        WheelView wheel = new WheelView(activity);
        if (screenheight > 0) {
            // Integer division comes first: a screenheight of 1920 gives 19 * 3 = 57 px.
            wheel.TEXT_SIZE = screenheight / 100 * 3;
        }
        wheel.setAdapter(adapter);
        // Every wheel is cyclic, so turning past the last item wraps to the first.
        wheel.setCyclic(true);
        wheel.setCurrentItem(current);
        row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    private WheelAdapter dayAdapter() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // Needs both wvYear and wvMonth; it is only called after both exist.
        calendar.set(START_YEAR + wvYear.getCurrentItem(), wvMonth.getCurrentItem(), 1);
        return new NumberAdapter(1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH), "%02d");
    }

    /**
     * "yyyy-MM-dd HH:mm", "yyyy-MM-dd" or "yyyy", after the type.
     */
    public String getTime() {
        // Month and day items are 0-based, so 1 is added; hour and minute items equal their
        // values.
        StringBuilder time = new StringBuilder(String.valueOf(START_YEAR + wvYear.getCurrentItem()));
        if (wvMonth != null) {
            time.append(String.format(Locale.CHINA, "-%02d-%02d",
                    wvMonth.getCurrentItem() + 1, wvDay.getCurrentItem() + 1));
        }
        if (wvHour != null) {
            time.append(String.format(Locale.CHINA, " %02d:%02d",
                    wvHour.getCurrentItem(), wvMinute.getCurrentItem()));
        }
        return time.toString();
    }

    public void playVibrate() {
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // A 30 ms vibration.
        vibrator.vibrate(30);
    }

    /**
     * The numbers min to max.
     */
    private static class NumberAdapter implements WheelAdapter {

        private int min;
        private int max;
        private String format;

        NumberAdapter(int min, int max, String format) {
            this.min = min;
            this.max = max;
            this.format = format;
        }

        @Override
        public int getItemsCount() {
            return max - min + 1;
        }

        @Override
        public String getItem(int index) {
            return String.format(Locale.CHINA, format, min + index);
        }

        @Override
        public int getMaximumLength() {
            // Digit count of max, for example 4 for years; WheelView sizes its width from it.
            return String.valueOf(max).length();
        }
    }
}
