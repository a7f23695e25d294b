/*
 * Default DayViewHolder that shows a day's number in the R.id.tvDay TextView. Current-month days
 * read "今天" for today or a two-digit number, and they are greyed or marked selected depending on
 * whether they can be clicked. Days from the previous or next month get a hint color and no
 * padding.
 */
package com.galbetra.PuTianTravel.widget.calendar;

import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.widget.DateUtils;

/**
 * DayViewHolder 的默认实现
 */

public final class DefaultDayViewHolder extends DayViewHolder {

    protected TextView tvDay;

    /**
     * Both colors are loaded from the same color resource in the constructor.
     */
    private int mPrevMonthDayTextColor;
    private int mNextMonthDayTextColor;


    public DefaultDayViewHolder(View view) {
        super(view);

        tvDay = (TextView) view.findViewById(R.id.tvDay);

        // Sets default value
        int apiLevel = 0;
        // Uses the app's target SDK, not the device's; if the package lookup fails, apiLevel stays
        // 0 and the Resources.getColor path is taken.
        try {
            apiLevel = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).applicationInfo.targetSdkVersion;
        } catch (PackageManager.NameNotFoundException e) {

        }
        if (apiLevel >= 23) {
            mPrevMonthDayTextColor = ContextCompat.getColor(mContext, R.color.charter_postion_hint_color);
        } else {
            mPrevMonthDayTextColor = mContext.getResources().getColor(R.color.charter_postion_hint_color);
        }
        if (apiLevel >= 23) {
            mNextMonthDayTextColor = ContextCompat.getColor(mContext, R.color.charter_postion_hint_color);
        } else {
            mNextMonthDayTextColor = mContext.getResources().getColor(R.color.charter_postion_hint_color);
        }
    }

    @Override
    public void setCurrentMonthDayText(FullDay day, boolean isSelected, boolean isClickable) {
        // DateUtils' month has 1 added before it is compared with the day's month, so the two
        // count months from different starting points.
        if (DateUtils.getCurrentMonthDay() == day.getDay() && DateUtils.getCurrentMonth() + 1 == day.getMonth() && DateUtils.getCurrentYear() == day.getYear()) {
            tvDay.setText("今天");
        } else if (day.getDay() < 10) {
            // Pads single-digit days, so day 5 shows as "05" while day 12 shows as "12".
            tvDay.setText("0" + day.getDay());
        } else
            tvDay.setText(String.valueOf(day.getDay()));
        // Days that may not be clicked are greyed and made unclickable. The others take their
        // selected state from isSelected.
        if(!isClickable) {
            tvDay.setTextColor(mPrevMonthDayTextColor);
            tvDay.setClickable(false);
        }else {
            tvDay.setSelected(isSelected);
        }
    }

    @Override
    public void setPrevMonthDayText(FullDay day) {
        // Unlike current-month days, neighbouring-month days are not zero-padded, so day 5 shows
        // as "5".
        tvDay.setTextColor(mPrevMonthDayTextColor);
        tvDay.setText(String.valueOf(day.getDay()));
    }

    @Override
    public void setNextMonthDayText(FullDay day) {
        tvDay.setTextColor(mNextMonthDayTextColor);
        tvDay.setText(String.valueOf(day.getDay()));
    }

}
