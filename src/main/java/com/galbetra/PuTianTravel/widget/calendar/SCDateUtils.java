/*
 * Static helpers over java.util.Calendar that list the months in a range and give a month's length
 * and the weekday column of its first day.
 */
package com.galbetra.PuTianTravel.widget.calendar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Month arithmetic of the calendar; months are 1 - 12.
 */
public class SCDateUtils {

    /**
     * Every month from start to end, both included.
     */
    public static List<SCMonth> generateMonths(int startYear, int startMonth, int endYear, int endMonth) {
        List<SCMonth> months = new ArrayList<SCMonth>();
        int year = startYear;
        int month = startMonth;
        // A start after the end yields an empty list.
        while (year < endYear || (year == endYear && month <= endMonth)) {
            months.add(new SCMonth(year, month));
            if (++month > 12) {
                month = 1;
                year++;
            }
        }
        return months;
    }

    public static boolean isMonthDay(int year, int month, int dayYear, int dayMonth) {
        return year == dayYear && month == dayMonth;
    }

    public static int getDaysOfMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // clear() drops the current time so only the set fields count. Calendar months are
        // 0-based, hence month - 1.
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * Column of the month's first day in a week starting on Sunday: 0 - 6.
     */
    public static int getFirstDayColumn(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        // DAY_OF_WEEK runs from SUNDAY (1) to SATURDAY (7), so subtracting SUNDAY gives 0 for
        // Sunday and 6 for Saturday.
        return calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
    }
}
