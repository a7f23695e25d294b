/*
 * Keeps a year and month together with two de-duplicated lists of days, and can be parcelled with
 * them. The getters hand out the live lists, so MonthView and any other caller that changes them
 * changes this month's state directly. Equality and hashing use only the year and month.
 */
package com.galbetra.PuTianTravel.widget.calendar;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A month (1 - 12) with its selected days and the days that may be clicked. Equal when year and
 * month are equal.
 */
public class SCMonth implements Parcelable {

    private int year;
    private int month;
    private List<FullDay> selectedDays = new ArrayList<FullDay>();
    private List<FullDay> clickDays = new ArrayList<FullDay>();

    public SCMonth(int year, int month) {
        this.year = year;
        this.month = month;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public List<FullDay> getSelectedDays() {
        return selectedDays;
    }

    public List<FullDay> getClickDays() {
        return clickDays;
    }

    public void addSelectedDay(FullDay day) {
        // contains relies on FullDay.equals, so a second equal day is not added.
        if (!selectedDays.contains(day)) {
            selectedDays.add(day);
        }
    }

    public void addClickDay(FullDay day) {
        if (!clickDays.contains(day)) {
            clickDays.add(day);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SCMonth)) return false;
        SCMonth other = (SCMonth) o;
        return year == other.year && month == other.month;
    }

    @Override
    public int hashCode() {
        // Matches equals by using only the two numbers: year 1 and month 2 give 102.
        return year * 100 + month;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(year);
        dest.writeInt(month);
        // The lists are written as typed lists; the constructor below must read them back in this
        // same order.
        dest.writeTypedList(selectedDays);
        dest.writeTypedList(clickDays);
    }

    protected SCMonth(Parcel in) {
        year = in.readInt();
        month = in.readInt();
        // Both lists are replaced by new ones built through FullDay.CREATOR.
        selectedDays = in.createTypedArrayList(FullDay.CREATOR);
        clickDays = in.createTypedArrayList(FullDay.CREATOR);
    }

    public static final Parcelable.Creator<SCMonth> CREATOR = new Parcelable.Creator<SCMonth>() {
        public SCMonth createFromParcel(Parcel source) {
            return new SCMonth(source);
        }

        public SCMonth[] newArray(int size) {
            return new SCMonth[size];
        }
    };
}
