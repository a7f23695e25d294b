/*
 * Toggles days in a month view and keeps sDays, the selection reported to the
 * IntervalSelectListener. intervalSelect asks the listener's onInterceptSelect first, and a true
 * answer cancels the change. Otherwise sDays and the month view are updated, and onIntervalSelect
 * receives sDays. The listener is not parcelled, so a restored selector needs it set again before
 * intervalSelect.
 */
package com.galbetra.PuTianTravel.widget.calendar;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Day selection over month views. In INTERVAL mode a click on a day adds it to the selection or
 * takes it out again, and the listener hears the whole selection.
 */
public class SingleMonthSelector implements Parcelable {

    public static final int INTERVAL = Mode.INTERVAL;
    public static final int SEGMENT = Mode.SEGMENT;

    /**
     * Listener of SEGMENT mode, which the app does not use.
     */
    public interface SegmentSelectListener {
        void onSegmentSelect(FullDay startDay, FullDay endDay);
    }

    public static class SelectedRecord {
        public FullDay day;
    }

    protected int mode;
    protected SCMonth month;
    protected SelectedRecord startSelectedRecord = new SelectedRecord();
    protected SelectedRecord endSelectedRecord = new SelectedRecord();
    protected List<FullDay> sDays = new ArrayList<FullDay>();
    protected IntervalSelectListener intervalSelectListener;
    protected SegmentSelectListener segmentSelectListener;

    public SingleMonthSelector(SCMonth month, @Mode int mode) {
        this.month = month;
        this.mode = mode;
    }

    public void addSelectedSegment(FullDay startDay, FullDay endDay) {
        throw new UnsupportedOperationException("SEGMENT mode is not supported");
    }

    public void setIntervalSelectListener(IntervalSelectListener intervalSelectListener) {
        this.intervalSelectListener = intervalSelectListener;
    }

    protected void intervalSelect(MonthView monthView, FullDay day) {
        // Whether a day is selected is read from the month view's list, not from sDays.
        if (monthView.getSelectedDays().contains(day)) {
            // Removed before asking, so onInterceptSelect sees the selection without this day. A
            // veto adds it back at the end of sDays, possibly in a new position.
            sDays.remove(day);
            // intervalSelectListener is called directly, so it must be set before a click reaches
            // here.
            if (intervalSelectListener.onInterceptSelect(sDays, day)) {
                sDays.add(day);
                return;
            }
            monthView.removeSelectedDay(day);
        } else {
            if (intervalSelectListener.onInterceptSelect(sDays, day)) {
                return;
            }
            sDays.add(day);
            monthView.addSelectedDay(day);
        }
        // Reached only when the listener did not veto.
        intervalSelectListener.onIntervalSelect(sDays);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mode);
        dest.writeParcelable(month, flags);
        // writeParcelable writes a marker for null, so unset records survive the round trip.
        dest.writeParcelable(startSelectedRecord.day, flags);
        dest.writeParcelable(endSelectedRecord.day, flags);
        dest.writeTypedList(sDays);
    }

    protected SingleMonthSelector(Parcel in) {
        mode = in.readInt();
        month = in.readParcelable(SCMonth.class.getClassLoader());
        startSelectedRecord.day = in.readParcelable(FullDay.class.getClassLoader());
        endSelectedRecord.day = in.readParcelable(FullDay.class.getClassLoader());
        sDays = in.createTypedArrayList(FullDay.CREATOR);
    }
}
