package com.galbetra.PuTianTravel.AAModule.Circle.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Turns a server time "yyyy-MM-dd HH:mm:ss" into the label shown under a post or comment:
 * "刚刚" (also for a time ahead of the clock), "5分钟前", "3小时前", "昨天 12:30",
 * "03-28 12:30" (this year) or "2016-03-28". Text in another format is returned unchanged.
 */
public class GetTime {

    public static String getTime(String time) {
        if (time == null) {
            return "";
        }
        Date date;
        try {
            date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time);
        } catch (ParseException e) {
            return time;
        }
        long diff = System.currentTimeMillis() - date.getTime();
        if (diff < 60 * 1000L) {
            return "刚刚";
        }
        if (diff < 60 * 60 * 1000L) {
            return diff / (60 * 1000L) + "分钟前";
        }
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        boolean sameYear = now.get(Calendar.YEAR) == then.get(Calendar.YEAR);
        if (sameYear && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR)) {
            return diff / (60 * 60 * 1000L) + "小时前";
        }
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        if (yesterday.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                && yesterday.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR)) {
            return "昨天 " + new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
        }
        if (sameYear) {
            return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(date);
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }
}
