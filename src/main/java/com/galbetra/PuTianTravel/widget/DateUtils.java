package com.galbetra.PuTianTravel.widget;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具: current date parts and the date strings of the custom-bus screens. A date string is
 * read by its digits, so "20170503", "2017-05-03" and "2017-05-03 08:30:00" all work.
 */
public class DateUtils {

    /**
     * Minutes an unpaid custom-bus order stays open.
     */
    private static final int PAY_LIMIT_MINUTES = 10;

    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * 0 - 11, as Calendar.MONTH.
     */
    public static int getCurrentMonth() {
        return Calendar.getInstance().get(Calendar.MONTH);
    }

    public static int getCurrentMonthDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    public static int getYear(String date) {
        return Integer.parseInt(digits(date).substring(0, 4));
    }

    /**
     * 1 - 12.
     */
    public static int getMonth(String date) {
        return Integer.parseInt(digits(date).substring(4, 6));
    }

    public static int getDay(String date) {
        return Integer.parseInt(digits(date).substring(6, 8));
    }

    /**
     * "yyyy-MM-dd" of a date string.
     */
    public static String formatDate(String date) {
        String d = digits(date);
        return d.substring(0, 4) + "-" + d.substring(4, 6) + "-" + d.substring(6, 8);
    }

    public static String getCurTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /**
     * Minutes left to pay an order created at insTime, seen at curTime; never below 0.
     */
    public static long getRemainMintue(String curTime, String insTime) {
        long passed = (toMillis(curTime) - toMillis(insTime)) / 60000;
        return Math.max(0, PAY_LIMIT_MINUTES - passed);
    }

    private static long toMillis(String time) {
        String d = digits(time);
        // Missing time-of-day digits count as zero.
        while (d.length() < 14) {
            d = d + "0";
        }
        try {
            return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).parse(d.substring(0, 14)).getTime();
        } catch (ParseException e) {
            throw new IllegalArgumentException("Bad time: " + time);
        }
    }

    private static String digits(String date) {
        return date.replaceAll("[^0-9]", "");
    }
}
