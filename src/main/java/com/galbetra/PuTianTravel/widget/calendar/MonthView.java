/*
 * Rebuilds a grid of day TextViews from its SCMonth each time the month or its selection changes.
 * refresh works out how many whole weeks the month needs and fills the leading and trailing cells
 * with days of the neighbouring months. It binds every cell through a DefaultDayViewHolder with
 * its selected and clickable flags. Only current-month cells get a click listener. setSCMonth must
 * come before any other call, since the getters and refresh read scMonth.
 */
package com.galbetra.PuTianTravel.widget.calendar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galbetra.PuTianTravel.R;

import java.util.List;

/**
 * One month as a grid of day cells, weeks starting on Sunday. Days of the neighbouring months
 * fill the first and last week. Each cell is bound by a DefaultDayViewHolder and reports clicks
 * to the OnMonthDayClickListener.
 */
public class MonthView extends LinearLayout {

    public interface OnMonthDayClickListener {
        void onMonthDayClick(FullDay day);
    }

    private SCMonth scMonth;
    private OnMonthDayClickListener monthDayClickListener;

    public MonthView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setSCMonth(SCMonth scMonth) {
        this.scMonth = scMonth;
        refresh();
    }

    public int getYear() {
        return scMonth.getYear();
    }

    public int getMonth() {
        return scMonth.getMonth();
    }

    public List<FullDay> getSelectedDays() {
        return scMonth.getSelectedDays();
    }

    public void addSelectedDay(FullDay day) {
        scMonth.addSelectedDay(day);
        refresh();
    }

    public void removeSelectedDay(FullDay day) {
        // Removes through the live list SCMonth returns; FullDay.equals matches any day with the
        // same numbers.
        scMonth.getSelectedDays().remove(day);
        refresh();
    }

    public void setMonthDayClickListener(OnMonthDayClickListener listener) {
        this.monthDayClickListener = listener;
    }

    private void refresh() {
        // All rows are dropped and recreated, so one selection change rebuilds every cell.
        removeAllViews();
        int year = scMonth.getYear();
        int month = scMonth.getMonth();
        int days = SCDateUtils.getDaysOfMonth(year, month);
        int firstColumn = SCDateUtils.getFirstDayColumn(year, month);
        int prevYear = month == 1 ? year - 1 : year;
        int prevMonth = month == 1 ? 12 : month - 1;
        int prevDays = SCDateUtils.getDaysOfMonth(prevYear, prevMonth);
        int nextYear = month == 12 ? year + 1 : year;
        int nextMonth = month == 12 ? 1 : month + 1;
        // Rounds the used cells up to whole weeks. First column 5 and 31 days give (5 + 31 + 6) /
        // 7 * 7 = 42, six rows; column 0 and 28 days give 28, four rows.
        int cells = (firstColumn + days + 6) / 7 * 7;

        LinearLayout row = null;
        for (int i = 0; i < cells; i++) {
            if (i % 7 == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, dp(44)));
            }
            final FullDay day;
            TextView dayView = createDayView();
            DayViewHolder holder = new DefaultDayViewHolder(dayView);
            if (i < firstColumn) {
                // Leading cells count back from the previous month's end: with 30 days there and
                // first column 5, cells 0 to 4 show 26 to 30.
                day = new FullDay(prevYear, prevMonth, prevDays - firstColumn + i + 1);
                holder.setPrevMonthDayText(day);
            } else if (i < firstColumn + days) {
                day = new FullDay(year, month, i - firstColumn + 1);
                dayView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (monthDayClickListener != null) {
                            monthDayClickListener.onMonthDayClick(day);
                        }
                    }
                });
                // Bound after the listener, so a holder may still turn clicks off.
                holder.setCurrentMonthDayText(day, scMonth.getSelectedDays().contains(day),
                        scMonth.getClickDays().contains(day));
            } else {
                // Trailing cells start again at day 1 of the next month.
                day = new FullDay(nextYear, nextMonth, i - firstColumn - days + 1);
                holder.setNextMonthDayText(day);
            }
            // Zero width with weight 1 gives the seven cells equal shares of the row.
            row.addView(holder.getDayView(), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    private TextView createDayView() {
        TextView tvDay = new TextView(getContext());
        tvDay.setId(R.id.tvDay);
        tvDay.setGravity(Gravity.CENTER);
        tvDay.setTextSize(15);
        // The empty state set matches every state, so it must come last; otherwise the selected
        // text colour would never be chosen.
        tvDay.setTextColor(new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_selected}, new int[0]},
                new int[]{Color.WHITE, Color.parseColor("#333333")}));
        GradientDrawable selected = new GradientDrawable();
        selected.setShape(GradientDrawable.OVAL);
        selected.setColor(Color.parseColor("#18aaf2"));
        StateListDrawable background = new StateListDrawable();
        // Only the selected state has a drawable, so unselected cells show no background.
        background.addState(new int[]{android.R.attr.state_selected}, selected);
        tvDay.setBackgroundDrawable(background);
        return tvDay;
    }

    private int dp(float value) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 44 dp at density 1.5 gives 66.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
