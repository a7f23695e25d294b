package com.galbetra.PuTianTravel.widget.calendar;

import android.content.Context;
import android.view.View;

/**
 * Binds one day cell of a MonthView.
 */
public abstract class DayViewHolder {

    protected View mDayView;
    protected Context mContext;

    public DayViewHolder(View dayView) {
        mDayView = dayView;
        mContext = dayView.getContext();
    }

    public View getDayView() {
        return mDayView;
    }

    /**
     * @param isStartSelectedDay the day is selected
     * @param isEndSelectedDay   the day may be clicked
     */
    public abstract void setCurrentMonthDayText(FullDay day, boolean isStartSelectedDay, boolean isEndSelectedDay);

    public abstract void setPrevMonthDayText(FullDay day);

    public abstract void setNextMonthDayText(FullDay day);
}
