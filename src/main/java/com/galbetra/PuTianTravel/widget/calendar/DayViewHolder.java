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
     * @param isSelected  the day is selected
     * @param isClickable the day may be clicked
     */
    public abstract void setCurrentMonthDayText(FullDay day, boolean isSelected, boolean isClickable);

    public abstract void setPrevMonthDayText(FullDay day);

    public abstract void setNextMonthDayText(FullDay day);
}
