/*
 * Holds a year, month and day as plain ints stored as given, formats them as zero-padded text and
 * can be passed through a Parcel.
 */
package com.galbetra.PuTianTravel.widget.calendar;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;

/**
 * One calendar day; month is 1 - 12. Equal when year, month and day are equal.
 */
public class FullDay implements Parcelable {

    int year;
    int month;
    int day;

    public FullDay(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    /**
     * Two digits, e.g. "05".
     */
    public String getMonthStr() {
        // A fixed locale keeps the digits ASCII whatever the device language.
        return String.format(Locale.CHINA, "%02d", month);
    }

    /**
     * Two digits, e.g. "03".
     */
    public String getDayStr() {
        return String.format(Locale.CHINA, "%02d", day);
    }

    /**
     * "yyyy-MM-dd".
     */
    public String getDate() {
        return String.format(Locale.CHINA, "%04d-%02d-%02d", year, month, day);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FullDay)) return false;
        FullDay other = (FullDay) o;
        return year == other.year && month == other.month && day == other.day;
    }

    @Override
    public int hashCode() {
        // Packs the fields as decimal digits, so equal days hash equally: year 2, month 3, day 4
        // gives (200 + 3) * 100 + 4 = 20304.
        return (year * 100 + month) * 100 + day;
    }

    @Override
    public String toString() {
        return getDate();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(year);
        dest.writeInt(month);
        dest.writeInt(day);
    }

    protected FullDay(Parcel in) {
        // Reads the three ints in the order writeToParcel wrote them; Java evaluates the arguments
        // left to right.
        this(in.readInt(), in.readInt(), in.readInt());
    }

    /**
     * Used by Parcel readers, such as SCMonth's typed lists, to rebuild days.
     */
    public static final Parcelable.Creator<FullDay> CREATOR = new Parcelable.Creator<FullDay>() {
        public FullDay createFromParcel(Parcel source) {
            return new FullDay(source);
        }

        public FullDay[] newArray(int size) {
            return new FullDay[size];
        }
    };
}
